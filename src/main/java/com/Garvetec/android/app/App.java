/*
 * Application singleton that holds the signed-in account in memory, saves its id, username and
 * access token to a private SharedPreferences file, and owns a single Volley RequestQueue created
 * on first use. parseAccountResponse fills the account from the server's login JSON and saves it,
 * loadAccountFromPrefs restores it at startup, and logout clears it. Point changes pass through
 * setPoints or addPoints into updateSpinAvailability, which reports each unlocked spin to the spin
 * endpoint. getInstance() returns the object stored in onCreate.
 */
package com.Garvetec.android.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.Garvetec.android.R;
import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.config.AppConfig;
import com.Garvetec.android.utils.JsonRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belvovik.mobileads.Belvovik;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.adxmi.android.os.PointsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application implements ApiEndpoints {

	public static final String TAG = App.class.getSimpleName();
	private static App instance;
	private RequestQueue requestQueue;

	private SharedPreferences prefs;

	private String username;
	/**
	 * 0 means no account; SplashActivity treats a nonzero value as a saved session to verify.
	 */
	private long accountId = 0;
	private int errorCode;
	private String fullname;
	private String email;
	private String ipAddress;
	private String accessToken;
	private int state;
	private int points;
	private int spinsCount;
	/**
	 * 0 means no spin available and 1 means one is available.
	 */
	private int spinAvailability = 0;
	/**
	 * dailyRewardTime and currentTime are in milliseconds, as the 24-hour arithmetic in
	 * getNextRewardText requires.
	 */
	private long dailyRewardTime;
	private long currentTime;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so that classes in secondary dex files can load before
		// onCreate runs.
		android.support.multidex.MultiDex.install(base);
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Stored before any other setup, so the code below and every caller of getInstance() get
		// this object.
		instance = this;
		prefs = getSharedPreferences(getString(R.string.settings_file), MODE_PRIVATE);
		loadAccountFromPrefs();

		//belvoVik
		Belvovik.initialize(this);

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and that case counts
		// as unavailable.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}


	/**
	 * The id and token are copied into finals before the request is queued because the local clear
	 * at the end runs immediately; getParams, called later, would otherwise read 0 and "". Local
	 * account data is cleared whether or not a request is sent.
	 */
	public void logout() {
		final String accessToken = getAccessToken();
		final long accountId = getAccountId();

		Log.d("msg","accountId : " + accountId);

		if(App.getInstance().isNetworkAvailable() && App.getInstance().getAccountId() != 0) {
			JsonRequest logoutRequest = new JsonRequest(Request.Method.POST, logOutUrl, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
			                 PointsManager.getInstance(App.getInstance()).spendPoints(PointsManager.getInstance(App.getInstance()).queryPoints());

							try {
								Log.d("msg","Logout Response : " + response.toString());
								// The value is not used; only a missing or non-boolean field
								// reaches the catch.
								response.getBoolean("error");
							} catch (JSONException e) {
								e.printStackTrace();
								Log.d("msg","Logout : " + e.getStackTrace());
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("msg","Logout : " + error.getStackTrace());

					App.getInstance().clearAccountPrefs();
					App.getInstance().loadAccountFromPrefs();
				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					Log.d("msg","accountId : " + String.valueOf(accountId));
					params.put("accountId", Long.toString(accountId));
					params.put("accessToken",accessToken);
					return params;
				}
			};
			App.getInstance().addToRequestQueue(logoutRequest);
		}

		// Runs right after queueing, not after the server answers, so the local session ends even
		// when offline or when the request fails.
		App.getInstance().clearAccountPrefs();
		// Reloading after the clear resets the id to 0 and the username and token to "", while
		// fullname, points and the other fields keep their values.
		App.getInstance().loadAccountFromPrefs();
	}

	/**
	 * Returns true only when "error" is present and false and "account" is present. errorCode is
	 * updated whenever "error_code" exists, even on success. For example,
	 * {"error":true,"error_code":3} sets errorCode to 3 and returns false. A JSONException returns
	 * false, possibly after some fields were already set and before anything is saved.
	 */
	public Boolean parseAccountResponse(JSONObject response) {
		try {
			if (response.has("error_code")) {
				setErrorCode(response.getInt("error_code"));
			}
			if (!response.has("error")) {
				return false;
			}
			if (response.getBoolean("error")) {
				return false;

			} else {
				if (!response.has("account")) {
					return false;
				} else {
					// set first: the points below may unlock a spin, synced under this id
					setAccountId(response.getLong("accountId"));
					JSONArray accountArray = response.getJSONArray("account");

					if (accountArray.length() > 0) {
						JSONObject accountObj = (JSONObject) accountArray.get(0);
						setFullname(accountObj.getString("fullname"));
						setUsername(accountObj.getString("username"));
						setEmail(accountObj.getString("email"));
						setIpAddress(accountObj.getString("ip_addr"));
						setState(accountObj.getInt("state"));
						setSpinAvailability(accountObj.getInt("spin_availability"));
						setSpinsCount(accountObj.getInt("spins_count"));
						// setSpinsCount must run before setPoints, because setPoints checks for an
						// unlocked spin using spinsCount. The check can also change the
						// spin_availability value just read from the server to 1.
						setPoints(accountObj.getInt("points"));
						setDailyRewardTime(accountObj.getLong("daily_reward_time"));
						setCurrentTime(accountObj.getLong("current_time"));

			            Log.d("LEMO","Reward Time = "+dailyRewardTime);
						Log.d("LEMO","Current Time = "+currentTime);

                        //set points to offer wall
                        PointsManager.getInstance(App.getInstance()).spendPoints(PointsManager.getInstance(App.getInstance()).queryPoints());
                        // Reads the same points field as a string and parses it, so a value that
                        // is not an integer throws NumberFormatException rather than
                        // JSONException.
                        PointsManager.getInstance(App.getInstance()).awardPoints(Integer.parseInt(accountObj.getString("points")));

					}
					// Read after the account fields, so a missing token returns false with those
					// fields already changed but not saved.
					setAccessToken(response.getString("accessToken"));
					saveAccountToPrefs();
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setState(int accState) {
		state = accState;
	}

	public int getState() {
		return state;
	}

	public void setErrorCode(int errCode) {
		errorCode = errCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setFullname(String accFullname) {
		fullname = accFullname;
	}

	public void setEmail(String accEmail) {
		email = accEmail;
	}

	public void setIpAddress(String accIpAddress) {
		ipAddress = accIpAddress;
	}

	private void setDailyRewardTime(long dailyRewardTime) { this.dailyRewardTime = dailyRewardTime;}

	private void setCurrentTime(long currentTime) { this.currentTime = currentTime;}

	public int getPoints() {
		return points;
	}
	private void setPoints(int points) {
		this.points = points;
		updateSpinAvailability();
	}
	private void setSpinAvailability(int availability) {
		spinAvailability = availability;
	}
	private void setSpinsCount(int count) {
		spinsCount = count;
	}

	/**
	 * The first spin unlocks at 1000 points and the second at 8000; with spinsCount 2 or more
	 * nothing unlocks. For example, with spinsCount 1, 7999 points does nothing and 8000 sets
	 * availability to 1 and syncs. This method never sets availability to 0 and syncs again each
	 * time a condition holds.
	 */
	private void updateSpinAvailability() {
		if(spinsCount == 0 && points >= 1000) {
			setSpinAvailability(1);
			syncSpinStatus();
		}
		else if(spinsCount == 1 && points >= 8000) {
			setSpinAvailability(1);
			syncSpinStatus();
		}
	}
	public boolean hasSpinAvailable() { return spinAvailability != 0; }

	/**
	 * Does not recheck the thresholds, so the next unlock waits for the next setPoints or
	 * addPoints.
	 */
	public void useSpin() {
		setSpinAvailability(0);
		spinsCount++;
		syncSpinStatus();
	}

	/**
	 * Missing keys fall back to 0 and "", which is the logged-out state.
	 */
	public void loadAccountFromPrefs() {
		setAccountId(prefs.getLong(getString(R.string.settings_account_id), 0));
		setUsername(prefs.getString(getString(R.string.settings_account_username), ""));
		setAccessToken(prefs.getString(getString(R.string.settings_account_access_token), ""));
	}

	/**
	 * Three separate edits, each committed asynchronously by apply().
	 */
	public void saveAccountToPrefs() {
		prefs.edit().putLong(getString(R.string.settings_account_id), getAccountId()).apply();
		prefs.edit().putString(getString(R.string.settings_account_username), getUsername())
				.apply();
		prefs.edit()
				.putString(getString(R.string.settings_account_access_token), getAccessToken())
				.apply();
	}

	private void clearAccountPrefs() {
		prefs.edit().putLong(getString(R.string.settings_account_id), 0).apply();
		prefs.edit().putString(getString(R.string.settings_account_username), "").apply();
		prefs.edit().putString(getString(R.string.settings_account_access_token), "").apply();
	}

	/**
	 * Each call adds 1000 ms to currentTime, so the countdown advances one second for each call.
	 * The remaining time is 86,400,000 ms minus the elapsed time. For example, 3,600,000 ms
	 * elapsed leaves 82,800,000 ms, shown as 23:00:00: 23 hours, 1380 − 1380 = 0 minutes and
	 * 82,800 − 82,800 = 0 seconds.
	 */
	public String getNextRewardText() {
		// increment time with the update delay
		currentTime += 1000;

		long remainingTime = 1000 * 60 * 60 * 24 - (currentTime - dailyRewardTime);

		// if time is zero or negative, say collect reward now
		if (remainingTime <= 0)
			return "Collect Daily Reward Now!";

		String remainingTimeString = String.format("%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(remainingTime),
				TimeUnit.MILLISECONDS.toMinutes(remainingTime) - TimeUnit.HOURS
						.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingTime)),
				TimeUnit.MILLISECONDS.toSeconds(remainingTime) - TimeUnit.MINUTES
						.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));

		return getResources().getString(R.string.button_next_reward_in) + remainingTimeString;
	}

	public void refreshPoints() {
		String url = getPointsUrl + "?userid=" + getInstance().getAccountId();

		JsonRequest pointsRequest = new JsonRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Without a "points" field the old total is kept, but it is still sent to
						// PointsManager below.
						if (response.has("points")) {
							try {
								setPoints(response.getInt("points"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// spendPoints is called with the amount queryPoints returns, then
						// awardPoints with the local total.
						PointsManager.getInstance(App.getInstance()).spendPoints(PointsManager.getInstance(App.getInstance()).queryPoints());
						PointsManager.getInstance(App.getInstance()).awardPoints(points);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("msg","Points : " + error.getStackTrace());
			}
		});
		getInstance().addToRequestQueue(pointsRequest);
	}

	public static synchronized App getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		// Created from the application context, so the queue does not hold an activity.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to TAG.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * The local total and the spin check change before the server answers, and an error response
	 * does not undo them. type must not be null. The daily reward tag sets dailyRewardTime to
	 * currentTime, so the next getNextRewardText call adds 1000 ms and shows 23:59:59.
	 */
	public void addPoints(int points, String type) {
		this.points += points;

		updateSpinAvailability();

		if(type.equals(AppConfig.dailyRewardTag)) {
			dailyRewardTime = currentTime;
		}

		String url = pointAddUrl + "?userid=" + getInstance().getAccountId() + "&points="+points+"&type="+type;

		JsonRequest pointsRequest = new JsonRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d("msg","Response Points : " + response.toString());
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("msg","Points : " + error.getStackTrace());
			}
		});
		getInstance().addToRequestQueue(pointsRequest);
	}

	/**
	 * Sends the current availability and count; both the response and any error are ignored.
	 */
	private void syncSpinStatus() {
		String url = spinUpdateUrl + "?userid=" + getInstance().getAccountId() +
				"&spinAvailability=" + spinAvailability + "&spinsCount=" + spinsCount;

		JsonRequest spinRequest = new JsonRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {}
		});

		getInstance().addToRequestQueue(spinRequest);
	}
}
