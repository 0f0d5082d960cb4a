package com.ixronix.prothomalo.pushnotification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one screen-waking wake lock at a time; static helpers only.
 */
public final class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    /**
     * Wakes the screen, releasing the lock taken before if there is one.
     *
     * @param context application's context.
     */
    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "News App:WakeLock");
        wakeLock.acquire();
    }

    /**
     * Lets the lock taken by acquire go.
     */
    public static void release() {
        wakeLock.release();
        wakeLock = null;
    }
}
