/*
 * Click handler for one word row, which holds the adapter, the row's bound position and its entry,
 * and passes the position and entry to the adapter's listener.
 */
package mfe.com.mfewordcard.adapter;

import android.view.View;

import mfe.com.mfewordcard.model.WordEntry;

class ItemClickListener implements View.OnClickListener {

    final WordListAdapter adapter;
    final int position;
    final WordEntry item;

    ItemClickListener(WordListAdapter adapter, int position, WordEntry item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, item);
        }
    }
}
