/*
 * Reports whether the device has an active network that is both available and connected, using
 * ConnectivityManager. getInstance hands out one shared instance and stores the given context in a
 * static field. isConnected uses only the context passed to it.
 */
package fortune.launcher.hitechlauncher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    // Create class instance
    private static NetworkChecker instance = new NetworkChecker();

    boolean connected = false;

    ConnectivityManager connectivityManager;

    static Context appContext;




    // Access class instance
    public static NetworkChecker getInstance(Context context){
        appContext =context;

        return instance;
    }

    // Check Network state. Use ConnectivityManager
    public boolean isConnected(Context context)
    {
        try {

            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();

            // No active network shows up as null info, which counts as not connected.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();

          return connected;

        } catch (Exception e)
        {
            // On any exception the method falls through and returns the last stored result, which
            // is false until a check succeeds.
            System.out.println("CheckConnectivity Exception: " +
                    e.getMessage());
            Log.v("connectivity", e.toString());
        }

        return connected;
    }
}
