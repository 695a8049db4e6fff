/*
 * Turns a list of offers into RecyclerView rows showing name, icon and payout. Each holder gets
 * the same list and colour string so that a tap can open the detail screen. The displayed payout
 * scales app offers by the stored tag_cr_key rate, and for CPR app offers it first adds the
 * re-open amount; other offers show their payout unchanged.
 */
package com.lorvinia.rubicko.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvinia.rubicko.AppUtils;
import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.data.AppOffer;
import com.lorvinia.rubicko.model.Offer;
import com.lorvinia.rubicko.model.OfferType;
import com.lorvinia.util.PreferenceStore;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferViewHolder> {

    private List<Offer> offers;
    private Context context;
    private String descColor;

    public OfferAdapter(Context context, List<Offer> offers, String offerDescColor) {
        this.offers = offers;
        this.context = context;
        this.descColor= offerDescColor;
    }

    /**
     * Every holder shares this adapter's list, so it must be the same list the adapter binds from.
     */
    public OfferViewHolder createOfferViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.offers_row, null);
        OfferViewHolder mh = new OfferViewHolder(view, this.offers, descColor);

        return mh;
    }

    public void bindOffer(OfferViewHolder holder, int position) {
        // App offers are scaled by the conversion rate; CPR offers add the re-open amount first
        Float payout = 0.0f;
        String currencyLabel = "";
        // Worked example with a stored rate of "10": a CPR app offer with payout 2 and re-open
        // amount 3 shows (2 + 3) × 10 = 50, a non-CPR app offer with payout 2 shows 20, and any
        // other offer with payout 2 shows 2.
        payout = offers.get(position) instanceof AppOffer ?
                (OfferType.CPR.equals(offers.get(position).getOfferType()) ? (offers.get(position).getPayout()+((AppOffer)offers.get(position)).getCprAmount()) * Float.parseFloat(PreferenceStore.getInstance(context).getString("tag_cr_key","1")) : (offers.get(position).getPayout() * Float.parseFloat(PreferenceStore.getInstance(context).getString("tag_cr_key","1")))) : offers.get(position).getPayout();

        payout = AppUtils.round(payout,2);
        // The default here is "INR"; equalsIgnoreCase treats it like "inr", so the rupee string is
        // shown.
        currencyLabel = PreferenceStore.getInstance(context).getString("tag_cv_key","INR");
        currencyLabel = currencyLabel.equalsIgnoreCase("inr") ? context.getString(R.string.rupee) : currencyLabel;


        holder.nameView.setText(offers.get(position).getName());
        holder.priceView.setText("Get "+currencyLabel+" "+payout);

        Picasso.with(this.context)
                .load(offers.get(position).getImage().replaceAll(" ", "%20"))
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .into(holder.iconView);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOfferViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        bindOffer(holder,position);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

}
