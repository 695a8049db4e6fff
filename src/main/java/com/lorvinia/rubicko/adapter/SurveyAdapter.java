/*
 * Binds survey payout entries into RecyclerView rows with a name and a round price badge, and
 * gives each holder the list so a tap can open the survey. Missing names and prices get fallbacks,
 * and badge backgrounds follow a fixed pattern by position.
 */
package com.lorvinia.rubicko.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvinia.rubicko.AppUtils;
import com.lorvinia.rubicko.R;
import com.lorvinia.rubicko.model.Payout;
import com.lorvinia.util.PreferenceStore;

import java.util.List;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyViewHolder> {

    private List<Payout> surveys;
    private Context context;

    public SurveyAdapter(Context context, List<Payout> surveys) {
        this.surveys = surveys;
        this.context = context;
    }

    public SurveyViewHolder createSurveyViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.survey_row, null);
        SurveyViewHolder mh = new SurveyViewHolder(view, this.surveys);

        return mh;
    }

    /**
     * A missing or empty price shows a range from 5 to 150 times the stored tag_cr_key rate, each
     * rounded with a scale of 2: a rate of "2" gives "Get <label> 10.0-300.0".
     */
    public void bindSurvey(SurveyViewHolder holder, int position) {

        String price = surveys.get(position).getPrice();
        String surveyName = surveys.get(position).getName();
        String currencyLabel = PreferenceStore.getInstance(context).getString("tag_cv_key", "INR");
        currencyLabel = currencyLabel.equalsIgnoreCase("inr") ? context.getString(R.string.rupee) : currencyLabel;

        Float surveyReward = 0.0f;
        Float minSurveyPrice = 0.0f;
        Float maxSurveyPrice = Float.valueOf(PreferenceStore.getInstance(context).getString("tag_cr_key", "1")) * 150.0F;
        minSurveyPrice = (Float.valueOf(PreferenceStore.getInstance(context).getString("tag_cr_key", "1"))) * 5.0F;
        minSurveyPrice = AppUtils.round(minSurveyPrice, 2);
        maxSurveyPrice = AppUtils.round(maxSurveyPrice, 2);



        if (price !=null && !price.isEmpty()) {
            holder.priceView.setText(price);
        } else {
            holder.priceView.setText("Get " + currencyLabel + " " + minSurveyPrice+"-"+maxSurveyPrice);
        }

        if (surveyName !=null && !surveyName.isEmpty()) {
            holder.nameView.setText(surveyName);
        } else {
            // The fallback name is 1-based, so the row at position 0 reads "Survey 1".
            holder.nameView.setText("Survey "+ (position + 1));
        }


        // Position modulo 3 picks the badge: 0 green, 1 orange, 2 green, so rows repeat green,
        // orange, green.
        if (position % 3 == 0) {
            holder.priceView.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.context, R.drawable.circle_green));
        } else if (position % 3 == 1) {
            holder.priceView.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.context, R.drawable.circle_orange));
        } else {
            holder.priceView.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.context, R.drawable.circle_green));
        }

    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSurveyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SurveyViewHolder holder, int position) {
        bindSurvey(holder, position);
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

}
