// Stand-in for the support library's ContextCompat (obfuscated android.support.v4.a.b_2).
package android.support.v4.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** getDrawable */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }

    /** getColor */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
