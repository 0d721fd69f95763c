/*
 * Backs the results grid with a list of ImageItem that it keeps after construction and changes in
 * place. SearchTask calls clear and addAll to replace or extend it. Binding a cell loads its
 * thumbnail with Glide and wires a per-cell AdapterItemClickListener that forwards to the listener
 * set through setOnItemClickListener.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mfe.com.mfeutils.R;

public class ResultAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ImageItem> items;
    OnItemClickListener itemClickListener;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        TextView sizeText;

        public ImageViewHolder(View view){
            super(view);
            sizeText = (TextView)view.findViewById(R.id.size);
            thumbView = (ImageView)view.findViewById(R.id.image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position,Object item);
    };

    public ResultAdapter(Context context, List<ImageItem> dataSet) {
        this.context = context;
        items = dataSet;
    }

    public void clear(){
        // Size is taken before clearing so the removed range from 0 to dataSize can still be
        // passed on.
        int dataSize = items.size();
        items.clear();
        notifyItemRangeRemoved(0,dataSize);// need notify the data change
    }
    public void addAll(List<ImageItem> dataSet){
        // The old size is the first new index: adding 20 items to 40 inserts 20 at 40, the range
        // 40 to 59.
        int dataSize = items.size();
        items.addAll(dataSet);
        notifyItemRangeInserted(dataSize,dataSet.size());
    }

    public ImageViewHolder newViewHolder(ViewGroup parent,
                                                  int viewType) {
        View infoCardView = LayoutInflater.from(context).inflate(R.layout.image_card,
                parent, false);
        return new ImageViewHolder(infoCardView);
    }


    public void bindViewHolder(ImageViewHolder holder, int position) {
        ImageItem item = items.get(position);
        // The label shows position and reported size, e.g. "(3)640x480"; ThumbnailLoadListener
        // makes it visible once the thumbnail loads.
        holder.sizeText.setText("("+position+")"+item.getWidth()+"x"+item.getHeight());
        com.bumptech.glide.Glide.with(context).load(item.thumbUrl).fitCenter().placeholder(R.drawable.transparent)
                .crossFade().listener(new ThumbnailLoadListener(this,holder)).into(holder.thumbView);
        // A fresh listener on every bind captures this position and item, so a recycled cell
        // always reports what it currently shows.
        holder.itemView.setOnClickListener(new AdapterItemClickListener(this,position,item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder)holder,position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
