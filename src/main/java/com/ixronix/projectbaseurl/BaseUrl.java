/*
 * Holds the fixed request addresses for the news API. The detail and comments addresses end in
 * content_id=, so callers append a content id.
 */
package com.ixronix.projectbaseurl;

public class BaseUrl {
	public static final String baseurl= "http://www.newsportal.example/api/mobile_api/get_pages?APP_ID=3";                    
	public static final String contentsbBaseUrl= "http://www.newsportal.example/api/mobile_api/get_contents?APP_ID=3";
	public static final String contentsDetailBaseUrl= "http://www.newsportal.example/api/mobile_api/get_contents?APP_ID=3&content_id=";
	public static final String commentsBaseUrl = "http://www.newsportal.example/api/comments/get_comments_json/?content_id=" ;
}
