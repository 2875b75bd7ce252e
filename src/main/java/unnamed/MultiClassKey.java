/*
 * Key made of two or three classes for hash-based lookups; set lets one instance be reused for
 * different class combinations. equals and hashCode call methods on first and second directly, so
 * both must be non-null before the key is compared or hashed. A null third matches only another
 * null third.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey
{
    private Class<?> second;
    private Class<?> third;
    private Class<?> first;
 
    /**
     * Leaves all three classes null, so set must be called before the key is hashed or compared.
     */
    public MultiClassKey()
    {
    }
 
    public MultiClassKey(Class<?> first, Class<?> second)
    {
        set(first, second);
    }
 
    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third)
    {
        set(first, second, third);
    }
 
    public void set(Class<?> first, Class<?> second)
    {
        set(first, second, null);
    }
 
    public void set(Class<?> first, Class<?> second, Class<?> third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }
 
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        MultiClassKey other = (MultiClassKey)o;
        if (!this.first.equals(other.first))
            return false;
        if (!this.second.equals(other.second))
            return false;
        if (!Util.bothNullOrEqual(this.third, other.third))
            return false;
        return true;
    }
 
    @Override
    public int hashCode()
    {
        int i = this.first.hashCode();
        i = i * 31 + this.second.hashCode();
        // A null third adds 0, so a two-class key hashes to first.hashCode() * 961 +
        // second.hashCode() * 31.
        i = i * 31 + (this.third != null ? this.third.hashCode() : 0);
        return i;
    }
 
    @Override
    public String toString()
    {
        // Prints only first and second; keys that differ only in third print alike.
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
