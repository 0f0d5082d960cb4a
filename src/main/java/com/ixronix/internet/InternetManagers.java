package com.ixronix.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a connected network.
 */
public class InternetManagers
{
	private Context context;

	public InternetManagers(Context context)
	{
		this.context = context;
	}

	public boolean GetNetworInformation()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network at all counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
