package mfe.com.mfewordcard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Forwards a tap or long press on a grid cell to the adapter's listener, with the cell's position
 * at the time of the tap, so removals before it are counted.
 */
class CellClickListener implements View.OnClickListener, View.OnLongClickListener {

    final ItemCallbacks adapter;
    final RecyclerView.ViewHolder holder;

    CellClickListener(ItemCallbacks adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemClick(position, adapter.getItem(position), v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
            adapter.listener.onItemLongClick(position, adapter.getItem(position), v);
        }
        return true;
    }
}
