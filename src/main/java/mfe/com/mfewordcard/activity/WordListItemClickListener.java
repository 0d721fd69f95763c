/*
 * Opens WordSlideActivity at the tapped word's index within the current category, passing the
 * category in its string form.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.adapter.WordListAdapter;

class WordListItemClickListener implements WordListAdapter.OnItemClickListener {

    final WordListActivity activity;

    WordListItemClickListener(WordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, Object data) {
        Intent intent = new Intent(activity, WordSlideActivity.class);
        intent.putExtra(activity.getString(R.string.intent_cate), activity.category.toString());
        intent.putExtra(activity.getString(R.string.intent_word_index), index);
        // Started for a result with REQUEST_EDIT_WORD, so the result comes back to this activity
        // under that code.
        activity.startActivityForResult(intent, WordListActivity.REQUEST_EDIT_WORD);
    }
}
