// Stand-in for the Persona.ly SDK's entry class under its obfuscated name: a(ctx, key, user) logs the key and user, h() logs the offer wall opening and opens nothing.
package ly.persona.sdk;

import android.content.Context;
import android.util.Log;

public class a_2 {

	public static void a(Context context, String appHash, String userId) {
		Log.i("Persona.ly", "init: key " + appHash + ", user " + userId);
	}

	public static void h() {
		Log.i("Persona.ly", "show offer wall");
	}
}
