/*
 * Shows the settings screen built from the prefs XML resource, under the same grey action bar as
 * the help screen, and keeps the FontSize list's summary in step with its value. The stored value
 * is read from the default shared preferences when the screen opens, and a change listener updates
 * the summary whenever the user picks a new one; both use the same four-way mapping from value
 * string to label.
 */
package com.ixronix.setting;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MenuItem;

import com.ixronix.prothomalotablet.R;

public class PrefsActivity extends PreferenceActivity 
{
	private ListPreference FontChangelistPreference;
	private SharedPreferences preferences;
	private String fontType; 
	private ActionBar bar;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        bar = getActionBar();        
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dddddd")));       
        bar.setTitle(Html.fromHtml("<font color='#000000'>Setting</font>"));        
        getActionBar().setDisplayHomeAsUpEnabled(true);            
        getActionBar().setHomeButtonEnabled(true);        
        bar.setIcon(R.drawable.footer);
        
        addPreferencesFromResource(R.xml.prefs);
    
        // The key FontSize must match the key declared in the prefs XML, or findPreference returns
        // null and the setSummary calls below throw.
        FontChangelistPreference = (ListPreference)findPreference("FontSize");
    
        preferences =  PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    
        // When no value has been saved yet, "1.0" is used, so a first launch shows Default; a
        // stored value other than 1.0, 0.8, 1.2 or 1.4 matches no branch and the summary is left
        // untouched.
        fontType = preferences.getString("FontSize", "1.0"); 
    
        if(fontType.equals("1.0"))
        {
        	FontChangelistPreference.setSummary("Default");
        }
        else if(fontType.equals("0.8"))
        {
        	FontChangelistPreference.setSummary("Small");
        }
        else if(fontType.equals("1.2"))
        {
        	FontChangelistPreference.setSummary("Mediam");
        }
        else if(fontType.equals("1.4"))
        {
        	FontChangelistPreference.setSummary("Large");
        }
    
       
    
        // The listener runs before the new value is saved, so the summary is set from newValue
        // rather than from preferences; for example choosing 1.2 shows Mediam.
        FontChangelistPreference.setOnPreferenceChangeListener( new Preference.OnPreferenceChangeListener() 
        {			
        	@Override
        	public boolean onPreferenceChange(Preference preference, Object newValue) 
        	{	 
        		if(newValue.toString().equals("1.0"))
        		{
        			FontChangelistPreference.setSummary("Default");
        		}
        		else if(newValue.toString().equals("0.8"))
            	{
        			FontChangelistPreference.setSummary("Small");
            	}
        		else if(newValue.toString().equals("1.2"))
        		{
        			FontChangelistPreference.setSummary("Mediam");
        		}
        		else if(newValue.toString().equals("1.4"))
        		{
        			FontChangelistPreference.setSummary("Large");
        		}
        		
        		// Returning true lets the preference store the new value; false would reject the
        		// change.
        		return true;
        	}
        });    
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	boolean result;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // app icon in action bar clicked; go back
            	onBackPressed();
            	
                result = super.onOptionsItemSelected(item);
                break;
                
            default:
                result = super.onOptionsItemSelected(item);
            	break;
        }
        
        return result;
    }	
}
