/*
 * Drives the app under Robolectric from its splash screen through each screen it starts, then
 * draws the last screen and any showing dialogs into target/screen.png and prints their visible
 * texts. start alternates idling, a short real sleep and following the next started intent with
 * Host.launch, for a fixed budget of passes. draw renders a decor view onto a new bitmap or
 * overlays one on an existing bitmap, and print walks the view tree. The qualifiers give 360x640
 * dp at xhdpi, a 2x density, which matches draw's 720x1280 pixel canvas.
 */
package ralvabex.hit.videosong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import ralvabex.hit.videosong.activity.SpleshScreenActivity;

/**
 * The start command (see README): runs the app from its launcher against the API stand-in,
 * follows the screens it opens, then saves target/screen.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SpleshScreenActivity.class).setup().get();
        System.out.println("API stand-in: " + Host.server().baseUrl());
        // The counter is also the time budget. Setting i to 80 after a screen opens leaves passes
        // 81 to 99, so 19 more, for the new screen to load, however late in the budget it opened.
        for (int i = 0; i < 100; i++) {
            // The splash waits on the clock; the screens after it wait only for replies and images.
            Host.idleFor(screen instanceof SpleshScreenActivity ? 100 : 0);
            // Real wall-clock time for work off the main thread, such as network replies and image
            // loads, to finish before the next idle delivers its results.
            Thread.sleep(20);
            Intent next = Host.nextStarted(screen);
            // An intent without a component names no activity to launch, so the loop stays on the
            // current screen.
            if (next != null && next.getComponent() != null) {
                System.out.println("opened " + next.getComponent().getShortClassName());
                screen = Host.launch(next);
                i = 80;
            }
        }
        // A dialog has its own window and is not part of the activity's decor view, so each
        // showing dialog is drawn separately on top of the screen's bitmap.
        Bitmap shot = draw(screen.getWindow().getDecorView(), null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                draw(dialog.getWindow().getDecorView(), shot);
            }
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", saved target/screen.png; visible texts:");
        print(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[dialog]");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * With onto null it measures the root exactly at 720x1280 on a new ARGB bitmap. Otherwise it
     * measures a dialog at nine tenths of the bitmap width and at most its height, dims what is
     * underneath with black at alpha 120 of 255, and centres the dialog. For example, a 648x400
     * dialog on 720x1280 is shifted by (36, 440). It returns the bitmap it drew on.
     */
    private static Bitmap draw(View root, Bitmap onto) {
        int width = onto == null ? 720 : onto.getWidth() * 9 / 10;
        int height = onto == null ? 1280 : onto.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, onto == null ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = onto == null ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : onto;
        Canvas canvas = new Canvas(bitmap);
        if (onto != null) {
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((onto.getWidth() - root.getMeasuredWidth()) / 2f, (onto.getHeight() - root.getMeasuredHeight()) / 2f);
        }
        root.draw(canvas);
        return bitmap;
    }

    /**
     * Depth-first walk that prints the non-blank text of each TextView, including buttons and edit
     * texts. isShown is false when the view or any ancestor is hidden, and returning early skips
     * the whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
