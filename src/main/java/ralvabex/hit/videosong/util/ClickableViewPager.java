/*
 * A ViewPager that reports taps on the shown page and, when its height is not fixed, sizes itself
 * to its tallest page. Both constructors attach a touch listener that passes every event to a
 * GestureDetector. A confirmed single tap then calls the registered listener with the index of the
 * current item.
 */
package ralvabex.hit.videosong.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {
    /**
     * May stay null, in which case taps are detected but nothing is called.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        private SingleTapListener() {
        }

        /**
         * Fires only once the detector rules out a double tap, so a click arrives a little after
         * the finger lifts.
         */
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (ClickableViewPager.this.onItemClickListener != null) {
                ClickableViewPager.this.onItemClickListener.onItemClick(ClickableViewPager.this.getCurrentItem());
            }
            return true;
        }
    }

    public ClickableViewPager(Context context) {
        super(context);
        initGestureDetector();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void initGestureDetector() {
        // One detector per pager, kept alive by the listener that captures it.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the pager still gets it and
                // swiping keeps working.
                return false;
            }
        });
    }

    // When the height is not fixed, size the pager to its tallest child.
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int h;
        // With an EXACTLY spec the parent's height is kept.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // This first pass lets ViewPager add and measure its page views, so the loop below has
            // children to read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height, not one capped
                // by the parent.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            // For example, children of 200 and 340 px give an exact height of 340.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        // Applies the resolved spec: the tallest child's height in the wrap case, or the parent's
        // exact spec unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
