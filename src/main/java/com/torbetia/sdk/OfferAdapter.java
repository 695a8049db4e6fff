/*
 * Shows a list of offers in a RecyclerView. Each row has a logo, text fields and an action button
 * labelled with the amount. addOffers appends offers page by page, and clear removes them all. A
 * tap on the button gives it the clicked look, marks the offer and passes it to the WallListener.
 * Binding any row among the last three asks that listener for more offers.
 */
package com.torbetia.sdk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} for offers list.
 */
class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    /**
     * Holds one row's views, looked up once per inflated row, and turns a button tap into a
     * position for the adapter's click listener.
     */
    static class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        interface OnOfferClickListener {
            void onItemClick(int position);
        }

        private final ImageView logoView;
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView categoryView;
        private final TextView actionButton;

        /**
         * Held weakly; the adapter's itemListener field keeps the listener reachable for as long
         * as the adapter lives.
         */
        private final WeakReference<OnOfferClickListener> clickListener;

        OfferViewHolder(View itemView, OnOfferClickListener clickListener) {
            super(itemView);

            logoView = (ImageView) itemView.findViewById(R.id.kiwi_item_logo);
            titleView = (TextView) itemView.findViewById(R.id.kiwi_item_title);
            descriptionView = (TextView) itemView.findViewById(R.id.kiwi_item_description);
            categoryView = (TextView) itemView.findViewById(R.id.kiwi_item_category);
            actionButton = (TextView) itemView.findViewById(R.id.kiwi_item_action);
            // Only the action button reacts to taps, not the whole row.
            actionButton.setOnClickListener(this);

            this.clickListener = new WeakReference<>(clickListener);
        }

        /**
         * Bind data to the view.
         *
         * @param offer        The data source.
         * @param currencyText {@link String} format for currency label.
         */
        void bind(Offer offer, String currencyText) {
            // logo
            Picasso.with(logoView.getContext())
                    .load(offer.getLogo() == null ? null
                            : JsonUtils.replace("https://www.sdk-host.example/img/offers/{$LOGO}", "{$LOGO}", offer.getLogo()))
                    .placeholder(R.drawable.kiwi_placegolder)
                    .into(logoView);

            // title, description, category
            // action button
            setTextOrHide(titleView, offer.getName());
            setTextOrHide(descriptionView, offer.getInstructions());
            setTextOrHide(categoryView, offer.getCategory());
            setTextOrHide(titleView, offer.getName());
            // A format of "{$AMOUNT} coins" with amount "5.0" shows "5.0 coins"; with no format, "5.0".
            setTextOrHide(actionButton, JsonUtils.replace(currencyText == null ? "{$AMOUNT}" : currencyText,
                    "{$AMOUNT}", offer.getAmount()));

            // Both branches set a background because holders are reused. Without the else, a
            // recycled row would keep the clicked look of the offer it showed before.
            if (offer.isClicked()) {
                actionButton.setBackgroundResource(R.drawable.kiwi_action_button_clicked);
            } else {
                actionButton.setBackgroundResource(R.drawable.kiwi_action_button_default);
            }
        }

        /**
         * Null, empty and whitespace-only text hide the view with GONE, so it takes no space.
         * VISIBLE is set again because a reused view may have been hidden for an earlier offer.
         */
        void setTextOrHide(TextView v, String text) {
            if (text != null && text.trim().length() != 0) {
                v.setText(text);
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The look changes at once, even when the listener is gone. The adapter's listener
            // marks the offer, so later binds keep the clicked background.
            actionButton.setBackgroundResource(R.drawable.kiwi_action_button_clicked);
            if (clickListener.get() != null) {
                // getLayoutPosition gives the row's position in the latest layout, which is
                // checked against the list before use.
                clickListener.get().onItemClick(getLayoutPosition());
            }
        }

    }

    private final OfferViewHolder.OnOfferClickListener itemListener =
            new OfferViewHolder.OnOfferClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A row tapped before it is bound again, e.g. just after clear, names no offer.
                    if (position < 0 || position >= offers.size()) {
                        return;
                    }
                    Offer offer = getOffer(position);

                    // Marking the offer makes every later bind of this row draw the clicked
                    // background.
                    offer.markClicked();

                    if (listener != null) {
                        listener.onOfferClick(offer);
                    }
                }
            };

    private final WallListener listener;

    /**
     * Null until setCurrency is called; bind then shows the bare amount.
     */
    private String currency = null;
    /**
     * A LinkedList, so get(position) walks the list from one end.
     */
    private final List<Offer> offers = new LinkedList<>();

    /**
     * @param l The listener to handle click events.
     */
    OfferAdapter(WallListener l) {
        listener = l;
    }

    void setCurrency(String format) {
        currency = format;
    }

    /**
     * Create a new {@link OfferViewHolder} and initializes some private
     * fields to be used by RecyclerView.
     */
    @Override
    public OfferAdapter.OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Replaces the contents of a view (invoked by the recycler view).
     */
    @Override
    public void onBindViewHolder(OfferAdapter.OfferViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public OfferViewHolder createHolder(ViewGroup parent, @SuppressWarnings("unused") int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kiwi_item_offer, parent, false);
        return new OfferViewHolder(itemView, itemListener);
    }

    public void bindItem(OfferViewHolder holder, int position) {
        // The currency format is read at bind time, so rows bound before setCurrency keep the old
        // label until they are bound again.
        holder.bind(offers.get(position), currency);

        // invoke callback close to the end of the list
        if (getItemCount() - 3 <= position) {
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    private Offer getOffer(int position) {
        return offers.get(position);
    }

    void addOffers(List<Offer> newOffers) {
        // The start index is taken before addAll: 10 existing offers plus 5 new ones notifies
        // positions 10 to 14.
        int start = offers.size();
        offers.addAll(newOffers);
        notifyItemRangeInserted(start, newOffers.size());
    }

    void clear() {
        offers.clear();
        // A full refresh, because every row is gone.
        notifyDataSetChanged();
    }

}
