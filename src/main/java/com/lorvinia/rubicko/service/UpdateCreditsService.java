/*
 * Reports a completed offer to a server. onStartCommand fills the shared params map with device
 * details, stored offer fields and an encrypted "androidId#offerId" token, then starts
 * CountryLookupTask. On a background thread the task tries three IP-geolocation services in turn,
 * stopping at the first that succeeds, and adds country, state and city to params. After the task
 * finishes, sendCreditsRequest runs on the main thread 3 seconds later and POSTs params as JSON to
 * a URL read from preferences. A "success" of 0 marks the offer completed, clears the stored offer
 * id and stops the service; a non-zero code, an unparsable reply or a network error also stops it.
 */
package com.lorvinia.rubicko.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvinia.rubicko.Constants;
import com.lorvinia.rubicko.RequestHelper;
import com.lorvinia.util.AppLogger;
import com.lorvinia.util.Encryptor;
import com.lorvinia.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateCreditsService extends Service {

	private Encryptor cipher;
	private String androidId,imei,source,model,brand;
	private String offerType, osVersion;
	RequestHelper networkHelper;
	private String country = "",city="",state="";
	/**
	 * The map is filled first by onStartCommand and then by the background lookup, and it is
	 * serialized only when the credits request is built.
	 */
	private Map<String, String> params = new HashMap<String,String>();
	private String successCode;
	PreferenceStore prefs;
	
	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		cipher = new Encryptor();
		networkHelper = new RequestHelper(getApplicationContext());
		prefs = PreferenceStore.getInstance(getApplicationContext());
		
		// Without the extra, offerType keeps its earlier value, which is null on a first start,
		// and that value goes into params.
		if(intent != null && intent.getStringExtra("offer_type")!= null)
			offerType = intent.getStringExtra("offer_type");
		
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		model = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		brand = Build.BRAND;
		androidId = getAndroidId(getApplicationContext());
		imei = tel.getDeviceId();
		
		// Tracking token: android id and offer id, encrypted
		source = androidId + "#" + prefs.getString(Constants.offerIdKey, "");
		
		// encryptData returns null on any exception, and the "source" parameter then holds null.
		source = encryptData(source);
		
		params.put("source",source);
		params.put("id", prefs.getString(Constants.idKey, ""));
		params.put("offer_id",prefs.getString(Constants.offerIdKey, ""));
		params.put("offer_name",prefs.getString(Constants.offerNameKey, ""));
		params.put("imei",imei);
		params.put("brand",brand);
		params.put("model",model);
		params.put("offer_type",offerType);
		params.put("os_version",osVersion);
		params.put("android_id",androidId);
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		params.put("app_name", prefs.getString("ak", "rubicko"));
		
		// The geolocation calls use fetchJsonSync, a blocking call, so they run on the AsyncTask
		// worker instead of the main thread.
		new CountryLookupTask().execute();

		return super.onStartCommand(intent, flags, startId);
	}

	public String getAndroidId(Context context) {
		return android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Encrypts first, then passes the result through Encryptor.encode. Exceptions are only logged.
	 */
	private String encryptData(String dataToCrypt){
        String crypted = null;
        try {
        	crypted = Encryptor.encode(cipher.encrypt(dataToCrypt));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("encryptData", "encryptData exception :" + e.getLocalizedMessage());
        }
        return crypted;
    }
	
	/**
	 * getString throws JSONException when a key is missing, which sends the task to the next
	 * provider. params is written only after all three reads succeed, but the fields may already
	 * hold partial values.
	 */
	private void fetchCountryFromIpApi() throws Exception {

		JSONObject json = networkHelper.fetchJsonSync("http://ip-api.com/json","c1");
		AppLogger.verbose("UpdateCreditsService", "jsonString : " + json.toString());

		country = json.getString("countryCode");
		state = json.getString("regionName");
		city = json.getString("city");
		
		params.put("country", country);
		params.put("state",state);
		params.put("city",city);
	}
	
	/**
	 * Same flow as the first provider, but this service names its fields "country" and "region".
	 */
	private void fetchCountryFromIpInfo() throws Exception {

		JSONObject json = networkHelper.fetchJsonSync("http://ipinfo.io/json","c2");
		AppLogger.verbose("UpdateCreditsService", "jsonString : " + json.toString());

		country = json.getString("country");
		state = json.getString("region");
		city = json.getString("city");
		
		params.put("country", country);
		params.put("state",state);
		params.put("city",city);
	}
	
	/**
	 * Last fallback, using "country_code" and "region_name" keys.
	 */
	private void fetchCountryFromFreeGeoIp() throws Exception {

		JSONObject json = networkHelper.fetchJsonSync("http://freegeoip.net/json/","c3");
		AppLogger.verbose("UpdateCreditsService", "jsonString : " + json.toString());

		country = json.getString("country_code");
		state = json.getString("region_name");
		city = json.getString("city");
		
		params.put("country", country);
		params.put("state",state);
		params.put("city",city);
	}
	
	class CountryLookupTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Each catch starts the next provider, so the order is ip-api, then ipinfo, then
		 * freegeoip. If all three fail, params gets no location entries.
		 */
		@Override
		protected String doInBackground(String... args) {
			
			try {
				fetchCountryFromIpApi();
			} catch (Exception e1) {
				AppLogger.verbose("UpdateCreditsService", "Country Exception 1 : " + e1.getLocalizedMessage());
				e1.printStackTrace();
				try {
					fetchCountryFromIpInfo();
				} catch (Exception e2) {
					AppLogger.verbose("UpdateCreditsService", "Country Exception 2 : " + e2.getLocalizedMessage());
					e1.printStackTrace();
					try {
						fetchCountryFromFreeGeoIp();
					} catch (Exception e) {
						AppLogger.verbose("UpdateCreditsService", "Country Exception 3 : " + e.getLocalizedMessage());
						e1.printStackTrace();
					}
				}
			}

			// The result is "" if every provider fails before setting country.
			return country;
			
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			Log.i("jdoe", " country result  ::: " + country);

			// The Handler binds to the thread running onPostExecute, the main thread, so
			// sendCreditsRequest runs there after 3000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					sendCreditsRequest();
				}
			},3000);
		}
	}
	
	private void sendCreditsRequest() {
		String url = prefs.getString("tag_ar_ob_key", "");

		AppLogger.debug("jdoe", "volley url : " + url);
		AppLogger.debug("jdoe", "map source  : " + params.get("source"));
		
		if(url!= null){
			// params is turned into the JSON body at this point, including the location entries if
			// a lookup succeeded.
			JsonObjectRequest req = new JsonObjectRequest(Method.POST,url,new JSONObject(params), 
	                new Response.Listener<JSONObject>() { 
	        @Override 
	        public void onResponse(JSONObject json) {
	            if (json != null){
	            	try {
					
						successCode = json.getString("success");
						
						// "0" credits the offer. A non-numeric value makes Integer.valueOf throw
						// NumberFormatException, which the catch below handles by stopping the
						// service.
						if(Integer.valueOf(successCode)==0){
							prefs.setBoolean(Constants.offerCompletedKey, true);
							// Clearing the offer id means later package-added broadcasts skip the
							// crediting branch in InstallReceiver.
							prefs.setString(Constants.offerIdKey, "");
							Toast.makeText(getApplicationContext(), "Boom ! You got your credits", Toast.LENGTH_SHORT).show();
							stopSelf();
						} else {
							stopSelf();
						}
	            	}
	            	catch (Exception e) {
	            		AppLogger.debug("jdoe", "credits reply : " + e.getLocalizedMessage());
	            		stopSelf();
					}
	            }
	        }
		},new Response.ErrorListener() { 
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        		AppLogger.debug("jdoe", "volley error : " + error.getLocalizedMessage());
	        		stopSelf();
	        }
	    });
		
		
		networkHelper.addRequestWithTag(req,"updatstats");
		}
	}
}
