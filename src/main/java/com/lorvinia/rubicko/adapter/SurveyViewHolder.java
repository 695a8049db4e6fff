/*
 * Holds one survey row's name and price views. A tap opens WebViewActivity with the survey's offer
 * label as the "url" extra, or shows a toast when that label is null.
 */
package com.lorvinia.rubicko.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.activity.WebViewActivity;
import com.lorvinia.rubicko.model.Payout;

import java.util.List;

public class SurveyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView nameView;
    public TextView priceView;
    List<Payout> surveys;

    public SurveyViewHolder(View view, List<Payout> surveys) {
        super(view);
        this.surveys=surveys;

        view.setOnClickListener(this);

        nameView = (TextView) view.findViewById(R.id.textViewSurveyName);
        priceView = (TextView) view.findViewById(R.id.textViewCirclePrice);
    }

    @Override
    public void onClick(View v) {
        // Only null is rejected; an empty label still opens the web view.
        if (surveys.get(getAdapterPosition()).getOfferLabel() !=null){
            Intent intent = new Intent(v.getContext(), WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("url",surveys.get(getAdapterPosition()).getOfferLabel());

            v.getContext().startActivity(intent);
        }else{
            Toast.makeText(v.getContext(), "Please try again later!Sorry for inconvenience", Toast.LENGTH_SHORT).show();
        }


    }
}
