/*
 * A TextView whose three constructors each call setSemiBold after the superclass has applied any
 * XML attributes and style, so the medium sans-serif face always wins over a typeface set in
 * layout.
 */
package ralvabex.hit.videosong.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always uses the platform's semi-bold (medium) sans-serif typeface.
 */
public class SemiBoldTextView extends TextView {

    public SemiBoldTextView(Context context) {
        super(context);
        setSemiBold();
    }

    public SemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSemiBold();
    }

    public SemiBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSemiBold();
    }

    /**
     * Typeface.create with NORMAL takes the medium family at its own weight and adds no synthetic
     * bold, so text is medium and not bold.
     */
    private void setSemiBold() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
