/*
 * Provides shared helpers for the location code. A private "location" preferences file stores
 * whether updates are being requested and the latest trip info string. headers carries the phone's
 * line number as "mdn". inBackground runs blocking work without waiting for it.
 */
package kr.co.torvobex.driver.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Map;

public class Utils {

    private static final String KEY_REQUESTING = "requesting_updates";
    private static final String KEY_TRIP_INFO = "trip_info";

    /**
     * Lets lambdas throw checked exceptions, such as the IOException from Retrofit's execute.
     */
    public interface Request {
        void run() throws Exception;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    public static boolean requestingLocationUpdates(Context context) {
        return preferences(context).getBoolean(KEY_REQUESTING, false);
    }

    static void setRequestingLocationUpdates(Context context, boolean requesting) {
        preferences(context).edit().putBoolean(KEY_REQUESTING, requesting).apply();
    }

    public static String getTripInfo(Context context) {
        // Returns "" until setTripInfo has stored a value.
        return preferences(context).getString(KEY_TRIP_INFO, "");
    }

    public static void setTripInfo(Context context, String tripInfo) {
        preferences(context).edit().putString(KEY_TRIP_INFO, tripInfo).apply();
    }

    public static Map<String, String> headers(Context context) {
        // Map.of rejects null values, so a null line number throws NullPointerException here,
        // which inBackground logs.
        return Map.of("mdn", context.getSystemService(TelephonyManager.class).getLine1Number());
    }

    public static void inBackground(Request request) {
        // Each call starts its own thread, so calls run in no set order, and failures are only
        // logged, never returned.
        new Thread(() -> {
            try {
                request.run();
            } catch (Exception e) {
                Log.e("Utils", "request failed", e);
            }
        }).start();
    }
}
