// Stand-in for the cover-flow library (not served here): the container of a ViewPager, its first
// child, whose neighbouring pages may draw outside the pager's own bounds.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlapEnabled(boolean overlap) {
        setClipChildren(!overlap);
        getViewPager().setClipChildren(!overlap);
    }

    public ViewPager getViewPager() {
        return (ViewPager) getChildAt(0);
    }
}
