package com.lorvinia.rubicko;

import android.content.Context;
import android.provider.Settings;

import com.lorvinia.util.AppLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Rounds half up to the given number of decimal places.
     */
    public static float round(float value, int places) {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Time from start to end, both "yyyy-MM-dd HH:mm:ss", in the given unit. 0 when either does not parse.
     */
    public static long hoursBetween(String start, String end, TimeUnit unit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millis = format.parse(end).getTime() - format.parse(start).getTime();
            return unit.convert(millis, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            AppLogger.debug("AppUtils", "hoursBetween: " + e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * "" when the system gives none, so it can go into request params.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }
}
