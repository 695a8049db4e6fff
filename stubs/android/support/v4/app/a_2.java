// Stand-in for the support library's ActivityCompat (obfuscated a_2): permission requests and finishAffinity.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    /** requestPermissions */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** finishAffinity */
    public static void a(Activity activity) {
        activity.finishAffinity();
    }
}
