package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a solid background with rounded corners.
 */
public class RoundedCornerHelper {

    public enum Corner {
        C_ALL
    }

    public RoundedCornerHelper() {
    }

    /**
     * Replaces the background of view with a rectangle of color whose chosen corners are rounded
     * by radius pixels.
     */
    public void setRoundedBackground(View view, int color, float radius, Corner corners) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Only C_ALL rounds; it is the only value, so just a null corners leaves the rectangle
        // square.
        if (corners == Corner.C_ALL) {
            shape.setCornerRadius(radius);
        }
        view.setBackground(shape);
    }
}
