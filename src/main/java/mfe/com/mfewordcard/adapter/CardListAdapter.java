/*
 * Binds a list of ReviewRecord items to cards in a RecyclerView. Each card's title comes from
 * getCategory and its subtitle comes from getCorrectCount through a string resource. The picture
 * is left to an optional CardImageLoader, so the host decides how to fill and colour it. Taps and
 * long taps on a card go through a CardItemClickListener made at bind time, which reads the
 * adapter's callback field only when the tap happens. A callback set after binding therefore still
 * receives taps, and with no callback taps are dropped while long taps are still consumed.
 */
package mfe.com.mfewordcard.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.model.ReviewRecord;

/**
 * One card per category: its title, its word count and a picture that the host loads and colours.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    /**
     * Package-private so CardItemClickListener can read it at tap time; null means taps are
     * ignored.
     */
    CardClickCallback callback;

    private CardImageLoader imageLoader;
    private List<ReviewRecord> items;
    private Context context;

    /**
     * The list passed in is kept, not copied, like WordListAdapter's.
     */
    public CardListAdapter(Context context, List<ReviewRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The held list is the one given to the constructor, so its contents are replaced in place
     * rather than swapping references.
     */
    public void setItems(List<ReviewRecord> items) {
        // Passing the held list itself skips clear(), which would otherwise empty it before addAll
        // copied from it and leave no cards.
        if (items != this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
        // A full refresh rebinds every card, so each one also gets a new listener with its current
        // position.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CardClickCallback l) {
        callback = l;
    }

    public void setImageLoader(CardImageLoader loader) {
        imageLoader = loader;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_list_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        ReviewRecord item = items.get(position);
        holder.titleView.setText(item.getCategory());
        // The correct count fills the resource's format argument, for example 12 gives that string
        // with 12 in place.
        holder.subtitleView.setText(context.getString(R.string.main_card_word_count, item.getCorrectCount()));
        // Without a loader the image view is not touched during binding.
        if (imageLoader != null) {
            imageLoader.loadCardImage(item, holder.cardView, holder.imageView);
        }
        // A new listener on every bind captures the position and item as they are now; it is
        // rebuilt whenever the card rebinds.
        CardItemClickListener listener = new CardItemClickListener(this, position, item);
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setOnLongClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no cards instead of failing.
        return (items == null) ? 0 : items.size();
    }

    public interface CardClickCallback {
        void onItemClick(int index, Object item, View view);

        void onItemLongClick(int index, Object item, View view);
    }

    /**
     * Loads a category's picture into its card, so the host can colour the card from it.
     */
    public interface CardImageLoader {
        void loadCardImage(ReviewRecord item, CardView card, ImageView image);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView imageView;
        private TextView titleView;
        private TextView subtitleView;

        public CardViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.card);
            imageView = (ImageView) v.findViewById(R.id.image);
            titleView = (TextView) v.findViewById(R.id.text_1);
            subtitleView = (TextView) v.findViewById(R.id.text_2);
        }
    }
}
