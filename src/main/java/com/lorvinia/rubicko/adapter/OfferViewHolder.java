/*
 * Holds one offer row's views, and a tap anywhere on the row opens DetailsActivity for the offer
 * at this row's adapter position, passing the offer and the shared colour string as extras.
 */
package com.lorvinia.rubicko.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.activity.DetailsActivity;
import com.lorvinia.rubicko.model.Offer;

import java.util.List;

public class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView nameView;
    public TextView priceView;
    public ImageView iconView;
    List<Offer> offers;
    public String descColor;

    public OfferViewHolder(View view, List<Offer> offers, String offerDescColor) {
        super(view);
        this.offers=offers;
        this.descColor=offerDescColor;

        view.setOnClickListener(this);

        nameView = (TextView) view.findViewById(R.id.textViewAppName);
        priceView = (TextView) view.findViewById(R.id.textViewPrice);
        iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
    }

    @Override
    public void onClick(View v) {
        // The offer is looked up at tap time by adapter position in the list shared with
        // OfferAdapter.
        Offer currentOffer = offers.get(getAdapterPosition());

        Intent intent = new Intent(v.getContext(),DetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys must match what DetailsActivity reads, and Offer must be Serializable
        // for this overload.
        intent.putExtra("offer_details", currentOffer);
        intent.putExtra("offerDescColor", this.descColor);
        v.getContext().startActivity(intent);
    }
}
