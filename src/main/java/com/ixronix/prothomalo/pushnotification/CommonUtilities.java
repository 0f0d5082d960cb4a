package com.ixronix.prothomalo.pushnotification;

import android.content.Context;
import android.content.Intent;

/**
 * Holds constants and one static helper only, and is never instantiated.
 */
public final class CommonUtilities {
    
    // server registration url
	static final String SERVER_URL = "http://push.newsportal.example/droid/receivetoken.php"; 

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 

    /**
     * Tag used on log messages.
     */
   static final String TAG = "News App GCM";

    /**
     * Any receiver expecting these messages must register this exact action string.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.com.prothomalotablet.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
   public static void displayMessage(Context context, String message) {
        // The intent has no target package, so every receiver registered for this action gets the
        // message.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
