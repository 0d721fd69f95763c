/*
 * Holder for the adapter's footer row; it keeps a reference to its adapter and binds no data.
 */
package mfe.com.mfewordcard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder {

    final WordListAdapter adapter;

    FooterViewHolder(WordListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
