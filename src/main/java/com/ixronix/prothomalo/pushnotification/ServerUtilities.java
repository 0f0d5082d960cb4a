package com.ixronix.prothomalo.pushnotification;

import static com.ixronix.prothomalo.pushnotification.CommonUtilities.SERVER_URL;
import static com.ixronix.prothomalo.pushnotification.CommonUtilities.TAG;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.ixronix.servercommunication.HttpPostClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Talks to the push server; static helpers only.
 */
public final class ServerUtilities {

    /**
     * Sends the registration id to the push server.
     *
     * @param context application's context.
     * @param regId registration id given by GCM.
     * @return true when the server accepted it; the device is then marked registered on the server.
     */
    public static boolean register(Context context, String regId) {
        String serverUrl;
        try {
            serverUrl = SERVER_URL + "?regId=" + URLEncoder.encode(regId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "> " + e.getMessage());
            return false;
        }
        // HttpPostClient returns null unless the server answers 200.
        if (HttpPostClient.setHttpPostClient(serverUrl) != null) {
            GCMRegistrar.setRegisteredOnServer(context, true);
            return true;
        }
        return false;
    }
}
