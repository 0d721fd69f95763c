/*
 * If no image search URL is set, a local stub server supplies one. The launcher activity's class
 * is then loaded by name from the package manager's launch intent. The main looper is pumped for a
 * fixed time, and the window is sized by hand to 480 by 800. The same laid-out view tree then
 * feeds the printed texts and the drawn bitmap.
 */
package mfe.com.mfewordcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part (see README): starts the manifest's launcher activity from its
 * launch intent under Robolectric, lets it settle, prints the texts its window shows and saves a
 * PNG of the window as target/start.png. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // This runs only when the property is unset, so a -D value given on the command line wins.
        // Otherwise a stub on a free port (0) provides the URL.
        if (System.getProperty("mfe.imagesearch.url") == null) {
            System.setProperty("mfe.imagesearch.url", new stubs.imagesearch.ImageSearchServer(0).searchUrl());
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Each of the 50 rounds advances looper time by 200 ms and sleeps 100 ms of real time.
        // That gives ten virtual seconds for posted and delayed main-thread tasks, and five real
        // seconds for other threads to post their work.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Measuring at EXACTLY 480 by 800 fixes the size whatever screen Robolectric emulates, so
        // the printed layout and the bitmap agree.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + cls.getName() + " shows:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // mkdirs creates target/ when it is missing; the path is relative to the working
        // directory.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== window saved as " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order. It stops at any view that is not VISIBLE, so an
     * INVISIBLE or GONE parent hides its whole subtree. Buttons and EditTexts are TextViews too,
     * so their texts print as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
