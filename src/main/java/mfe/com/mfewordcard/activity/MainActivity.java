/*
 * Runs the home screen: a settings and actions drawer, a toolbar, and a list of review categories
 * that is loaded off the main thread. onCreate builds the drawer and toolbar and wires the
 * adapter, with CategoryClickListener for taps and this activity as the image loader. At that
 * point only the loading view is visible. It then starts a feedback sync and an update check, and
 * finally LoadCardsTask. When that task finishes, it replaces the loading view with either the
 * list or a no-results view. The first back press can be turned into a request to rate the app.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.image.palette.ImageLoadCallback;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.adapter.CardListAdapter;
import mfe.com.mfewordcard.model.ReviewRecord;

public class MainActivity extends AppCompatActivity implements CardListAdapter.CardImageLoader {

    Toolbar toolbar;

    RecyclerView recyclerView;

    private CardListAdapter adapter;

    private View loadingView;

    private LinearLayout noResultsView;

    private NumberProgressBar progressBar;

    /**
     * The three animated dots inside the loading view. When loading ends, onPostExecute stops
     * their animations whatever the result.
     */
    View loadingDot1;

    View loadingDot2;

    View loadingDot3;

    /** The categories shown, as last loaded. */
    List<ReviewRecord> cardList = new ArrayList<>();

    /** The position of the card last opened. */
    int openedPosition = -1;

    /**
     * Set true in onPostExecute on both the empty and the non-empty path, and never reset in this
     * class.
     */
    boolean dataLoaded = false;

    /** True while a tapped card pulses, so taps meanwhile are dropped. */
    boolean itemAnimating = false;

    /**
     * Built in initDrawer. Both refresh methods call updateItem on it, so they only work after
     * initDrawer has run.
     */
    Drawer drawer;

    /**
     * Kept as a field so its badge can be changed later and pushed to the drawer with updateItem.
     */
    private PrimaryDrawerItem feedbackItem;

    /**
     * Kept as a field so its name and badge can be rebuilt by refreshVersionItem.
     */
    private PrimaryDrawerItem versionItem;

    FeedbackAgent feedbackAgent;

    /**
     * A non-null value marks an available update. It adds the version badge in refreshVersionItem
     * and turns on the toolbar's flag argument in initToolbar.
     */
    UpdateResponse updateResponse;

    /** Whether the rate-me dialog was shown on leaving; the next back press leaves. */
    private boolean rateAsked = false;

    /**
     * onActivityResult redraws the card at openedPosition only for this request code with
     * RESULT_OK and the loaded extra set.
     */
    static final int REQUEST_CATEGORY = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.initDrawer();
        this.initToolbar();

        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and LoadCardsTask.onPostExecute fills it through setItems.
        this.adapter = new CardListAdapter(this, new ArrayList<ReviewRecord>());
        this.adapter.setOnItemClickListener(new CategoryClickListener(this));
        this.adapter.setImageLoader(this);
        this.recyclerView.setAdapter(this.adapter);

        this.loadingView = this.findViewById(R.id.loading_animator);
        this.loadingDot1 = this.loadingView.findViewById(R.id.ka_a);
        this.loadingDot2 = this.loadingView.findViewById(R.id.ka_b);
        this.loadingDot3 = this.loadingView.findViewById(R.id.ka_c);
        this.progressBar = (NumberProgressBar)this.loadingView.findViewById(R.id.progress);

        this.noResultsView = (LinearLayout)this.findViewById(R.id.noResults);
        // The load-failed layout is inflated with no parent and added once here. It stays hidden
        // until loading returns nothing.
        this.noResultsView.addView(this.getLayoutInflater().inflate(R.layout.load_failed, null));

        // Only the loading view shows at start. onPostExecute later switches to either the list or
        // noResultsView.
        this.loadingView.setVisibility(View.VISIBLE);
        this.noResultsView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);

        this.findViewById(R.id.search_image).setOnClickListener(new BaiduSearchClickListener(this));

        this.feedbackAgent = new FeedbackAgent(this);
        this.feedbackAgent.sync(new FeedbackSyncListener(this));

        // With the automatic popup turned off, the result of the update check goes to
        // UpdateResultListener.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
        UmengUpdateAgent.update(this);

        // Started last, because its callbacks use progressBar, loadingView, the dots, the adapter
        // and noResultsView, all of which are found above.
        new LoadCardsTask().execute();
    }

    void initDrawer() {
        this.feedbackItem = new PrimaryDrawerItem().withName(R.string.drawer_feedback).withSelectable(false);
        this.versionItem = new PrimaryDrawerItem().withSelectable(false);
        // positions 0-5: the section, the four switches and the divider; 6-9: DrawerItemClickListener's items
        this.drawer = new DrawerBuilder().withActivity(this)
            .addDrawerItems(new SectionDrawerItem().withName(R.string.drawer_settings),
                new SwitchDrawerItem().withName(R.string.drawer_show_chinese).withSelectable(false)
                    .withChecked(WordCardUtils.isShowChinese(this))
                    .withOnCheckedChangeListener(new DrawerShowChineseToggleListener(this)),
                new SwitchDrawerItem().withName(R.string.drawer_read_chinese).withSelectable(false)
                    .withChecked(WordCardUtils.isReadChinese(this))
                    .withOnCheckedChangeListener(new DrawerReadChineseToggleListener(this)),
                new SwitchDrawerItem().withName(R.string.drawer_show_dict).withSelectable(false)
                    .withChecked(WordCardUtils.isShowDictButton(this))
                    .withOnCheckedChangeListener(new DrawerToggleListener(this)),
                new SwitchDrawerItem().withName(R.string.drawer_auto_notebook).withSelectable(false)
                    .withChecked(WordCardUtils.isAutoUpdateNotebook(this))
                    .withOnCheckedChangeListener(new ToggleCheckedListener(this)),
                new DividerDrawerItem(),
                new PrimaryDrawerItem().withName(R.string.drawer_rate).withSelectable(false),
                new PrimaryDrawerItem().withName(R.string.drawer_share).withSelectable(false),
                this.feedbackItem,
                this.versionItem)
            .withOnDrawerItemClickListener(new DrawerItemClickListener(this))
            .build();
        // Badges are set only after build(), since both refresh methods need the drawer to exist.
        this.refreshFeedbackItem();
        this.refreshVersionItem();
    }

    void refreshFeedbackItem() {
        // An empty badge string is used when there is no new feedback reply.
        this.feedbackItem.withBadge(WordCardUtils.hasNewFeedbackReply(this)
            ? this.getString(R.string.drawer_feedback_new) : "");
        this.drawer.updateItem(this.feedbackItem);
    }

    void refreshVersionItem() {
        // Stays empty if the package lookup throws, so the version line still appears, with a
        // blank version.
        String version = "";
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.versionItem.withName(this.getString(R.string.drawer_version, version))
            .withBadge(null != this.updateResponse ? this.getString(R.string.drawer_version_new) : "");
        this.drawer.updateItem(this.versionItem);
    }

    void initToolbar() {
        // Also called from onPostResume, so the toolbar flag for a new feedback reply or an
        // available update is recomputed each time the activity resumes.
        WordCardUtils.setupToolbarWithMenu(this, this.toolbar.findViewById(R.id.toolbar_content),
            this.getString(R.string.app_name), true,
            WordCardUtils.hasNewFeedbackReply(this) || null != this.updateResponse,
            new MainMenuClickListener(this), new NotebookClickListener(this), new SpriteOpenClickListener(this));
    }

    @Override
    public void loadCardImage(final ReviewRecord item, final CardView card, final ImageView image) {
        // A null path is turned into an empty string so that new File(path) never receives null.
        String path = WordCardUtils.findCategoryPic(this, item.getWord());
        if (null == path) {
            path = "";
        }
        // The callback is built from the same path and hands the card view to PaletteCardListener.
        Picasso.with(this).load(new File(path)).placeholder(R.drawable.no_pic).fit().centerCrop()
            .into(image, ImageLoadCallback.create(path, image).mode(3)
                .listener(new PaletteCardListener(this, card)));
    }

    void showCardDialog(final ReviewRecord category) {
        // Built rather than shown directly, so the positive and neutral buttons can get their own
        // listeners, each of which receives the dialog.
        final MaterialDialog dialog = new MaterialDialog.Builder(this).title(category.getCategory())
            .content(this.getString(R.string.main_pay_content, category.getCategory(), category.getWrongCount()))
            .positiveText(R.string.main_pay_one)
            .neutralText(R.string.main_pay_all)
            .build();
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(
            new PayOnClickListener(this, category, dialog));
        dialog.getActionButton(DialogAction.NEUTRAL).setOnClickListener(new PayAllOnClickListener(this, dialog));
        dialog.show();
    }

    void showRateDialog() {
        new MaterialDialog.Builder(this).title(R.string.main_rate_title)
            .content(R.string.main_rate_content)
            .positiveText(R.string.main_rate_ok)
            .negativeText(R.string.main_rate_later)
            .callback(new MainDialogCallback(this))
            .show();
    }

    @Override
    public void onBackPressed() {
        // The activity leaves at once if the rate dialog has already been shown in this instance
        // or the stored rate-me count is above zero. For example, with a count of 0, the first
        // press sets rateAsked and shows the dialog, and the second press exits.
        if (this.rateAsked || WordCardUtils.getRateMeCount(this) > 0) {
            super.onBackPressed();
        } else {
            this.rateAsked = true;
            this.showRateDialog();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancelled result, null data or a missing or false extra
        // leaves the list as it is. Only the item at openedPosition is redrawn, so that field must
        // still hold the position of the opened card.
        if (REQUEST_CATEGORY == requestCode && resultCode == Activity.RESULT_OK && null != data
            && data.getBooleanExtra(this.getString(R.string.intent_res_loaded), false)) {
            this.adapter.notifyItemChanged(this.openedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the toolbar animation before the activity is torn down.
        WordCardUtils.stopStarAnim(this.toolbar.findViewById(R.id.toolbar_content));
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.initToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause, so each resume report is matched
        // by a pause report.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loads the categories on a background thread. Progress is a single integer, and it is
     * reported only once.
     */
    class LoadCardsTask extends AsyncTask<Void, Integer, List<ReviewRecord>> {

        /**
         * As an inner class, the task can reach the activity's private views and adapter directly.
         */
        final MainActivity activity = MainActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The Handler is created here on the main thread, so DelayedRefreshRunnable runs on it
            // 200 ms after the task starts.
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 200);
        }

        @Override
        protected List<ReviewRecord> doInBackground(final Void... params) {
            final List<ReviewRecord> categories = WordCardUtils.loadCategories(this.activity);
            // The only progress report: the bar jumps straight to 100 when loading is done, with
            // no steps in between.
            this.publishProgress(100);
            return categories;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            // Runs on the main thread, where the progress bar can be updated.
            this.activity.progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(final List<ReviewRecord> categories) {
            // Set before the result is checked, so it is true even when nothing loaded.
            this.activity.dataLoaded = true;
            WordCardUtils.stopAnimations(this.activity.loadingDot1, this.activity.loadingDot2,
                this.activity.loadingDot3);
            // Null and empty results are handled the same way. The loading view fades out over
            // 2000 ms while noResultsView is made visible and fades in; the list stays hidden.
            if (null == categories || categories.isEmpty()) {
                YoYo.with(Techniques.FadeOut).duration(2000).interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(this.activity.loadingView);
                this.activity.noResultsView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000).interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(this.activity.noResultsView);
            } else {
                // cardList is replaced with the loaded list, and the adapter is given that same
                // reference. The loading view is hidden at once, without a fade.
                this.activity.cardList = categories;
                this.activity.adapter.setItems(categories);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
