/*
 * Each view is checked by id for presence and class, and every failure message shows the id's
 * resource entry name. All screens share a toolbar check; screens with a loading animator also get
 * loader and empty-state checks. Shared groups such as the rating stars, the four option cards and
 * the speech overlay are checked through small helpers reused for the normal and notebook
 * variants. Finally a set of drawables is resolved through AppCompatResources.
 */
package mfe.com.mfewordcard;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mfe.com.mfeutils.myfab.MyFloatingActionButton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each word screen's and dialog's layout inflates under the app theme and holds the views its
 * code looks up, of the classes the code casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class WordLayoutsTest {

    /**
     * Design-library widgets such as TabLayout and FloatingActionButton need an AppCompat theme,
     * so AppTheme is wrapped around the application context.
     */
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        // The throwaway FrameLayout parent lets the root's layout attributes resolve, and
        // attachToRoot false returns the inflated root itself.
        return LayoutInflater.from(ctx).inflate(layout, new FrameLayout(ctx), false);
    }

    /**
     * findViewById searches root and its whole subtree. A null result fails with the entry name;
     * otherwise the view must be an instance of type, and the message shows its actual class.
     */
    private static void has(View root, Class<?> type, int... ids) {
        for (int id : ids) {
            View v = root.findViewById(id);
            // The name is looked up before the null check so a missing view is reported by name
            // rather than by number.
            String name = root.getResources().getResourceEntryName(id);
            assertNotNull(name, v);
            assertTrue(name + " is " + v.getClass(), type.isInstance(v));
        }
    }

    /**
     * Five filled stars and five backgrounds, all ImageViews.
     */
    private static void hasStars(View row) {
        has(row, ImageView.class, R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5,
                R.id.star_bg1, R.id.star_bg2, R.id.star_bg3, R.id.star_bg4, R.id.star_bg5);
    }

    private static void hasOptionCards(View root) {
        // The same inner ids repeat in all four cards, so they are looked up within each card
        // rather than from root.
        for (int word : new int[]{R.id.word1, R.id.word2, R.id.word3, R.id.word4}) {
            has(root, CardView.class, word);
            has(root.findViewById(word), ImageView.class, R.id.image);
            has(root.findViewById(word), TextView.class, R.id.text_1, R.id.text_1_1, R.id.text_2);
        }
        has(root, MyFloatingActionButton.class, R.id.read_fab);
        // meter only has to exist; any View class passes.
        has(root, View.class, R.id.meter);
        has(root, TextView.class, R.id.meterText);
    }

    /**
     * Used for both the normal and the notebook slide screens.
     */
    private static void hasRecognitionOverlay(View root) {
        has(root, MyFloatingActionButton.class, R.id.show_pic_fab, R.id.startRecogBt, R.id.readyViewFab);
        has(root, View.class, R.id.bt_layout, R.id.padView, R.id.initProgressView, R.id.readyView);
        has(root, ProgressWheel.class, R.id.initProgress);
        has(root, TextView.class, R.id.readyViewText);
        has(root, ProgressBar.class, R.id.volumnProgressBar);
        has(root, TabLayout.class, R.id.tabs);
        has(root, ViewPager.class, R.id.viewpager);
    }

    @Test
    public void layoutsHoldTheViewsTheirCodeLooksUp() {
        // Order matters. Index 2 and index 3, the word slide and word test, are skipped for the
        // loader checks. Index 0, the word list, accepts any View for noResults, while the rest
        // need a LinearLayout.
        int[] screens = {R.layout.activity_word_list, R.layout.activity_word_grid, R.layout.activity_word_slide,
                R.layout.activity_word_test_find, R.layout.activity_notebook_test_find,
                R.layout.activity_notebook_word_grid, R.layout.activity_notebook_word_slide};
        for (int i = 0; i < screens.length; i++) {
            View screen = inflate(screens[i]);
            has(screen, Toolbar.class, R.id.toolbar);
            // toolbar_content is looked up inside the toolbar, so it must be a descendant of it.
            has(screen.findViewById(R.id.toolbar), View.class, R.id.toolbar_content);
            if (i != 2 && i != 3) {
                View loading = screen.findViewById(R.id.loading_animator);
                has(loading, View.class, R.id.ka_a, R.id.ka_b, R.id.ka_c);
                has(loading, NumberProgressBar.class, R.id.progress);
                has(screen, i == 0 ? View.class : LinearLayout.class, R.id.noResults);
            }
        }

        View list = inflate(R.layout.activity_word_list);
        has(list, RecyclerView.class, R.id.recyclerview);
        has(list, FloatingActionButton.class, R.id.fab_add_word, R.id.fab_gen_voice, R.id.fab_upload);
        // Both grids need the list and the test button.
        for (int grid : new int[]{R.layout.activity_word_grid, R.layout.activity_notebook_word_grid}) {
            has(inflate(grid), RecyclerView.class, R.id.recyclerview);
            has(inflate(grid), FloatingActionButton.class, R.id.test_fab);
        }
        // The notebook grid's edit_text must sit inside its toolbar content.
        has(inflate(R.layout.activity_notebook_word_grid).findViewById(R.id.toolbar_content), TextView.class,
                R.id.edit_text);

        View slide = inflate(R.layout.activity_word_slide);
        hasRecognitionOverlay(slide);
        has(slide, MyFloatingActionButton.class, R.id.add2wordbook_fab, R.id.fab);
        View bookSlide = inflate(R.layout.activity_notebook_word_slide);
        hasRecognitionOverlay(bookSlide);
        // The notebook variants must also have main_content.
        has(bookSlide, View.class, R.id.main_content);

        View test = inflate(R.layout.activity_word_test_find);
        hasOptionCards(test);
        has(test, NumberProgressBar.class, R.id.progress);
        View bookTest = inflate(R.layout.activity_notebook_test_find);
        hasOptionCards(bookTest);
        // The notebook test uses test_progress where the word test uses progress.
        has(bookTest, NumberProgressBar.class, R.id.test_progress);
        has(bookTest, View.class, R.id.main_content);

        View word = inflate(R.layout.word);
        has(word, CardView.class, R.id.card);
        has(word, View.class, R.id.holder_layout);
        has(word, ImageView.class, R.id.image);
        has(word, TextView.class, R.id.text_1, R.id.text_2, R.id.text_1_secondary, R.id.text_2_secondary);
        has(word, MyFloatingActionButton.class, R.id.dict_fab);

        View row = inflate(R.layout.wordlist_item_view);
        has(row, TextView.class, R.id.text_1, R.id.text_2);
        has(row, ImageView.class, R.id.mark, R.id.image);
        assertNotNull(inflate(R.layout.wordlist_item_footer_view));

        View create = inflate(R.layout.word_create_dlg_view);
        has(create, TextInputLayout.class, R.id.english, R.id.chinese, R.id.english_sym, R.id.chinese_pinyin);
        // getEditText is null unless the layout wraps an EditText, so this checks that the child
        // is there.
        assertNotNull(((TextInputLayout) create.findViewById(R.id.english)).getEditText());
        has(create, ImageView.class, R.id.image);
        has(create, ImageButton.class, R.id.english_trans_bt, R.id.chinese_trans_bt);

        View tests = inflate(R.layout.test_list_custom_view);
        // Star rows are nested: test1 holds test1_star, and test2 holds test2_star.
        hasStars(tests.findViewById(R.id.test1).findViewById(R.id.test1_star));
        hasStars(tests.findViewById(R.id.test2).findViewById(R.id.test2_star));

        View score = inflate(R.layout.score_custom_view);
        hasStars(score);
        has(score, TextView.class, R.id.score, R.id.ihavenstar);
        has(score, View.class, R.id.share_my_star_bt);

        // These two layouts are only checked to inflate without error.
        assertNotNull(inflate(R.layout.load_failed));
        assertNotNull(inflate(R.layout.conten_empty));
        // Resolving through AppCompatResources also loads vector drawables. The last id comes from
        // the mfeutils R class, so that library's resources must be present too.
        for (int d : new int[]{R.drawable.no_pic, R.drawable.ic_dict_s, R.drawable.ic_vector_bookmark_star_yes,
                R.drawable.ic_vector_bookmark_star_no, R.drawable.ic_vector_pic_yes, R.drawable.ic_vector_pic_no,
                R.drawable.ic_vector_card_edit, R.drawable.ic_vector_voice, R.drawable.ic_vector_read_word,
                mfe.com.mfeutils.R.drawable.transparent}) {
            assertNotNull(AppCompatResources.getDrawable(ctx, d));
        }
    }
}
