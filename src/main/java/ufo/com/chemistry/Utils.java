package ufo.com.chemistry;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class provides access to shared application data
 */
public class Utils {
    public static int version = 2;

    /**
     * Debug logging hook; does nothing.
     */
    public static void log(String message) {
    }

    public static int parseItemId(String url){
        Utils.log("url = " + url);
        return Integer.valueOf(url.substring(url.indexOf("x-data://local") + 14));
    }

    public static String sanitize(String input) {
        // Lower-cases and escapes single quotes for SQL literals
        return input.trim().toLowerCase().replace("'", "''");
    }

    public static boolean isPremium(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("premium_key", false);
    }
}
