/*
 * Runs when the pulse on a word-book item ends. In edit mode, the tapped word is removed from
 * storage, from the activity's list and from the adapter; if the list is then empty, the empty
 * view replaces the grid and the toolbar is rebuilt. Outside edit mode, WordBookSlideActivity is
 * opened at that index. The shared itemAnimating flag is cleared afterwards in both cases.
 */
package mfe.com.mfewordcard.activity;

import android.content.Intent;
import android.view.View;

import com.nineoldandroids.animation.Animator;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;

class WordBookItemAnimListener implements Animator.AnimatorListener {

    final WordBookItemListener owner;
    final int position;

    WordBookItemAnimListener(WordBookItemListener wordBookItemListener,
                                     int pos) {
        this.owner = wordBookItemListener;
        this.position = pos;
    }

    @Override public void onAnimationStart(Animator animator) {

    }

    @Override public void onAnimationEnd(Animator animator) {
        if (owner.activity.wordAdapter.isEditMode()) {
            // The entry is read before the list removal, because removeNewWord needs its category
            // and entry.
            WordCardUtils.NewWordEntry word = owner.activity.words.get(position);
            WordCardUtils.removeNewWord(owner.activity,
                    word.getCategory(),
                    word.getEntry());
            // The list and the adapter are both trimmed at the same position so their indexes stay
            // in step.
            owner.activity.words.remove(position);
            owner.activity.wordAdapter.removeItem(position);
            if (owner.activity.words.isEmpty()) {
                owner.activity.emptyView.setVisibility(View.VISIBLE);
                owner.activity.recyclerView.setVisibility(View.GONE);
                owner.activity.setupToolbarContent();
            }
        }
        else {
            Intent intent = new Intent(
                    owner.activity,
                    WordBookSlideActivity.class);
            intent.putExtra(
                    owner.activity.getString(
                            R.string.intent_word_index),
                    position);
            owner.activity.startActivity(intent);
        }
        // Cleared last so WordBookItemListener accepts the next tap.
        owner.activity.itemAnimating = false;
    }

    @Override public void onAnimationCancel(Animator animator) {

    }

    @Override public void onAnimationRepeat(Animator animator) {

    }
}
