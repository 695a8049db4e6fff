/*
 * Gson mapping whose only field is the Payout list read from the "su" key. The list is null when
 * that key is absent.
 */
package com.lorvinia.rubicko.response.survey;

import com.lorvinia.rubicko.model.Payout;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyResponse {
    @Expose
    @SerializedName("su")
    private List<Payout> surveys;

    public List<Payout> getSurveys() {
        return surveys;
    }
}
