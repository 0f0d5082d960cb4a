package com.ixronix.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixronix.setting.HelpActivity;
import com.ixronix.setting.PrefsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Menu actions shared by the screens, the font size and image settings, and Bengali date helpers.
 */
public class AppManager
{
	// The form SplashAsynchronoustask stores the preload date in, and the API's publish time.
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final String[] MONTHS = { "জানুয়ারি", "ফেব্রুয়ারি", "মার্চ", "এপ্রিল", "মে", "জুন",
			"জুলাই", "আগস্ট", "সেপ্টেম্বর", "অক্টোবর", "নভেম্বর", "ডিসেম্বর" };

	public static void setHelp(Activity activity)
	{
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}

	public static void setSetting(Activity activity)
	{
		activity.startActivity(new Intent(activity, PrefsActivity.class));
	}

	public static void Rate_App(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/**
	 * Shares a picture of the first non-null view as a PNG from the cache directory, readable by
	 * the receiving app through the FileProvider.
	 */
	public static void shareImage(View first, View second, View third, Activity activity) throws IOException
	{
		View view = first != null ? first : (second != null ? second : third);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(activity.getCacheDir(), "share_image.png");
		FileOutputStream outputStream = new FileOutputStream(file);
		try
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		}
		finally
		{
			outputStream.close();
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.ixronix.prothomalotablet.fileprovider", file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(intent, "choose one"));
	}

	private static float getScale(Context context)
	{
		return Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(context).getString("FontSize", "1.0"));
	}

	public static void SetFontSize(Context context, TextView textView)
	{
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * getScale(context));
	}

	public static String getFontSize(Context context, String size)
	{
		return String.valueOf(Float.parseFloat(size) * getScale(context));
	}

	public static boolean getImageON(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ImageON", true);
	}

	/**
	 * Whole hours from the stored date to now. With no stored date (first start) or one that
	 * cannot be read, the result is large so that the splash preloads.
	 */
	public long diffHours(String date)
	{
		if (date == null)
		{
			return Long.MAX_VALUE;
		}
		try
		{
			Date stored = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
			return (System.currentTimeMillis() - stored.getTime()) / (60 * 60 * 1000);
		}
		catch (ParseException e)
		{
			return Long.MAX_VALUE;
		}
	}

	// ASCII digits become Bengali digits; everything else, Bengali digits included, is kept.
	public String getdateInBangla(String text)
	{
		StringBuilder builder = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			builder.append(c >= '0' && c <= '9' ? (char) ('\u09e6' + (c - '0')) : c);
		}
		return builder.toString();
	}

	public String getMonth(String month)
	{
		return MONTHS[Integer.parseInt(month) - 1];
	}

	// "2026-12-17 08:30:00" becomes "১৭ ডিসেম্বর ২০২৬"; an unreadable time is returned as it is.
	public String getDateFormate(String published_time)
	{
		try
		{
			Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(published_time);
			String[] parts = new SimpleDateFormat("dd MM yyyy", Locale.US).format(date).split(" ");
			return getdateInBangla(parts[0]) + " " + getMonth(parts[1]) + " " + getdateInBangla(parts[2]);
		}
		catch (ParseException e)
		{
			return published_time;
		}
	}
}
