/*
 * Click handler bound to one grid cell; it passes the position and ImageItem captured at bind time
 * to the adapter's item listener, and does nothing when none has been set.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener {
    final ResultAdapter adapter;
    final int position;
    final ImageItem item;

    AdapterItemClickListener(ResultAdapter adapter,int position,ImageItem item){
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, item);
        }
    }
}
