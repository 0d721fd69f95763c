/*
 * Opens a web dictionary lookup for the fragment's word when the dictionary button is tapped. The
 * fragment attaches this listener only after it has parsed the word.
 */
package mfe.com.mfewordcard.fragment;

import android.view.View;

import mfe.com.mfewordcard.Utils.WordCardUtils;

class DictClickListener implements View.OnClickListener {
    final WordCardFragment fragment;

    DictClickListener(WordCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WordCardUtils.openWebDictionary(fragment.getActivity(), fragment.word.getWord());
    }
}
