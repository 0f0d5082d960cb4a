/*
 * Shows the splash screen with a fly-in animation, registers the device for GCM push messages, and
 * then either starts a background fetch of featured articles or, after a two-second delay, opens
 * MainActivity. The fetch path is taken when the stored date's diffHours value exceeds 1, or when
 * the saved load value is empty, and only if InternetManagers reports a connection; every other
 * case goes straight to the delayed hand-off. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy turns incoming push messages into toasts.
 */
package com.ixronix.prothomalotablet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.ixronix.asynchronoustask.SplashAsynchronoustask;
import com.ixronix.googleanalytics.MyTracked;
import com.ixronix.internet.InternetManagers;
import com.ixronix.manager.AppManager;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.prothomalo.pushnotification.CommonUtilities;
import com.ixronix.prothomalo.pushnotification.ServerUtilities;
import com.ixronix.prothomalo.pushnotification.WakeLocker;

public class SplashActivity extends Activity 
{
	/**
	 * Holds the in-flight server registration task so onDestroy can cancel it; onPostExecute
	 * resets it to null once it finishes.
	 */
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private Context context;
	private AppPreferences appPreferences;
	private ImageView splashImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.activity_splash);		
		// Push Notification 
		setAndroidPushNotification();
		
		context = this;		
		appPreferences = new AppPreferences(context);
		appPreferences.setBrakingNews(true);
		
		splashImageView = (ImageView) findViewById(R.id.splashImageView);
		
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.splash_fly_in);
		
		splashImageView.startAnimation(anim);
		
		if(new AppManager().diffHours(appPreferences.getDATE()) > 1)
		{	
			if(new InternetManagers(context).GetNetworInformation())
			{
				new SplashAsynchronoustask (context, "content_types=article&special_filter=featured", 0, 10, anim).execute();
			}
			else
			{
				activityGO();				
			}
		}
		else
		{
			if(appPreferences.getLoad().equals(""))
			{
				if(new InternetManagers(context).GetNetworInformation())
				{
					new SplashAsynchronoustask (context, "content_types=article&special_filter=featured", 0, 10, anim).execute();
				}
				else
				{
					activityGO();				
				}				
			}
			else
			{
				activityGO();			
			}
		}
	}
	
	private void activityGO()
	{
		// new Handler() binds to the looper of the thread running onCreate, the main thread, so
		// after 2000 ms the runnable stores the come flag and starts MainActivity on the UI
		// thread.
		Handler h = new Handler();
		h.postDelayed(new Runnable() 
		{			
			@Override
			public void run() 
			{
				appPreferences.setCome(true);					
				Intent i = new Intent(context, MainActivity.class);					
				startActivity(i);	
				
				overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);					
			}
		}, 2000);
	}
		
	@Override
	protected void onStart()
	{
		// Start
		MyTracked.Start(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		// Stop
		MyTracked.Stop(this);
		super.onStop();
	}
	
	private void setAndroidPushNotification()
	{
		// Push Notification 
		registerReceiver(mHandleMessageReceiver,new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		
		// GCMRegistrar returns an empty id when the device has no GCM registration, so register
		// asks GCM for one; a non-empty id that the server does not yet know is sent to it on a
		// background thread instead.
		String regId = GCMRegistrar.getRegistrationId(this);
		
		if (regId.equals(""))
		{
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		}
		else
		{
			if (GCMRegistrar.isRegisteredOnServer(this));
			// Skips registration.
			else
			{
				// Captures this activity directly, because the context field is only assigned in
				// onCreate after this method has returned.
				final Context context = this;
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) 
					{  	
						ServerUtilities.register(context, regId);  						
						return null;
					}
		 
					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
		 
				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Cancels any registration still running; if unregisterReceiver throws,
		// GCMRegistrar.onDestroy is skipped, the exception is only logged, and super.onDestroy
		// still runs.
		if (mRegisterTask != null)
		{
			mRegisterTask.cancel(true);
		}
		try 
		{
			unregisterReceiver(mHandleMessageReceiver);			
			GCMRegistrar.onDestroy(this);
		} 
		catch (Exception e) 
		{
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}
	
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() 
	{        
		@Override        
		public void onReceive(Context context, Intent intent) {            
			
			// Bundle.getString returns null when EXTRA_MESSAGE is absent, in which case the toast
			// reads "New Message: null".
			String message= intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			 // Waking up mobile if it is sleeping           
			WakeLocker.acquire(getApplicationContext());        
			 
			// Showing received message   
			Toast.makeText(getApplicationContext(), "New Message: " + message, Toast.LENGTH_LONG).show();       
			 // Releasing wake lock        
			WakeLocker.release();    
		} 
	};
}
