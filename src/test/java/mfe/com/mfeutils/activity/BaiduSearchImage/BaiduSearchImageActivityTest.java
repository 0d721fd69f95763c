/*
 * Robolectric tests of the image search grid and the big image crop screen against a local
 * ImageSearchServer. Both screens find the server through the mfe.imagesearch.url system property.
 * Page fetches and thumbnail loads run on real background threads, so waitFor sleeps and idles the
 * main looper in turns until a condition holds. The tests cover the 20-hit first page, appending
 * the next page on scroll, a new word arriving mid-load, pull-to-refresh, a failed page,
 * tap-to-crop with its result passing back through the search screen, two-finger gestures, a
 * failed image and an unwritable crop.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import mfe.com.mfeutils.R;
import stubs.imagesearch.ImageSearchServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduSearchImageActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ImageSearchServer server;
    /**
     * Used to read the intent extra keys, which are string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        server = new ImageSearchServer(0);
        // Set per test and cleared afterwards so one test's redirect cannot leak into the next.
        System.setProperty("mfe.imagesearch.url", server.searchUrl());
    }

    @After
    public void stopService() {
        System.clearProperty("mfe.imagesearch.url");
        server.stop();
    }

    @Test
    public void searchBoxShowsTheWordsFirstPage() throws Exception {
        // Opened without extras; the short idle lets posted work settle before the toolbar menu is
        // looked up.
        BaiduSearchImageActivity activity = Robolectric.buildActivity(BaiduSearchImageActivity.class).setup().get();
        idle(Duration.ofMillis(100));
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding the item creates its SearchView, and setQuery with submit true then sends the
        // word as a search.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("cat", true);
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 20);
        // Hit 1's label holds its position in parentheses followed by the width and height the
        // stub reports.
        assertEquals("(1)500x400", label(activity, 1).getText().toString());
        // The label only turns visible once its thumbnail has loaded.
        waitFor(() -> label(activity, 1).getVisibility() == View.VISIBLE);  // its thumbnail loaded
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        BaiduSearchImageActivity activity = search("cat", null);
        int[] inserted = new int[2];
        // Records the last inserted range, to show the next page arrives as an insert rather than
        // a full refresh.
        grid(activity).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        // Scrolls far past the end to reach the last row, which triggers loading more.
        grid(activity).scrollBy(0, 100000);
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 40);
        // The second page lands as 20 items starting at position 20.
        assertArrayEquals(new int[]{20, 20}, inserted);
        assertEquals("(39)400x400", label(activity, 39).getText().toString());
        // pageOffset counts the hits loaded so far, 20 + 20, and is the offset the next request
        // uses.
        assertEquals(40, activity.pageOffset);
    }

    @Test
    public void aNewWordDuringALoadMoreShowsItsFirstPageOnly() throws Exception {
        BaiduSearchImageActivity activity = search("cat", null);
        grid(activity).scrollBy(0, 100000);  // cat's second page is on its way
        activity.onQueryTextSubmit("dog");
        CountDownLatch bothFetched = new CountDownLatch(1);
        // Queued behind the pending fetches on AsyncTask's serial executor, this only runs after
        // they finish, so the await ends once both are done.
        AsyncTask.SERIAL_EXECUTOR.execute(bothFetched::countDown);
        assertTrue(bothFetched.await(10, TimeUnit.SECONDS));
        // Lets the fetches' results, posted to the main looper, be delivered.
        idle(Duration.ofMillis(100));
        // cat's late second page is dropped, so only dog's first 20 hits remain.
        assertEquals(20, grid(activity).getAdapter().getItemCount());
        assertEquals(20, activity.pageOffset);  // the next page asked is dog's second
        // Hit 0 now opens dog's image, which shows no cat result was mixed in.
        grid(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringExtra(context.getString(R.string.intent_img_url)).endsWith("0.jpg?word=dog"));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws Exception {
        BaiduSearchImageActivity activity = search("cat", null);
        grid(activity).scrollBy(0, 100000);
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 40);
        // The swipe layout only starts a refresh when the grid is at the top, so it scrolls back
        // first.
        grid(activity).scrollToPosition(0);
        idle(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        View swipe = activity.swipeRefreshLayout;
        // A drag from y 10 to 430 in 40 px steps over 500 ms, far enough to pass the refresh
        // trigger.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 430; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 430, 0));
        assertTrue(activity.swipeRefreshLayout.isRefreshing());
        // Robolectric runs the spinner's animation without drawing it, so the end that drawing
        // reports (and that makes the layout call its refresh listener) is reported here.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < activity.swipeRefreshLayout.getChildCount(); i++) {
            if (activity.swipeRefreshLayout.getChildAt(i) != grid(activity)) {
                animationEnd.invoke(activity.swipeRefreshLayout.getChildAt(i));  // its spinner
            }
        }
        // The refresh replaces all 40 hits with the first 20 and resets pageOffset to 20.
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 20);
        assertEquals(20, activity.pageOffset);
    }

    @Test
    public void aFailedPageShowsTheFailureAndKeepsTheList() throws Exception {
        BaiduSearchImageActivity activity = search("cat", null);
        // Points later requests at a path the stub does not serve, so the next page fails.
        System.setProperty("mfe.imagesearch.url", server.searchUrl().replace("acjson", "missing"));
        grid(activity).scrollBy(0, 100000);
        waitFor(() -> shows(activity.getWindow().getDecorView(), "加载失败"));
        // The failed page keeps the 20 hits and leaves the offset unchanged, so a retry asks for
        // the same page.
        assertEquals(20, grid(activity).getAdapter().getItemCount());
        assertEquals(20, activity.pageOffset);
    }

    @Test
    public void aTappedHitIsCroppedTo600PxAndOkComesBackThroughTheSearch() throws Exception {
        // The pic folder does not exist yet, so saving the crop has to create it.
        File saveFile = new File(tmp.getRoot(), "pic/cat.jpg");
        BaiduSearchImageActivity activity = search("cat", saveFile.getPath());
        grid(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The expected URL is the stub's address with search/acjson replaced by the first hit's
        // image path.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(server.searchUrl().replace("search/acjson", "image/0.jpg?word=cat"),
                started.intent.getStringExtra(context.getString(R.string.intent_img_url)));

        // Opens the big image screen with the intent the search screen started.
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, started.intent).setup().get();
        // The progress wheel is hidden once the image has loaded.
        waitFor(() -> big.progressWheel.getVisibility() == View.GONE);
        // Matrix values: index 0 is the x scale and index 5 the y translation.
        float[] fit = matrix(big);
        // The first tap shows the crop layer, the second hides it and the third shows it again
        // before saving.
        tap(big.imageView);
        assertEquals(View.VISIBLE, big.cropLayer.getVisibility());
        assertEquals(fit[0], matrix(big)[0], 0.001f);  // a tap leaves the image where it was
        assertEquals(fit[5], matrix(big)[5], 0.001f);
        tap(big.imageView);
        assertEquals(View.GONE, big.cropLayer.getVisibility());
        tap(big.imageView);
        big.findViewById(R.id.fab).performClick();
        waitFor(big::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());
        // The saved crop is 600 px wide.
        assertEquals(600, ImageIO.read(saveFile).getWidth());

        // Passing OK back makes the search screen finish with OK and return the keyword it was
        // opened with.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("cat", shadowOf(activity).getResultIntent()
                .getStringExtra(context.getString(R.string.intent_ori_search_keyword)));
    }

    @Test
    public void withoutASavePathTheBigImageIsViewOnly() throws Exception {
        BaiduSearchImageActivity activity = search("cat", null);
        grid(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The search screen only forwards the keyword when it has a save path, and without it the
        // big image offers no crop.
        assertFalse(started.hasExtra(context.getString(R.string.intent_ori_search_keyword)));
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, started).setup().get();
        waitFor(() -> big.progressWheel.getVisibility() == View.GONE);
        tap(big.imageView);
        assertEquals(View.GONE, big.cropLayer.getVisibility());
    }

    @Test
    public void fingersThatLandTogetherDragThenAPinchZooms() throws Exception {
        BigImageActivity big = bigImage("image/0.jpg", tmp.newFile("cat.jpg").getPath());
        waitFor(() -> big.progressWheel.getVisibility() == View.GONE);
        float scale = matrix(big)[0];
        touch(big.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        // POINTER_DOWN combined with index 1 shifted in says the second pointer went down, 5 px
        // from the first.
        touch(big.imageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 105, 100);
        touch(big.imageView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // Fingers landing close together count as a drag, so spreading them to 200 px apart leaves
        // the scale unchanged.
        assertEquals(scale, matrix(big)[0], 0.001f);  // the first finger dragged, nothing zoomed
        touch(big.imageView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100);
        touch(big.imageView, MotionEvent.ACTION_UP, 50, 100);

        touch(big.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(big.imageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // From 100 px apart (100 to 200) to 200 px apart (50 to 250), so the pinch doubles the
        // scale.
        touch(big.imageView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(2 * scale, matrix(big)[0], 0.001f);
    }

    @Test
    public void aFailedImageOffersARetryAndNoCrop() throws Exception {
        // The stub serves no image at this path, so loading fails.
        BigImageActivity big = bigImage("image/none.jpg", tmp.newFile("cat.jpg").getPath());
        waitFor(() -> shows(big.getWindow().getDecorView(), "重试"));
        assertEquals(View.GONE, big.progressWheel.getVisibility());
        tap(big.imageView);
        assertEquals(View.GONE, big.cropLayer.getVisibility());
    }

    @Test
    public void aCropThatCannotBeWrittenIsReportedAndTheScreenStays() throws Exception {
        // The parent is a regular file, so no folder can be made there and writing the crop fails.
        BigImageActivity big = bigImage("image/0.jpg", new File(tmp.newFile("file"), "cat.jpg").getPath());
        waitFor(() -> big.progressWheel.getVisibility() == View.GONE);
        tap(big.imageView);
        big.findViewById(R.id.fab).performClick();
        waitFor(() -> shows(big.getWindow().getDecorView(), "截图失败"));
        assertFalse(big.isFinishing());
    }

    /** Opens the big image the way ResultItemClickListener does for a search with a save path. */
    private BigImageActivity bigImage(String path, String saveFile) {
        // Carries the image URL, the keyword and the save path that a search with a save path
        // passes on.
        Intent intent = new Intent(context, BigImageActivity.class)
                .putExtra(context.getString(R.string.intent_img_url),
                        server.searchUrl().replace("search/acjson", path + "?word=cat"))
                .putExtra(context.getString(R.string.intent_ori_search_keyword), "cat")
                .putExtra(context.getString(R.string.intent_crop_img_save_file), saveFile);
        return Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
    }

    private BaiduSearchImageActivity search(String word, String saveFile) throws Exception {
        Intent intent = new Intent(context, BaiduSearchImageActivity.class)
                .putExtra(context.getString(R.string.intent_ori_search_keyword), word)
                .putExtra(context.getString(R.string.intent_crop_img_save_file), saveFile);
        BaiduSearchImageActivity activity = Robolectric.buildActivity(BaiduSearchImageActivity.class, intent).setup().get();
        // Returns once the first page of 20 hits is shown.
        waitFor(() -> grid(activity).getAdapter().getItemCount() == 20);
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static TextView label(Activity activity, int position) {
        // Scrolls the cell into view and lets layout run, so its view holder exists.
        grid(activity).scrollToPosition(position);
        idle(Duration.ofMillis(50));
        return ((ResultAdapter.ImageViewHolder) grid(activity).findViewHolderForAdapterPosition(position)).sizeText;
    }

    private static float[] matrix(BigImageActivity big) {
        float[] values = new float[9];
        big.imageView.getImageMatrix().getValues(values);
        return values;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap; the 1 s idle lets work posted
        // with a delay after it run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(Duration.ofSeconds(1));
    }

    /** Sends an event with one pointer for each x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Each x, y pair becomes one pointer; a trailing odd value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 to n-1 match their indices, which the POINTER_DOWN and POINTER_UP
            // index bits rely on.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static boolean shows(View view, String text) {
        // A TextView with the text counts only if isShown, meaning it and all its ancestors are
        // visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        // Searches children depth first and stops at the first visible match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void idle(Duration duration) {
        // Advances the paused main looper's clock by the duration and runs the tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper while the tasks' and Glide's background threads work, until done. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 400 rounds of 25 ms, about 10 s; the final assertion reports a condition that
        // never held.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            idle(Duration.ofMillis(25));
        }
        assertTrue(done.call());
    }
}
