/*
 * Reacts to package broadcasts and credits a pending offer when the expected app gets installed.
 * On a package-added broadcast with a non-empty stored offer id, it compares the new package name,
 * ignoring case, with the stored tracked package. On a match it starts UpdateCreditsService with
 * offer type "cpi". With no pending offer it only looks up and logs the installed app's label. The
 * prefs field is set at the start of each broadcast, and isExpectedPackage reads it later in the
 * same call.
 */
package com.lorvinia.rubicko.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.lorvinia.rubicko.Constants;
import com.lorvinia.rubicko.service.UpdateCreditsService;
import com.lorvinia.util.AppLogger;
import com.lorvinia.util.PreferenceStore;

public class InstallReceiver extends BroadcastReceiver {

	PreferenceStore prefs;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// This must run before isExpectedPackage, which reads the prefs field rather than taking
		// the store as an argument.
		prefs = PreferenceStore.getInstance(context);
		
		String msg = "";
		AppLogger.verbose("jdoe", "InstallReceiver onReceive  : " + intent.getAction());
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
        	AppLogger.verbose("jdoe", "application install ");
        	msg = "PACKAGE_INSTALL: " + intent.getData().toString();
        }
        else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
        	
        	AppLogger.verbose("jdoe", "Expected package name  : " + prefs.getString(Constants.trackAppNoSdkKey,""));
        	AppLogger.verbose("jdoe", "InstallReceiver package name  : "
        			+ intent.getData().getSchemeSpecificPart());
        	
        	// A pending offer exists: credit it if the installed package is the expected one
        	if(!prefs.getString(Constants.offerIdKey,"").isEmpty()) {
	        	// For package broadcasts the data URI's scheme-specific part is the bare package
	        	// name.
	        	if(isExpectedPackage(context,intent.getData().getSchemeSpecificPart())) {
	        		AppLogger.verbose("jdoe", "Offer Completed : Start tracking ");
	        		
	        		Intent serviceIntent = new Intent(context,UpdateCreditsService.class);
	        		// UpdateCreditsService copies this extra into its "offer_type" request
	        		// parameter.
	        		serviceIntent.putExtra("offer_type","cpi");
	        		
	        		context.startService(serviceIntent);
	        	}
        	}
        	else {
        		PackageManager pm = context.getPackageManager();
        		
        		AppLogger.verbose("jdoe", "InstallReceiver package name  : "
            			+ intent.getData().getSchemeSpecificPart());
        		
        		String appname = null;
    	        
				try {
					// If the package cannot be found, the exception is printed and appname stays
					// null, so the log below shows "null".
					ApplicationInfo ai = pm.getApplicationInfo(intent.getData().getSchemeSpecificPart(), PackageManager.GET_META_DATA);
					appname = (String) pm.getApplicationLabel(ai);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				
				AppLogger.verbose("jdoe", "InstallReceiver appname  : " + appname);
        	}
        }
	}
	
	private boolean isExpectedPackage(Context context,String actualPackage) {
		
		// The stored value defaults to "", and the comparison ignores case, so "com.example.App"
		// stored matches "com.example.app" installed.
		if(actualPackage.equalsIgnoreCase(prefs.getString(Constants.trackAppNoSdkKey, ""))) {
			return true;
		}
		return false;
	}
}
