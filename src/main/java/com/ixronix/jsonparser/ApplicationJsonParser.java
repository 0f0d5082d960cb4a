/*
 * Turns server JSON strings into model objects: pages, lists of contents, one content detail with
 * its attachments, comments, and a total count. Two parsers are used. org.json reads keyed
 * objects, and Jackson walks the nested arrays of contents. Per-entry failures in pages,
 * attachments and comments are printed and skipped, while a missing field in contents or detail
 * aborts the whole call. The fields jsonObject and Result are overwritten by each call, so one
 * instance should not serve calls from two threads at once.
 */
package com.ixronix.jsonparser;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixronix.dal.Attachments;
import com.ixronix.dal.Comments;
import com.ixronix.dal.Contents;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.dal.Page;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationJsonParser {

	/**
	 * Reassigned by getPages, getContentsDetail, getComments and getTotal. It holds only the most
	 * recent parse.
	 */
	private JSONObject jsonObject;
	private String Result;
	private boolean print=false;

	/**
	 * Expects a top-level object whose values are page objects. The keys themselves are ignored,
	 * and the list follows the iterator's key order.
	 */
	public ArrayList<Page> getPages(String JsonResponse) throws Exception  {
		ArrayList<Page> pagesList = new ArrayList<Page>();
		Page anPage;
		jsonObject = new JSONObject(JsonResponse);
		Iterator<?> keys = jsonObject.keys();
		while( keys.hasNext() ){
			String key = (String)keys.next();
			// A non-object value or a missing field throws here and is caught, so that entry is
			// left out while the other pages are still returned.
			try {
				JSONObject jsonObjectq = jsonObject.getJSONObject(key);
				jsonObjectq=forceRepairContentTag(jsonObjectq);
				anPage = new Page(	
						jsonObjectq.getString("id"),
						jsonObjectq.getString("parent"),
						jsonObjectq.getString("title"),
						jsonObjectq.getString("description"),
						jsonObjectq.getString("api_arguments"),
						jsonObjectq.getString("capability"),
						jsonObjectq.getString("icon"),
						jsonObjectq.getString("sort_order"),
						jsonObjectq.getString("modified_time")
						);
				pagesList.add(anPage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pagesList;
	}
	/**
	 * Changes only pages whose id is "49" or "34", and edits the passed object in place. The query
	 * string is split on '&', and any piece starting with content_tags loses its value. Each piece
	 * is re-joined with a leading '&', for example "a=1&content_tags=x" becomes
	 * "&a=1&content_tags=". A missing id or api_arguments throws JSONException.
	 */
	public JSONObject forceRepairContentTag(JSONObject json) throws JSONException{

		String txtRebuild=""; 
		if(json.getString("id").equals("49") || json.getString("id").equals("34")){

	
		String[] arguments = json.getString("api_arguments").split("&");  
		for(String txt:arguments){

			if(txt.startsWith("content_tags")){
				txtRebuild += "&content_tags="; 
			}else{
				txtRebuild +="&"+txt; 
			}
		}  

		json.put("api_arguments", txtRebuild);
		return json;
		}

		return json;
	}


	//parse Contents Data	
	public ArrayList<Contents> getContents(String JsonResponse) throws Exception  {
		ArrayList<Contents> contentsList = new ArrayList<Contents>();
		Contents anContents;
		ObjectMapper masterObject = new ObjectMapper();
		JsonNode rootNode = masterObject.readTree(JsonResponse);
		// Each top-level child is re-read as its own tree, and its elements are the content items.
		// Position restarts at 0 for each child, so the first item of every group gets the
		// position-0 replacement.
		for(JsonNode object : rootNode){
			ObjectMapper newsObject = new ObjectMapper();
			JsonNode  newsNode= newsObject.readTree(object.toString());
			int position=0;
			for(JsonNode news : newsNode){
				JSONObject jsonObjectq = new JSONObject(news.toString());

				String URLLand = jsonObjectq.getString("content_thumbnail_image");
				String URLport = jsonObjectq.getString("content_thumbnail_image");

				//Some Calculation For Get Size
				int choice = (int) (Math.random()*-3)+2; 
				
				
				// Both URLs start from the same thumbnail value, and replace changes only the
				// exact substring "200x150x1". A URL without it passes through unchanged.
				if(position==0){
					URLport=URLport.replace("200x150x1","720x640x1");
				}else{
					if (choice==0){
						URLport=URLport.replace("200x150x1","720x450x1");
					}else if(choice==1){
						URLport=URLport.replace("200x150x1","720x280x1");
					}else if(choice==2){
						URLport=URLport.replace("200x150x1","720x520x1");
					}else{
						URLport=URLport.replace("200x150x1","720x450x1");
					}
				}
				
				//Land Picture
				if(position==0){
					URLLand=URLLand.replace("200x150x1","800x870x1");
				}else{
					if (choice==0){
						URLLand=URLLand.replace("200x150x1","750x400x1");
					}else if(choice==1){
						URLLand=URLLand.replace("200x150x1","770x700x1");
					}else if(choice==2){
						URLLand=URLLand.replace("200x150x1","770x570x1");
					}else{
						URLLand=URLLand.replace("200x150x1","750x480x1");
					}
				}
				position++;

				// getString throws for any missing key and is not caught, so one incomplete item
				// fails the whole getContents call.
				anContents = new Contents(	
						jsonObjectq.getString("content_id"),
						jsonObjectq.getString("title"),
						jsonObjectq.getString("subtitle"),
						jsonObjectq.getString("author_display_name"),
						jsonObjectq.getString("excerpt"),
						jsonObjectq.getString("content_type"),
						URLport,
						URLLand,
						jsonObjectq.getString("comment_count"),
						jsonObjectq.getString("comment_status"),
						jsonObjectq.getString("view_count"),
						jsonObjectq.getString("published_time"),
						jsonObjectq.getString("modified_time"),
						jsonObjectq.getString("edition"),
						jsonObjectq.getString("media_tags"),
						jsonObjectq.getString("content_thumbnail_image_square"),
						jsonObjectq.getString("web_url"),
						false);
				contentsList.add(anContents);
			}
		}
		return contentsList;
	}

	/**
	 * Returns this so the setter can be chained onto construction.
	 */
	public ApplicationJsonParser setPrint(boolean con){
		this.print=con;
		return this;
	}

	/**
	 * Arguments are evaluated left to right, so getAttachments runs after the earlier fields have
	 * been read and before web_url is read.
	 */
	public ContentsDetail getContentsDetail(String JsonResponse) throws Exception  {
		jsonObject = new JSONObject(JsonResponse);
		ContentsDetail ancontentsDetails = new ContentsDetail(	
				jsonObject.getString("content_id"),
				jsonObject.getString("title"),
				jsonObject.getString("subtitle"),
				jsonObject.getString("author_display_name"),
				jsonObject.getString("description"),
				jsonObject.getString("excerpt"),
				jsonObject.getString("content_type"),
				jsonObject.getString("content_thumbnail_image"),
				jsonObject.getString("content_banner_image"),
				jsonObject.getString("comment_count"),
				jsonObject.getString("comment_status"),
				jsonObject.getString("view_count"),
				jsonObject.getString("published_time"),
				jsonObject.getString("modified_time"),
				jsonObject.getString("edition"),
				jsonObject.getString("media_tags"),
				jsonObject.getString("content_thumbnail_image_square"),
				getAttachments(jsonObject),
				jsonObject.getString("web_url"));
		return ancontentsDetails;
	}

	private ArrayList<Attachments> getAttachments(JSONObject jsonObject) throws Exception {
		ArrayList<Attachments> arrayList = new ArrayList<Attachments>();
		Result = jsonObject.getString("attachments");
		// An empty attachment set arrives as the literal text "[]" and yields an empty list. Any
		// other value must be an object of keyed attachment objects, or the JSONObject constructor
		// throws.
		if(!Result.equals("[]")){
			Log.i("attachments is ", "ok");
			JSONObject jsonObject_attachments = new JSONObject(Result);
			Iterator<?> keys = jsonObject_attachments.keys();
			while( keys.hasNext() ){
				String key = (String)keys.next();
				try {
					JSONObject jsonObjectq = jsonObject_attachments.getJSONObject(key);
					Attachments attachments = new Attachments(
							jsonObjectq.getString("media_title"),
							jsonObjectq.getString("media_description"),
							jsonObjectq.getString("media_extension"),
							jsonObjectq.getString("media_type"),
							jsonObjectq.getString("media_file"));
					arrayList.add(attachments);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return arrayList;
		}
		return arrayList;
	}

	public ArrayList<Comments> getComments(String jsonResponse) throws Exception {
		ArrayList<Comments> commentsList = new ArrayList<Comments>();
		Comments anComments;
		// Unlike getAttachments, the text "[]" gives null rather than an empty list, so callers
		// must check for null.
		if(!jsonResponse.equals("[]")){
			jsonObject = new JSONObject(jsonResponse);
			Iterator<?> keys = jsonObject.keys();
			while( keys.hasNext() ){
				String key = (String)keys.next();
				try {
					JSONObject jsonObjectq = jsonObject.getJSONObject(key);
					anComments = new Comments(
							jsonObjectq.getString("comment_id"),
							jsonObjectq.getString("parent"),
							jsonObjectq.getString("label_depth"),
							jsonObjectq.getString("commenter_name"),
							jsonObjectq.getString("commenter_image"),
							jsonObjectq.getString("comment"),
							jsonObjectq.getString("create_time"),
							jsonObjectq.getString("comment_status"),
							jsonObjectq.getString("like_count"),
							jsonObjectq.getString("dislike_count"),
							jsonObjectq.getString("like_me"),
							jsonObjectq.getString("dislike_me"),
							jsonObjectq.getString("device"),
							jsonObjectq.getString("content_id"));
					commentsList.add(anComments);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return commentsList;
		}
		return null;
	}

	/**
	 * Returns 0 when the JSON or its total field is missing. A total that is not an integer string
	 * throws NumberFormatException, which is not caught here.
	 */
	public int getTotal(String JsonResponse) {
		int total=0;
		try {
			jsonObject = new JSONObject(JsonResponse);
			Result = jsonObject.getString("total");
			total = Integer.parseInt(Result);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return total;
	}

}
