package unnamed;

import com.bumptech.glide.util.Util;

/**
 * Key of two or three classes. First and second must be non-null because equals and hashCode
 * dereference them. Third may be null.
 */
public class MultiClassKey
{
    private Class<?> second;
    private Class<?> third;
    private Class<?> first;
 
    public MultiClassKey()
    {
    }
 
    public MultiClassKey(Class<?> paramClass1, Class<?> paramClass2)
    {
        set(paramClass1, paramClass2);
    }
 
    public MultiClassKey(Class<?> paramClass1, Class<?> paramClass2, Class<?> paramClass3)
    {
        set(paramClass1, paramClass2, paramClass3);
    }
 
    public void set(Class<?> paramClass1, Class<?> paramClass2)
    {
        set(paramClass1, paramClass2, null);
    }
 
    /**
     * Keys are mutable. Changing one while it is stored in a hash map makes it unfindable.
     */
    public void set(Class<?> paramClass1, Class<?> paramClass2, Class<?> paramClass3)
    {
        this.first = paramClass1;
        this.second = paramClass2;
        this.third = paramClass3;
    }
 
    @Override
    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if ((paramObject == null) || (getClass() != paramObject.getClass()))
            return false;
        MultiClassKey localMultiClassKey = (MultiClassKey)paramObject;
        if (!this.first.equals(localMultiClassKey.first))
            return false;
        if (!this.second.equals(localMultiClassKey.second))
            return false;
        if (!Util.bothNullOrEqual(this.third, localMultiClassKey.third))
            return false;
        return true;
    }
 
    @Override
    public int hashCode()
    {
        int i = this.first.hashCode();
        i = i * 31 + this.second.hashCode();
        // A null third hashes as 0.
        i = i * 31 + (this.third != null ? this.third.hashCode() : 0);
        return i;
    }
 
    @Override
    public String toString()
    {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
