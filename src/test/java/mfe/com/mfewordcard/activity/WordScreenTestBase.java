package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the word screen tests: a remote store in a temp folder, tasks run at once,
 * sounds that play, and helpers to start screens and let their animations run.
 */
public abstract class WordScreenTestBase {
    static final String FRUITS = "0||fruits||水果||3||0||20261201090000";
    static final String FRUIT_WORDS = "apple||[ˈæpl]||苹果||píng guǒ||20261201090000\n"
            + "banana||[bəˈnɑːnə]||香蕉||xiāng jiāo||20261201090000\n"
            + "orange||[ˈɒrɪndʒ]||橙子||chéng zi||20261201090000\n";

    @Rule
    public TemporaryFolder remote = new TemporaryFolder();
    Context ctx;

    @Before
    public void setUpStore() {
        ctx = RuntimeEnvironment.getApplication();
        System.setProperty("mfe.oss.root", remote.getRoot().getPath());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // frames come with the clock, so endless animations do not hold the looper at one time;
        // the endless ones of earlier tests are dropped, or new ones never end
        ShadowChoreographer.setPaused(true);
        ValueAnimator.clearAllAnimations();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void clearStore() {
        System.clearProperty("mfe.oss.root");
    }

    /** The object of that name in the remote store's bucket folder. */
    File remote(String name) {
        return new File(new File(remote.getRoot(), ctx.getString(R.string.oss_bucket)), name);
    }

    void putRemote(String name, String text) {
        assertTrue(FileUtils.writeFile(text, remote(name).getPath(), false));
    }

    void putLocalWords(String key, String text) {
        assertTrue(FileUtils.writeFile(text, WordCardUtils.getCategoryFilePath(ctx, key + ".txt"), false));
    }

    static WordEntry word(String line) {
        return WordEntry.parse(line);
    }

    static ReviewRecord fruits() {
        return ReviewRecord.parse(FRUITS);
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    Intent intent(Class<?> cls) {
        return new Intent(ctx, cls);
    }

    /** Lets the main looper run for the given time, animations included. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lays the window out at a phone size, so lists and pagers build their items. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static View child(View group, int index) {
        return ((ViewGroup) group).getChildAt(index);
    }
}
