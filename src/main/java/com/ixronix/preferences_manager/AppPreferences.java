/*
 * Reads and writes app settings and runs a few storage helpers. Instance getters and setters share
 * one private preferences file through a single reader and editor made in the constructor, and
 * each setter commits at once. The static helpers instead use the calling Activity's own private
 * preferences, so they need an Activity as their context. enableUpdate builds a rate limit on top
 * of those helpers by storing a time for each key. resetDatabase empties four tables through
 * DatabaseHelper.
 */
package com.ixronix.preferences_manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.ixronix.database.DatabaseHelper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class AppPreferences {
	
	private static final String APP_SHARED_PREFS = "Prothom_preferences";
	/**
	 * Reader and editor are bound to APP_SHARED_PREFS once and reused, so every instance getter
	 * and setter below works on that one file.
	 */
	private SharedPreferences apppSharedPreferences;	
	private SharedPreferences.Editor preferencesEditor;
	
	public AppPreferences(Context context){
		this.apppSharedPreferences= context.getSharedPreferences(APP_SHARED_PREFS, Activity.MODE_PRIVATE);
		this.preferencesEditor = apppSharedPreferences.edit();
	}
	
	//*************************DATE**************************************
	public String getDATE(){
		return apppSharedPreferences.getString("DATE", null);
	}
	
	/**
	 * The result of commit is not passed on, so callers get true whether or not the write reached
	 * storage.
	 */
	public Boolean setDATE(String DATE){
		preferencesEditor.putString("DATE", DATE);
		preferencesEditor.commit();
		return true;
	}
	
	//*************************Load**************************************
	public String getLoad(){
		// Unlike DATE and Push, which default to null, an unset Load reads as an empty string.
		return apppSharedPreferences.getString("Load", "");
	}
	
	public Boolean setLoad(String Load){
		preferencesEditor.putString("Load", Load);
		preferencesEditor.commit();
		return true;
	}
	
	//*************************Come**************************************
	public Boolean getCome(){
		return apppSharedPreferences.getBoolean("Come", false);
	}
	
	public Boolean setCome(Boolean Come){
		preferencesEditor.putBoolean("Come", Come);
		preferencesEditor.commit();
		return true;
	}
	
	//*************************BrakingNews**************************************
	public Boolean getBrakingNews(){
		// Defaults to true, so breaking news counts as enabled until something stores false.
		return apppSharedPreferences.getBoolean("BrakingNews", true);
	}
	
	public Boolean setBrakingNews(Boolean BrakingNews){
		preferencesEditor.putBoolean("BrakingNews", BrakingNews);
		preferencesEditor.commit();
		return true;
	}
	
	//*************************Push**************************************
	public String getPush(){
		return apppSharedPreferences.getString("Push", null);
	}
	
	public void setPush(String Push){
		preferencesEditor.putString("Push", Push);
		preferencesEditor.commit();
	}
	
	//*************************Reset DataBase**************************************
	public static void resetDatabase(Context context){
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		database.delete("pages", null, null);
		database.delete("contents", null, null);
		database.delete("detail", null, null);
		database.delete("images", null, null);
		database.close();
	}
	
	//*************************Write Preference**************************************
	public static void writePreference(Context con,String key, String value){
 		
		// The cast requires con to be an Activity; any other Context throws ClassCastException.
		// getPreferences reads a file private to that Activity, not the APP_SHARED_PREFS file used
		// by the instance methods.
		SharedPreferences.Editor mEditor = ((Activity)con).getPreferences(Activity.MODE_PRIVATE).edit();
		mEditor.putString(key, value);	
		mEditor.commit();	
	}
	
	//*************************Reset Preference**************************************
	public static void resetPreference(Context con)
	{
		// clear removes every key in the Activity's preferences, including all times that
		// enableUpdate stored.
		SharedPreferences.Editor mEditor = ((Activity)con).getPreferences(Activity.MODE_PRIVATE).edit();
		mEditor.clear();
		mEditor.commit();
	}
	
	//*************************Read Preference**************************************
	
	public static String readPreference(Context con,String key)
	{
		// Returns null for a key never written, which enableUpdate treats as never updated.
		return ((Activity)con).getPreferences(Activity.MODE_PRIVATE).getString(key, null);
	}
	
	//*************************enable Update Method**************************************
	
	// Returns true and stores the current time when the section was never updated or its last update is older than the limit
	public static boolean enableUpdate(Context con, String str){
 		
 		// Elapsed time is cut to whole minutes before the comparison, so it must exceed 3. For
 		// example, 4 minutes 10 seconds gives 4 and returns true, while 3 minutes 59 seconds gives
 		// 3 and returns false without rewriting the time.
 		int TIME_LIMIT = 3; //In Minute
 		boolean result = false;
 		
 		try {
			// Encoding makes the key used for storage; if encoding throws, the raw string is kept
			// as the key.
			str = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {}
 		
 		
 		
 		if(readPreference(con,str)!=null){ 		
 			
 			// The stored value is the millisecond time written by a previous call, so the
 			// difference is the time since the last granted update.
 			long milliseconds = System.currentTimeMillis() - Long.parseLong(readPreference(con,str));
 			if( TimeUnit.MILLISECONDS.toMinutes(milliseconds) > TIME_LIMIT){
 				writePreference(con,str,String.valueOf(System.currentTimeMillis()));
 				result = true;
 			}
 		}else{
 			writePreference(con, str, String.valueOf(System.currentTimeMillis()));
 			result = true;
 		}
 		
 		return result;
 		
 	}
	
	//*************************Custom_option**************************************
	
	public void setCustom_option(String possitive_negative,String key){
		// The value comes first and the key second. The key shares the file with the fixed keys
		// above, so a caller key such as Push would overwrite that setting.
		preferencesEditor.putString(key, possitive_negative);
		preferencesEditor.commit();
	}
	
	public String getCustom_option(String key){
		return apppSharedPreferences.getString(key, null);
	}
	
	//*************************UserName**************************************
	
	public void setUserName(String key,String name){
		preferencesEditor.putString(key, name);
		preferencesEditor.commit();
	}
	
	public String getUserName(String key){
		return apppSharedPreferences.getString(key, null);
	}
}
