// Stand-in for a coloured-toast library (obfuscated c.a.a.b_2): toasts on grey (normal), blue (info), green (success) or red (error).
package c.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class b_2 {

    public static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    public static final int INFO_COLOR = Color.parseColor("#3F51B5");
    public static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    public static final int ERROR_COLOR = Color.parseColor("#D50000");

    /** normal */
    public static Toast a(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, NORMAL_COLOR, 0);
    }

    /** info */
    public static Toast b(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, INFO_COLOR, android.R.drawable.ic_dialog_info);
    }

    /** success */
    public static Toast c(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, SUCCESS_COLOR, android.R.drawable.checkbox_on_background);
    }

    /** error */
    public static Toast d(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, ERROR_COLOR, android.R.drawable.ic_delete);
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon, int color, int icon) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackground(background);
        int padding = (int) (12 * density);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        if (withIcon && icon != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            view.setCompoundDrawablePadding(padding);
        }
        toast.setView(view);
        return toast;
    }
}
