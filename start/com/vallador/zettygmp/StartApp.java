/*
 * Opens Main as the launcher would, waits for its data, then fixes the screen at 1080x1920 before
 * reading or drawing it. Measure and layout must come first, since printTexts and the bitmap both
 * rely on the sizes and positions they set.
 */
package com.vallador.zettygmp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for the launcher activity. It builds Main under Robolectric, lets its
 * looper run while the backend answers, prints the texts on screen and writes a PNG of the screen.
 * Run it with the backend up (see README): mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Forty rounds of idling plus 100 ms of real sleep give background replies about 4 s to
        // post back to the main thread.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("=== Main's screen ===");
        printTexts(root, 0, 0);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/main-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== screen written to " + out + " ===");
    }

    // Prints the texts of the views that lie on the 1080x1920 screen (pages a pager keeps aside are off it).
    private static void printTexts(View view, int left, int top) {
        // Invisible views and views whose screen rectangle misses the screen are skipped along
        // with all their children.
        if (view.getVisibility() != View.VISIBLE || !Rect.intersects(new Rect(0, 0, 1080, 1920),
                new Rect(left, top, left + view.getWidth(), top + view.getHeight()))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A child's screen position is the parent's plus the child's offset minus the
                // parent's scroll. A pager page at left 1080 with no scroll spans 1080 to 2160 and
                // only touches the screen edge, so Rect.intersects rejects it.
                printTexts(child, left + child.getLeft() - view.getScrollX(), top + child.getTop() - view.getScrollY());
            }
        }
    }
}
