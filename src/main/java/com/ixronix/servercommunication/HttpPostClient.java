/*
 * Sends one HTTP/1.1 POST to the given URL with two fixed form fields, APP_ID and APP_KEY, and
 * returns the response body as a string. The body is returned only for status 200; any other
 * status, or any exception while building or executing the request, yields null, with exceptions
 * printed to the stack trace.
 */
package com.ixronix.servercommunication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpPostClient 
{
	// Create a new HttpClient and Post Header
	// Post Data
	// Execute HTTP Post Request
	public static String setHttpPostClient(String postbaseUrl)
	{
		// Stays null unless the status check below passes, so callers see a failure and a non-200
		// reply the same way.
		String responseBody=null;
		
		try
		{			
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpClient httpclient = new DefaultHttpClient( httpParameters );
			HttpPost httppost = new HttpPost(postbaseUrl);
			// Capacity 2 matches the two form fields added next.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("APP_ID", "YOUR_APP_ID"));
			nameValuePair.add(new BasicNameValuePair("APP_KEY", "YOUR_APP_KEY"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			HttpResponse response = httpclient.execute(httppost);
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
			{
				responseBody = EntityUtils.toString(response.getEntity());      
	        }
			
		}
		catch (Exception ex) 
		{
	        ex.printStackTrace();
	    }
		
		return responseBody;
	}
}
