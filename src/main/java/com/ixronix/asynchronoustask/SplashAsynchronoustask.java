package com.ixronix.asynchronoustask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.animation.Animation;

import com.ixronix.manager.AppManager;
import com.ixronix.preferences_manager.AppPreferences;
import com.ixronix.prothomalotablet.MainActivity;
import com.ixronix.prothomalotablet.R;
import com.ixronix.servercommunication.HttpPostClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preloads the first page of featured articles for the home section, stores it with the time of
 * the load, then opens MainActivity.
 */
public class SplashAsynchronoustask extends AsyncTask<Void, Void, String>
{
	private Context context;
	private int start, limit;
	private String api_arguments;
	private Animation anim;
	private AppPreferences appPreferences;

	public SplashAsynchronoustask(Context context, String api_arguments, int start, int limit, Animation anim)
	{
		this.context = context;
		this.api_arguments = api_arguments;
		this.start = start;
		this.limit = limit;
		this.anim = anim;
		appPreferences = new AppPreferences(context);
	}

	@Override
	protected String doInBackground(Void... arg0)
	{
		String JsonResponse = HttpPostClient.setHttpPostClient("http://www.dailynews.example/api/mobile_api/get_contents?APP_ID=3&start=" + start + "&limit=" + limit + "&" + api_arguments);
		// A failed fetch stores nothing, so the next start tries again.
		if (JsonResponse != null)
		{
			appPreferences.setLoad(JsonResponse);
			appPreferences.setDATE(new SimpleDateFormat(AppManager.DATE_FORMAT, Locale.US).format(new Date()));
		}
		return "DONE";
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Same as SplashActivity.activityGO: the home section then shows the preloaded response.
		appPreferences.setCome(true);
		context.startActivity(new Intent(context, MainActivity.class));
		((Activity) context).overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
	}
}
