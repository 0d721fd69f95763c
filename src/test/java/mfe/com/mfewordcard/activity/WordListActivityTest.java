/*
 * Drives the word-list editor through Robolectric on the fruits category of three words, checking
 * the local category file, the adapter and the remote store folder after each action. Each test
 * opens the editor with openEditor, then adds words with submit, which fills and confirms the add
 * dialog and lets the looper run. The upload tests poll through upload until the dialog's button
 * is enabled and the category index is in the remote folder, then read the button text. The
 * picture test plays the search screen's part by writing a JPEG to the path it was asked to save
 * to.
 */
package mfe.com.mfewordcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word-list editor: the create dialog adds a new word, and replaces the word of the same name,
 * and shows the picture that the search saved; the upload sends the list to the remote store and
 * ends on the error when the store refuses a file.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest extends WordScreenTestBase {

    /** The editor of the fruits category, its words on the device. */
    private WordListActivity openEditor() {
        // The words must be on disk before start, since the editor reads the category file as it
        // opens; the extra carries the fruits record that tells it which category to show.
        putLocalWords("fruits", FRUIT_WORDS);
        return start(WordListActivity.class, intent(WordListActivity.class)
                .putExtra(ctx.getString(R.string.intent_cate), FRUITS));
    }

    /**
     * The positive button must start disabled while the form is empty; after the click the looper
     * runs 100 ms so the list and the file are updated before the caller reads them.
     */
    private void submit(WordListActivity activity, String english, String chinese) {
        activity.findViewById(R.id.fab_add_word).performClick();
        View form = activity.dialog.getCustomView();
        View ok = activity.dialog.getActionButton(DialogAction.POSITIVE);
        assertFalse(ok.isEnabled());
        ((TextInputLayout) form.findViewById(R.id.english)).getEditText().setText(english);
        ((TextInputLayout) form.findViewById(R.id.chinese)).getEditText().setText(chinese);
        ok.performClick();
        run(100);
    }

    @Test
    public void addsAWordAndEditsOne() {
        WordListActivity activity = openEditor();
        // The three lines of FRUIT_WORDS.
        assertEquals(3, activity.adapter.getItems().size());

        submit(activity, "pear", "梨");
        // "Apple " differs from the stored apple only by its capital and trailing space, and the
        // asserts below expect it to replace that line rather than add one: four lines in all,
        // apple's Chinese changed at index 0 and pear appended at index 3.
        submit(activity, "Apple ", "红苹果");

        // Reading the file from disk checks what was saved, not only what the adapter shows.
        List<String> lines = FileUtils.readLines(WordCardUtils.getCategoryFilePath(ctx, "fruits.txt"), "", null);
        assertEquals(4, lines.size());
        assertEquals("红苹果", word(lines.get(0)).getChinese());
        assertEquals("pear", word(lines.get(3)).getWord());
        assertEquals(4, activity.adapter.getItems().size());
    }

    /** Uploads through the editor's button; the button's text once the last result is in. */
    private String upload(WordListActivity activity) throws Exception {
        activity.findViewById(R.id.fab_upload).performClick();
        // The upload reports its progress in a MaterialDialog, taken here as the latest dialog
        // shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView button = dialog.getActionButton(DialogAction.POSITIVE);
        File list = remote("categories.txt");
        // Polls at most 100 times, about 5 s of real sleep plus 5 s of looper time, until the
        // button is enabled and the category index has reached the remote folder; the sleeps let
        // work outside the looper progress and the looper runs deliver its callbacks.
        for (int i = 0; i < 100 && !(button.isEnabled() && list.exists()); i++) {
            Thread.sleep(50);
            run(50);
        }
        // One more pause after the loop lets a result that lands after the index file still reach
        // the button, so the text read is the final one.
        Thread.sleep(200);
        run(50);
        return button.getText().toString();
    }

    @Test
    public void uploadSendsTheWordListToTheRemoteStore() throws Exception {
        WordListActivity activity = openEditor();
        submit(activity, "pear", "梨");

        assertEquals(ctx.getString(R.string.word_upload_success), upload(activity));
        // The remote copy of the list must hold the three words plus pear.
        assertEquals(4, FileUtils.readLines(remote("fruits.txt").getPath(), "", null).size());
    }

    @Test
    public void uploadWithAFileTheStoreRefusesEndsOnTheError() throws Exception {
        WordListActivity activity = openEditor();
        // Gives apple a local picture file so the upload has a picture to send.
        FileUtils.writeFile("jpeg", WordCardUtils.getLocalPicPath(ctx, "fruits", "apple"), false);
        // A folder at the remote picture's path makes writing that object fail, which is how the
        // store refuses the file here.
        assertTrue(remote("fruits/pic/apple.jpg").mkdirs());
        submit(activity, "pear", "梨");

        assertEquals(ctx.getString(R.string.word_upload_error), upload(activity));
        // The word list is sent before the picture fails, so it stays in the store even though the
        // upload ends on the error.
        assertTrue(remote("fruits.txt").exists());
    }

    @Test
    public void addDialogShowsThePictureSavedBySearch() throws Exception {
        WordListActivity activity = openEditor();
        // The English word is set before the image is tapped, since the search is expected to come
        // back with that keyword.
        activity.findViewById(R.id.fab_add_word).performClick();
        ((TextInputLayout) activity.dialog.getCustomView().findViewById(R.id.english)).getEditText().setText("pear");
        ImageView image = (ImageView) activity.dialog.getCustomView().findViewById(R.id.image);
        image.performClick();

        // Tapping the image starts the search screen; its intent names the file the picture must
        // be saved to.
        Intent search = shadowOf(activity).getNextStartedActivity();
        String saveAs = search.getStringExtra(ctx.getString(R.string.intent_crop_img_save_file));
        BufferedImage picture = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        // mkdirs must return true, so the save path's folder must not exist yet; a 60 by 40 RGB
        // image is then written there as JPEG.
        assertTrue(new File(saveAs).getParentFile().mkdirs() && ImageIO.write(picture, "jpg", new File(saveAs)));
        // Plays the search screen returning RESULT_OK with the keyword, which leads the dialog to
        // load the saved file into its image view.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra(ctx.getString(R.string.intent_ori_search_keyword), "pear"));
        // the picture fades in over the placeholder
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof TransitionDrawable); i++) {
            // Each round sleeps 50 ms of real time and runs the looper 50 ms, at most 100 rounds,
            // so the load can finish and its result be delivered.
            Thread.sleep(50);
            run(50);
        }
        // a picture decoded from the file, squared to the view
        assertTrue(((TransitionDrawable) image.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);
    }
}
