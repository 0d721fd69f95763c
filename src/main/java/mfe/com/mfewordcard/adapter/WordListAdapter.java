/*
 * Shows a list of WordEntry rows in a RecyclerView, with one extra footer row after them.
 * getItemCount reports the word count plus one, getItemViewType marks the last position as the
 * footer, and onCreateViewHolder inflates the matching layout. Each word row shows the word and
 * its Chinese text, shows a mark when a local voice file exists, and loads a local picture with
 * rounded corners through Picasso. Row clicks go through ItemClickListener to the listener set
 * with setOnItemClickListener.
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
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.List;

import mfe.com.mfeutils.image.transform.ImageTransformBuilder;
import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.ReviewRecord;
import mfe.com.mfewordcard.model.WordEntry;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so ItemClickListener can read it; when it is null, clicks are ignored.
     */
    OnItemClickListener listener;

    private List<WordEntry> items;
    /**
     * Only its getWord() is used, as the first argument of the local voice and picture lookups.
     */
    private ReviewRecord category;
    private Context context;

    public List<WordEntry> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself and not a copy, so the mutators below change the caller's list,
     * which must be modifiable.
     */
    public WordListAdapter(Context context, ReviewRecord category, List<WordEntry> items) {
        this.context = context;
        this.items = items;
        this.category = category;

    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The new words go at the end, before the footer, and every row is redrawn.
     */
    public void appendItems(List<WordEntry> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public void setItems(List<WordEntry> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public void setItemsAt(List<WordEntry> items, int pos) {
        this.items.clear();
        this.items.addAll(items);
        notifyItemChanged(pos);
    }

    /**
     * The new word's index is size minus one, and the footer moves down one position.
     */
    public void addItem(WordEntry item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * pos must be a word index below items.size(), and the later words shift up by one.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyItemRemoved(pos);
    }

    // view type constants
    private class ViewTypes {

        /**
         * getItemViewType never returns TYPE_HEADER, so only the item and footer types reach
         * onCreateViewHolder.
         */
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_ITEM = 2;
        public static final int TYPE_FOOTER = 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case ViewTypes.TYPE_ITEM: {
                View view = LayoutInflater.from(context).inflate(R.layout.wordlist_item_view, parent, false);
                holder = new WordViewHolder(view);
                break;
            }
            case ViewTypes.TYPE_FOOTER: {
                View view = LayoutInflater.from(context).inflate(R.layout.wordlist_item_footer_view, parent, false);
                // The footer is not a WordViewHolder, so onBindViewHolder leaves it unbound.
                holder = new FooterViewHolder(this, view);
                break;
            }

            // Any unrecognised view type falls back to a word row.
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.wordlist_item_view, parent, false);
                holder = new WordViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder vh = (WordViewHolder) holder;
            final WordEntry item = items.get(position);
            vh.titleView.setText(item.getWord());
            vh.subtitleView.setText(item.getChinese());

            // mark
            if (WordCardUtils.findLocalVoice(context, category.getWord(), item.getWord()) == null) {
                // INVISIBLE rather than GONE keeps the mark's space, so rows with and without a
                // voice file line up.
                vh.markView.setVisibility(View.INVISIBLE);
            } else {
                vh.markView.setVisibility(View.VISIBLE);
            }

            // picture
            String picFilePath = WordCardUtils.findLocalPic(context, category.getWord(), item.getWord());
            // new File(null) would throw a NullPointerException, so a missing picture becomes an
            // empty path, and no_pic is the placeholder while Picasso tries to load it.
            if (picFilePath == null) {
                picFilePath = "";
            }
            File file = new File(picFilePath);
            // Only corners 0 and 3 get the card radius from resources, and corners 1 and 2 stay
            // square.
            int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.word_list_card_corner_radius);
            Transformation transform = new ImageTransformBuilder()
                    .cornerRadius(0, cornerRadius)
                    .cornerRadius(1, 0.0F)
                    .cornerRadius(2, 0.0F)
                    .cornerRadius(3, cornerRadius)
                    .build();
            Picasso.with(context).load(file).placeholder(R.drawable.no_pic).fit().transform(transform).into(vh.imageView);

            // A new listener is made on every bind and captures this position and item.
            vh.itemView.setOnClickListener(new ItemClickListener(this, position, item));
        }
    }

    /**
     * Example: with 3 words, positions 0 to 2 are words, and position 3 equals items.size(), so it
     * is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // the row after the last word is the footer
        if (position == items.size()) {
            return ViewTypes.TYPE_FOOTER;
        }
        return ViewTypes.TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no footer, and otherwise the one extra row is the
        // footer.
        return (items == null) ? 0 : items.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {
        /**
         * data receives the clicked WordEntry, typed as Object.
         */
        void onItemClick(int position, Object data);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView markView;
        private ImageView imageView;

        /**
         * Looks up the four child views once, so binding does not repeat findViewById.
         */
        public WordViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.text_1);
            subtitleView = (TextView) v.findViewById(R.id.text_2);
            markView = (ImageView) v.findViewById(R.id.mark);
            imageView = (ImageView) v.findViewById(R.id.image);
        }
    }
}
