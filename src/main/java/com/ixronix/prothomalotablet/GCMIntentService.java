package com.ixronix.prothomalotablet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.ixronix.prothomalo.pushnotification.CommonUtilities;
import com.ixronix.prothomalo.pushnotification.ServerUtilities;

/**
 * Receives GCM's callbacks: a registration id is sent to the push server, and a message is
 * broadcast to the screen and posted as a notification that opens MainActivity with PUSH (the
 * content id) and PUSH_MESSAGE.
 */
public class GCMIntentService extends GCMBaseIntentService 
{
	public GCMIntentService()
	{
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		CommonUtilities.displayMessage(context, "Your device registred with GCM");
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		String message = intent.getExtras().getString("message");
		String content_id = intent.getExtras().getString("content_id");
		
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message, content_id);
	}

	/**
	 * Posts the notification under id 0, so a new message replaces the one before.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message, String content_id)
	{
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.putExtra("PUSH", content_id);
		notificationIntent.putExtra("PUSH_MESSAGE", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_logo)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, notification);
	}
}
