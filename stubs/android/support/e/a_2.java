// Stand-in for the support library's MultiDex (obfuscated android.support.e.a_2): nothing to install on this host.
package android.support.e;

import android.content.Context;

public class a_2 {

    /** install */
    public static void a(Context context) {
    }
}
