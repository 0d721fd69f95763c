/*
 * Starts the main screen from the package's launch intent over a store whose categories.txt holds
 * two category lines. The tests cover the list and its fallback when the store file is gone, free
 * and locked taps, the drawer switches, the menu mark for replies and updates, the rating prompt
 * on leaving, and the sprite screen. start waits for dataLoaded and then lays the list out,
 * because card() needs bound view holders. Animators are cleared both before and after each test.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen started from its launch intent, over a remote store holding a free and a priced
 * category.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String ANIMALS = "0||animals||动物||2||0||20261201090000";
    /**
     * This line differs from ANIMALS only in name, title and its fifth field; the tests treat it
     * as the locked, priced category.
     */
    static final String VEHICLES = "0||vehicles||交通工具||2||6||20261201090000";

    @Rule
    public TemporaryFolder remote = new TemporaryFolder();
    Context ctx;
    /**
     * Kept so a test can delete the store's list and make the next load from the store fail.
     */
    File categories;

    @Before
    public void setUp() {
        // animations left running by earlier tests would hold up the frames of this one's
        ValueAnimator.clearAllAnimations();
        ctx = RuntimeEnvironment.getApplication();
        System.setProperty("mfe.oss.root", remote.getRoot().getPath());
        categories = new File(new File(remote.getRoot(), ctx.getString(R.string.oss_bucket)), "categories.txt");
        FileUtils.writeFile(ANIMALS + "\n" + VEHICLES + "\n", categories.getPath(), false);
    }

    @After
    public void tearDown() {
        ValueAnimator.clearAllAnimations();
        System.clearProperty("mfe.oss.root");
    }

    /**
     * Polls up to 200 times at 20 ms, idling the main looper each round so the background load can
     * post its result, then lays the list out so view holders exist.
     */
    MainActivity start() throws Exception {
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < 200 && !main.dataLoaded; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.dataLoaded);
        layout(main.recyclerView);
        return main;
    }

    static void layout(View view) {
        // A fixed 480 by 800 exact measure and layout make the list bind view holders for the
        // positions on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock, running delayed tasks such as a card's tap
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View card(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so callers must lay the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(MainActivity main, int position) {
        card(main.recyclerView, position).performClick();
        // 600 ms of looper time lets the tap animation finish and start the next screen before the
        // caller checks.
        idle(600);
    }

    @Test
    public void listsTheStoreCategoriesAndKeepsTheLastCopyWhenTheStoreFails() throws Exception {
        MainActivity main = start();
        assertEquals(2, main.recyclerView.getAdapter().getItemCount());
        assertEquals("动物", ((TextView) card(main.recyclerView, 0).findViewById(R.id.text_1)).getText().toString());
        assertEquals("交通工具", ((TextView) card(main.recyclerView, 1).findViewById(R.id.text_1)).getText().toString());

        // The first start in this test loaded the list. A second start with the store file gone
        // must still show both categories from the copy kept then.
        categories.delete();
        main = start();
        assertEquals(2, main.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.recyclerView.getVisibility());
    }

    @Test
    public void withNoListAnywhereShowsTheLoadFailure() throws Exception {
        // Deleted before any load in this test, so there is no copy anywhere and the failure view
        // shows.
        categories.delete();
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.noResults).getVisibility());
        assertEquals(View.GONE, main.recyclerView.getVisibility());
    }

    @Test
    public void tapOnAFreeCategoryOpensItsWords() throws Exception {
        MainActivity main = start();
        tap(main, 0);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WordGridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ANIMALS, opened.getStringExtra(ctx.getString(R.string.intent_cate)));
        // The tap animation must have ended, or the next tap would be held back.
        assertFalse(main.itemAnimating);
    }

    @Test
    public void tapOnALockedCategoryOffersPaymentAndStaysLockedUnpaid() throws Exception {
        MainActivity main = start();
        // A locked tap starts no screen and shows a payment dialog instead.
        tap(main, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        MaterialDialog pay = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.getActionButton(DialogAction.POSITIVE).performClick();
        idle(100);
        assertFalse(pay.isShowing());
        // After the positive button the pay info for vehicles is still 0, which the test takes as
        // unpaid.
        assertEquals(0, WordCardUtils.getCategoryPayInfo(ctx, ReviewRecord.parse(VEHICLES)));

        tap(main, 1);
        Dialog again = ShadowDialog.getLatestDialog();
        // Each tap shows a new dialog, so identity checks tell one tap's dialog from the next.
        assertNotSame(pay, again);
        ((MaterialDialog) again).getActionButton(DialogAction.NEUTRAL).performClick();
        idle(100);
        assertFalse(WordCardUtils.isAllFreeEnabled(ctx));

        tap(main, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotSame(again, ShadowDialog.getLatestDialog());
    }

    static RecyclerView openDrawer(MainActivity main) {
        // Clicks the left toolbar button. The drawer opens as it is drawn, so 20 rounds of 50 ms
        // each draw the decor view into an offscreen bitmap before the drawer list is laid out.
        toolbarButton(main, R.id.toolbar_left).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            // the drawer slides as it is drawn
            idle(50);
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main.drawer.isDrawerOpen());
        RecyclerView items = main.drawer.getRecyclerView();
        layout(items);
        return items;
    }

    @Test
    public void drawerSwitchesChangeWhatTheCardScreensRead() throws Exception {
        RecyclerView items = openDrawer(start());
        // Positions 1 to 4 hold four switches; the settings must start on, since one click each
        // leaves all four reading false.
        for (int position = 1; position <= 4; position++) {
            ((CompoundButton) card(items, position).findViewById(R.id.material_drawer_switch)).performClick();
        }
        assertFalse(WordCardUtils.isShowChinese(ctx));
        assertFalse(WordCardUtils.isReadChinese(ctx));
        assertFalse(WordCardUtils.isShowDictButton(ctx));
        assertFalse(WordCardUtils.isAutoUpdateNotebook(ctx));
    }

    @Test
    public void feedbackRepliesAndUpdatesMarkTheMenuUntilSeen() throws Exception {
        File replies = remote.newFile("replies.txt");
        FileUtils.writeFile("谢谢，已经改好了\n", replies.getPath(), false);
        // A reply file in place makes the first start mark the menu with the new-items text.
        System.setProperty("mfe.umeng.feedback.replies", replies.getPath());
        try {
            MainActivity main = start();
            assertEquals(ctx.getString(R.string.toolbar_menu_new), menuText(main));
            // Drawer item 8 clears the reply flag and restores the plain menu text.
            card(openDrawer(main), 8).performClick();
            assertFalse(WordCardUtils.hasNewFeedbackReply(ctx));
            assertEquals(ctx.getString(R.string.toolbar_menu), menuText(main));

            // With the update property set, a fresh start marks the menu again and offers a
            // dialog.
            System.setProperty("mfe.umeng.update.version", "999");
            main = start();
            assertEquals(ctx.getString(R.string.toolbar_menu_new), menuText(main));
            Dialog offered = ShadowDialog.getLatestDialog();
            card(openDrawer(main), 9).performClick();
            // The dialog is taken before item 9 is clicked, so a different latest dialog shows
            // that item 9 opened another one.
            assertNotSame(offered, ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("mfe.umeng.feedback.replies");
            System.clearProperty("mfe.umeng.update.version");
        }
    }

    @Test
    public void leavingAsksForARatingOnceUntilRated() throws Exception {
        MainActivity main = start();
        // The first back shows a rating dialog instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button opens the store's market page for this package, and the next back
        // finishes the screen.
        assertEquals("market://details?id=" + ctx.getPackageName(),
                shadowOf(main).getNextStartedActivity().getData().toString());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // rated: a later visit leaves at once
        Dialog asked = ShadowDialog.getLatestDialog();
        MainActivity later = start();
        later.onBackPressed();
        assertTrue(later.isFinishing());
        // A later instance finishes on the first back and shows no dialog, since the latest dialog
        // is still the one from before.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    static String menuText(MainActivity main) {
        // The left toolbar button is a text view whose text switches between the plain and new
        // menu strings.
        return ((TextView) toolbarButton(main, R.id.toolbar_left)).getText().toString();
    }

    @Test
    public void spriteButtonOpensTheSpriteAndATapClosesIt() throws Exception {
        MainActivity main = start();
        toolbarButton(main, R.id.toolbar_sprite).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SpriteActivity.class.getName(), opened.getComponent().getClassName());
        Activity sprite = Robolectric.buildActivity(SpriteActivity.class, opened).setup().get();
        sprite.findViewById(R.id.sprite).performClick();
        assertTrue(sprite.isFinishing());
    }

    static View toolbarButton(MainActivity main, int id) {
        // Toolbar buttons sit inside the toolbar_content view, so lookups go through it.
        return main.toolbar.findViewById(R.id.toolbar_content).findViewById(id);
    }
}
