package mfe.com.mfewordcard.adapter;

import android.view.View;

import mfe.com.mfewordcard.model.ReviewRecord;

/**
 * Forwards a card's tap and long tap to the adapter's callback with the position and category
 * captured at bind time.
 */
class CardItemClickListener implements View.OnClickListener, View.OnLongClickListener {

    final CardListAdapter adapter;
    final int position;
    final ReviewRecord item;

    CardItemClickListener(CardListAdapter adapter, int position, ReviewRecord item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemClick(position, item, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onItemLongClick(position, item, v);
        }
        return true;
    }
}
