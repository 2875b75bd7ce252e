/*
 * An ImageView that clips its drawing to a rectangle whose chosen corners are rounded. The radius
 * and a corner bit mask come from XML attributes or from the setters. The clip path is rebuilt
 * when the view's size changes and when either setter changes a value. onDraw clips only while
 * that path is non-empty, so a view with no rounding draws as a plain ImageView.
 */
package ralvabex.hit.videosong.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import ralvabex.hit.videosong.R;

public class RoundishImageView extends ImageView {
    // Bit flags for the four corners, in the order used by Path.addRoundRect radii.
    private static final int[] cornerFlags = new int[]{1, 2, 4, 8};
    /**
     * Reused for every rebuild; rewind clears it without reallocating.
     */
    private final Path clipPath = new Path();
    private int cornerRadius;
    private int roundedCorners;

    public RoundishImageView(Context context) {
        this(context, null);
    }

    public RoundishImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundishImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typed array must be recycled, which happens once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundishImageView);
        // Each defaults to 0, which means no rounding.
        this.cornerRadius = a.getDimensionPixelSize(R.styleable.RoundishImageView_cornerRadius, 0);
        this.roundedCorners = a.getInt(R.styleable.RoundishImageView_roundedCorners, 0);
        a.recycle();
    }

    private void updateClipPath() {
        this.clipPath.rewind();
        // A radius under 1 px or a mask of 0 leaves the path empty, and onDraw then skips
        // clipping.
        if (((float) this.cornerRadius) >= 1.0f && this.roundedCorners != 0) {
            float[] radii = new float[8];
            // For example, a mask of 5 (flags 1 and 4) with radius 12 gives radii
            // {12,12,0,0,12,12,0,0}, which rounds the top-left and bottom-right corners.
            for (int i = 0; i < 4; i++) {
                if (hasCorner(cornerFlags[i])) {
                    radii[i * 2] = (float) this.cornerRadius;
                    radii[(i * 2) + 1] = (float) this.cornerRadius;
                }
            }
            // The path uses the current width and height, so a rebuild before the first layout
            // yields a 0 by 0 rectangle until onSizeChanged runs again.
            this.clipPath.addRoundRect(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()), radii, Path.Direction.CW);
        }
    }

    public boolean hasCorner(int corner) {
        // Is true only if every bit in corner is set, so hasCorner(3) needs both flag 1 and flag
        // 2.
        return (this.roundedCorners & corner) == corner;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    protected void onDraw(Canvas canvas) {
        try {
            if (!this.clipPath.isEmpty()) {
                canvas.clipPath(this.clipPath);
            }
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle depends on the view's size, so the path must be rebuilt here.
        updateClipPath();
    }

    public void setCornerRadius(int cornerRadius) {
        // An equal value returns early, so there is no rebuild or redraw.
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            updateClipPath();
            invalidate();
        }
    }

    public void setRoundedCorners(int roundedCorners) {
        if (this.roundedCorners != roundedCorners) {
            this.roundedCorners = roundedCorners;
            updateClipPath();
            invalidate();
        }
    }
}
