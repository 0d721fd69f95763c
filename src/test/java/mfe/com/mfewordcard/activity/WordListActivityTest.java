package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import mfe.com.mfeutils.file.FileUtils;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The word-list editor: the create dialog adds a new word, and replaces the word of the same name;
 * the upload sends the list to the remote store.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest extends WordScreenTestBase {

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
        putLocalWords("fruits", FRUIT_WORDS);
        WordListActivity activity = start(WordListActivity.class, intent(WordListActivity.class)
                .putExtra(ctx.getString(R.string.intent_cate), FRUITS));
        assertEquals(3, activity.adapter.getItems().size());

        submit(activity, "pear", "梨");
        submit(activity, "Apple ", "红苹果");

        List<String> lines = FileUtils.readLines(WordCardUtils.getCategoryDir(ctx, "fruits.txt"), "", null);
        assertEquals(4, lines.size());
        assertEquals("红苹果", word(lines.get(0)).getExample());
        assertEquals("pear", word(lines.get(3)).getWord());
        assertEquals(4, activity.adapter.getItems().size());
    }

    @Test
    public void uploadSendsTheWordListToTheRemoteStore() throws Exception {
        putLocalWords("fruits", FRUIT_WORDS);
        WordListActivity activity = start(WordListActivity.class, intent(WordListActivity.class)
                .putExtra(ctx.getString(R.string.intent_cate), FRUITS));
        submit(activity, "pear", "梨");

        activity.findViewById(R.id.fab_upload).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView button = (TextView) dialog.getActionButton(DialogAction.POSITIVE);
        run(100);
        for (int i = 0; i < 100 && !button.isEnabled(); i++) {
            Thread.sleep(50);
            run(50);
        }

        assertEquals(ctx.getString(R.string.word_upload_success), button.getText().toString());
        File uploaded = new File(new File(remote.getRoot(), ctx.getString(R.string.oss_bucket)), "fruits.txt");
        assertEquals(4, FileUtils.readLines(uploaded.getPath(), "", null).size());
    }
}
