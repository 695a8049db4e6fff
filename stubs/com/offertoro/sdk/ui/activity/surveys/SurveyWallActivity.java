// Stand-in for the OfferToro SDK's SurveyWallActivity: g() gives the survey wall's Context, null as the stand-in opens no wall.
package com.offertoro.sdk.ui.activity.surveys;

import android.content.Context;

public class SurveyWallActivity {

	public static Context g() {
		return null;
	}
}
