/*
 * Fills a 3-column grid of cells from a raw list that may hold WordEntry or
 * WordCardUtils.NewWordEntry objects. Binding resolves each item to a category name and a word,
 * shows the word, shows or hides the delete mark according to editMode, and loads the word's local
 * picture with Picasso. Each view holder gets one CellClickListener when it is created. That
 * listener asks the holder for its adapter position at tap time and fetches the item through
 * getItem, so positions stay right after removeItem shifts the later cells. Changing editMode does
 * not redraw anything until refreshItems is called.
 */
package mfe.com.mfewordcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

/**
 * The 3-column word grid. Items are the words of one category (WordEntry, with the category given)
 * or notebook words (WordCardUtils.NewWordEntry, each naming its own category, with a null
 * category). In edit mode every cell shows the delete mark.
 */
public class ItemCallbacks extends RecyclerView.Adapter<ItemCallbacks.CellViewHolder> {

    /**
     * Package-private so CellClickListener can read it at tap time; when null, taps do nothing.
     */
    ItemSelectCallback listener;

    /**
     * A raw list, because it may hold either item type that onBindViewHolder handles; it is the
     * caller's list, not a copy.
     */
    private final List items;
    /**
     * Only read for WordEntry items; NewWordEntry items name their own category, so this can be
     * null when only those are shown.
     */
    private final ReviewRecord category;
    private final Context context;
    private boolean editMode = false;

    /**
     * The list passed in is kept, not copied, as in WordListAdapter.
     */
    public ItemCallbacks(Context context, ReviewRecord category, List items) {
        this.context = context;
        this.category = category;
        this.items = items;
    }

    public void setOnItemClickListener(ItemSelectCallback l) {
        listener = l;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to the held list, which is also the caller's list, then redraws every cell.
     */
    public void appendItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved rebinds without a full refresh. Later cells move up one place, which
     * CellClickListener sees through getAdapterPosition; a pos outside the list throws
     * IndexOutOfBoundsException from List.remove.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; call refreshItems afterwards so the bound cells show or hide their
     * marks.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_grid_item_view, parent, false);
        CellViewHolder holder = new CellViewHolder(view);
        // One listener per holder, not per bind, because it looks up position and item when tapped
        // rather than capturing them.
        CellClickListener clickListener = new CellClickListener(this, holder);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        Object item = items.get(position);
        String categoryName;
        WordEntry word;
        // Any item that is not a WordEntry is cast to NewWordEntry, so another type would throw
        // ClassCastException here.
        if (item instanceof WordEntry) {
            categoryName = category.getWord();
            word = (WordEntry) item;
        } else {
            categoryName = ((WordCardUtils.NewWordEntry) item).getCategory();
            word = ((WordCardUtils.NewWordEntry) item).getEntry();
        }
        holder.titleView.setText(word.getWord());
        // INVISIBLE keeps the mark's space, so the cell layout does not shift when edit mode is
        // toggled.
        holder.markView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

        String picFilePath = WordCardUtils.findLocalPic(context, categoryName, word.getWord());
        // An empty path stands in for a missing picture because new File(null) throws
        // NullPointerException.
        File file = new File(picFilePath == null ? "" : picFilePath);
        // fit() waits until the cell is measured, and centerCrop then fills the cell; no_pic shows
        // while loading.
        Picasso.with(context).load(file).placeholder(R.drawable.no_pic).fit().centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Used by CellClickListener to fetch the item at the position it read at tap time.
     */
    Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Gets the adapter position, the item and the tapped cell view.
     */
    public interface ItemSelectCallback {
        void onItemClick(int index, Object data, View view);

        void onItemLongClick(int index, Object data, View view);
    }

    public class CellViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView markView;
        private ImageView imageView;

        public CellViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.text_1);
            markView = (ImageView) v.findViewById(R.id.mark);
            imageView = (ImageView) v.findViewById(R.id.image);
        }
    }
}
