/*
 * Holds an app-wide ad unit id and a check that is true only when the connectivity service reports
 * an active network that is connected.
 */
package videoplayer.maaxplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalPr {
    public static String full_screen_ad_id = "YOUR_AD_UNIT_ID";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so the short-circuit returns false before
        // isConnected is called.
        return networkInfo != null && networkInfo.isConnected();
    }
}
