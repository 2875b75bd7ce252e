/*
 * Tests small support pieces of the library on Robolectric: object pools and their release guards,
 * a multi-class cache key, a stream limited by its mark, an enum lookup by number, and two custom
 * views. Each test builds its subject directly and checks results against hand-worked values. Only
 * the two view tests use the Android context from RuntimeEnvironment. The pager test also relies
 * on Host.idleFor to let a delayed click arrive.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

import ralvabex.hit.videosong.Host;
import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.util.ClickableViewPager;
import ralvabex.hit.videosong.util.RoundishImageView;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Minimal poolable whose guard lets the test see when the pool marks it released and when it
     * hands it out again.
     */
    static final class Pooled implements FactoryPools.Poolable {
        final ReleaseGuard guard = ReleaseGuard.create();

        @Override
        public ReleaseGuard getStateTracker() {
            return guard;
        }
    }

    @Test
    public void poolsCreateWhenEmptyAndResetAndGuardWhatIsReleased() {
        // A one-element array, because the factory lambda cannot assign to a captured local; it
        // counts how often the pool had to create an object.
        int[] created = new int[1];
        Pools.Pool<Pooled> pool = FactoryPools.pool(2, () -> {
            created[0]++;
            return new Pooled();
        });
        Pooled first = pool.acquire();
        first.guard.checkNotReleased();
        assertEquals(1, created[0]);

        // release returns true here because the pool of size 2 holds nothing yet.
        assertTrue(pool.release(first));
        // After release, the guard must reject use, so a passing check is turned into a test
        // failure.
        try {
            first.guard.checkNotReleased();
            throw new AssertionError("a released object passed the guard");
        } catch (IllegalStateException expected) {
            assertEquals("Already released", expected.getMessage());
        }
        // Acquiring again returns the same released object rather than calling the factory, and
        // its guard passes once more.
        assertSame(first, pool.acquire());
        first.guard.checkNotReleased();
        // The pool is empty again, so this acquire calls the factory, raising the count from 1 to
        // 2.
        pool.acquire();
        assertEquals(2, created[0]);

        Pools.Pool<List<String>> lists = FactoryPools.listPool();
        List<String> list = lists.acquire();
        list.add("kept");
        lists.release(list);
        assertSame(list, lists.acquire());
        // A list pool hands back the same list with its earlier entry gone, so callers always
        // start from an empty list.
        assertTrue(list.isEmpty());
    }

    @Test
    public void multiClassKeyMatchesWithANullThirdClass() {
        // A key of two classes and one whose third class is null must be equal with equal hashes,
        // while a real third class makes them differ both ways.
        MultiClassKey two = new MultiClassKey(String.class, Integer.class);
        MultiClassKey withNull = new MultiClassKey(String.class, Integer.class, null);
        MultiClassKey three = new MultiClassKey(String.class, Integer.class, Long.class);
        assertEquals(two, withNull);
        assertEquals(two.hashCode(), withNull.hashCode());
        assertNotEquals(two, three);
        assertNotEquals(three, two);
        assertEquals(three, new MultiClassKey(String.class, Integer.class, Long.class));
        assertEquals(three.hashCode(), new MultiClassKey(String.class, Integer.class, Long.class).hashCode());
        // Class order matters: String then Integer differs from Integer then String.
        assertNotEquals(two, new MultiClassKey(Integer.class, String.class));
    }

    @Test
    public void limitedStreamReadsOnlyWithinTheMarkLimitUntilReset() throws Exception {
        LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        // With mark(3), only 3 of the 8 bytes are reachable: reading 2 leaves 1, so skip(5) skips
        // just 1 and later reads give -1 and skip gives 0.
        in.mark(3);
        assertEquals(3, in.available());
        byte[] buffer = new byte[8];
        assertEquals(2, in.read(buffer, 0, 2));
        assertEquals(1, in.skip(5));
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buffer, 0, 8));
        assertEquals(0, in.skip(1));

        // reset lifts the limit, so all 8 bytes are available and read in their original order.
        in.reset();
        assertEquals(8, in.available());
        assertEquals(8, in.read(buffer, 0, 8));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, buffer);
    }

    @Test
    public void arcDirectionFromValueFallsBackToLeft() {
        // Values 0 to 3 map in order, and anything outside, such as 4 or -1, falls back to
        // ARC_LEFT.
        assertEquals(ArcDirection.ARC_LEFT, ArcDirection.fromValue(0));
        assertEquals(ArcDirection.ARC_RIGHT, ArcDirection.fromValue(1));
        assertEquals(ArcDirection.ARC_TOP_LEFT, ArcDirection.fromValue(2));
        assertEquals(ArcDirection.ARC_TOP_RIGHT, ArcDirection.fromValue(3));
        assertEquals(ArcDirection.ARC_LEFT, ArcDirection.fromValue(4));
        assertEquals(ArcDirection.ARC_LEFT, ArcDirection.fromValue(-1));
    }

    @Test
    public void roundishImageViewTakesRadiusAndCornersFromItsAttributes() {
        RoundishImageView view = new RoundishImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.cornerRadius, "12px")
                        .addAttribute(R.attr.roundedCorners, "topLeft|bottomRight")
                        .build());
        // "12px" yields a radius of 12, and the two flags give corners 1 and 4; hasCorner needs
        // every bit of its mask, so 1|4 passes but 1|2 fails.
        assertEquals(12, view.getCornerRadius());
        assertTrue(view.hasCorner(1));
        assertTrue(view.hasCorner(4));
        assertTrue(view.hasCorner(1 | 4));
        assertFalse(view.hasCorner(2));
        assertFalse(view.hasCorner(8));
        assertFalse(view.hasCorner(1 | 2));
    }

    @Test
    public void clickableViewPagerReportsATapWithTheCurrentItem() {
        ClickableViewPager pager = new ClickableViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        pager.setCurrentItem(2);
        int[] clicked = {-1};
        // The listener records the item it gets; -1 means no click yet.
        pager.setOnItemClickListener(item -> clicked[0] = item);

        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap is not reported on ACTION_UP itself; only after Host.idleFor(500) does the
        // listener receive the current item, 2.
        assertEquals(-1, clicked[0]);
        Host.idleFor(500);
        assertEquals(2, clicked[0]);
    }
}
