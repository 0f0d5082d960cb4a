/*
 * Caches app data in a local SQLite database opened through DatabaseHelper. It holds pages,
 * content lists keyed by content id plus URL-encoded API arguments, one detail row per content id,
 * and gallery images. Each set method fills ContentValues from a model object, looks for a row
 * with the same key, then updates that row or inserts a new one. Each get method runs a query and
 * maps every row's columns by name into new model objects. Every method reopens the database into
 * the shared database and cursor fields and closes them before returning, so calls on one instance
 * should not overlap.
 */
package com.ixronix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.ixronix.dal.Attachments;
import com.ixronix.dal.Contents;
import com.ixronix.dal.ContentsDetail;
import com.ixronix.dal.Page;
import com.ixronix.prothomalotablet.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DataSource {
	/**
	 * Creates the SQLiteDatabase handles; each method asks it for a fresh handle instead of
	 * keeping one open between calls.
	 */
	private DatabaseHelper databaseHelper;
	/**
	 * Reassigned by every method and closed in that method's finally block, so no handle outlives
	 * a single call.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Shared by all query methods and replaced on each call; the two count methods use a local
	 * cursor instead.
	 */
	private Cursor cursor = null;

	/**
	 * Only keeps the context and builds the helper; no database is opened until a method runs.
	 */
	public DataSource(Context context) {
		this.context = context;
		databaseHelper = new DatabaseHelper(this.context);
	}

	/**
	 * Method for set pages into database, updating an existing page with the same id
	 * */
	public void setPages(Page page) {
		// The id is included in the values, so an insert sets the key and an update rewrites it
		// with the same value.
		ContentValues values = new ContentValues();
		values.put("id", page.getId());
		values.put("parent", page.getParent());
		values.put("title", page.getTitle());
		values.put("description", page.getDescription());
		values.put("api_arguments", page.getApi_arguments());
		values.put("capability", page.getCapability());
		values.put("icon", page.getIcon());
		values.put("sort_order", page.getSort_order());
		values.put("modified_time", page.getModified_time());

		// The same id argument drives both the lookup and the update, so the update hits exactly
		// the row that was found.
		String[] whereArgs = new String[] { String.valueOf(page.getId()) };
		String selectQuery = "select * from pages WHERE id = ? ";
		try {
			database = databaseHelper.getWritableDatabase();
			cursor = database.rawQuery(selectQuery, whereArgs);
			// A row with this id chooses update; none chooses insert, so calling twice with one
			// page leaves a single row.
			if (cursor.moveToFirst()) {
				database.update("pages", values,
						"id = ?", whereArgs);
			} else {
				database.insert("pages", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return;
		} finally {
			database.close();
			cursor.close();
		}
	}

	/**
	 * get pages function
	 * @return the list of pages
	 */
	public ArrayList<Page> getPages() {
		// Stays null only if the query fails before the list is made; an empty pages table gives
		// an empty list instead.
		ArrayList<Page> pagesList = null;
		String selectQuery = "SELECT * FROM pages";
		try {
			database = databaseHelper.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor == null) {
				return null;
			}
			pagesList = new ArrayList<Page>();
			if (cursor.moveToFirst()) {
				do {
					// Every column is read with getString, so numeric columns such as sort_order
					// reach Page as text, in the same order as the setPages columns.
					Page item = new Page(
							cursor.getString(cursor.getColumnIndex("id")),
							cursor.getString(cursor.getColumnIndex("parent")),
							cursor.getString(cursor.getColumnIndex("title")),
							cursor.getString(cursor.getColumnIndex("description")),
							cursor.getString(cursor.getColumnIndex("api_arguments")),
							cursor.getString(cursor.getColumnIndex("capability")),
							cursor.getString(cursor.getColumnIndex("icon")),
							cursor.getString(cursor.getColumnIndex("sort_order")),
							cursor.getString(cursor.getColumnIndex("modified_time")) );
					pagesList.add(item);

				} while (cursor.moveToNext());
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
		} finally {
			database.close();
			cursor.close();
		}
		return pagesList;

	}

	/**  method for set contents into database by arguments;
	 * when chk is set, toggles the content as favorite and updates the menu icon
	 * @param argument api arguments the content belongs to
	 */
	public void setContents(Context context,Contents contents, String argument , boolean chk,Menu menu) {
		// The argument is stored and looked up in encoded form; for example "cat=1&x" becomes
		// "cat%3D1%26x" and a space becomes "+". If encoding throws, the raw argument is kept.
		try {
			argument = URLEncoder.encode(argument, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ContentValues values = new ContentValues();
		values.put("id", contents.getContent_id());
		values.put("title", contents.getTitle());
		values.put("subtitle", contents.getSubtitle());
		values.put("author_display_name",
				contents.getAuthor_display_name());
		values.put("excerpt", contents.getExcerpt());
		values.put("content_type", contents.getContent_type());
		values.put("content_thumbnail_image",
				contents.getContent_thumbnail_image());
		values.put("content_banner_image",
				contents.getContent_banner_image());
		values.put("comment_count", contents.getComment_count());
		values.put("comment_status", contents.getComment_status());
		values.put("view_count", contents.getView_count());
		values.put("published_time", contents.getPublished_time());
		values.put("modified_time", contents.getModified_time());
		values.put("edition", contents.getEdition());
		values.put("media_tags", contents.getMedia_tags());
		values.put("content_thumbnail_image_square",
				contents.getContent_thumbnail_image_square());
		values.put("web_url", contents.getWeb_url());
        values.put("api_arguments", argument);

		// The key is the pair of content id and encoded argument, so the same content can have one
		// row under each different argument.
		String[] whereArgs = new String[] { String.valueOf(contents.getContent_id()), String.valueOf(argument) };
		String selectQuery = "select * from contents WHERE id = ? AND api_arguments = ?";
		try {
			database = databaseHelper.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, whereArgs);
			// When chk is false this acts as a plain upsert and never touches context or menu;
			// when chk is true an existing row is removed and a missing row is added, toggling the
			// favorite.
			if (cursor.moveToFirst()) {
				if(chk){
				
					// Deletes with the same id and argument pair that found the row, so only this
					// argument's copy is removed.
					database.delete(
							"contents",
							"id = ? AND api_arguments = ?", whereArgs);
				    Toast t=Toast.makeText(context, "Removed from Favorite", Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER,0,0);
					t.show();
					// Menu item at index 5 must exist. After removal it shows ic_action_important,
					// the icon CheckFavirate also shows for a story with no stored row.
					menu.getItem(5).setIcon(context.getResources().getDrawable(R.drawable.ic_action_important));
                
				}else{
					database.update("contents", values,
							"id = ? AND api_arguments = ?", whereArgs);}
			} else {
				// On the insert path the values are saved whether or not chk is set; chk only adds
				// the toast and the icon change.
				database.insert("contents", null, values);
				if(chk){
				    Toast t=Toast.makeText(context, "Added to Favorite", Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER,0,0);
					t.show();
					// After adding, the icon becomes ic_action_unimportant, matching what
					// CheckFavirate shows when the row is present.
					menu.getItem(5).setIcon(context.getResources().getDrawable(R.drawable.ic_action_unimportant));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return;
		} finally {
			database.close();
			cursor.close();
		}
	}
	
	
	/**  method for setting the favorite icon depending on whether the story is stored
	 * @param argument api arguments the story belongs to
	 */
	public void CheckFavirate(Context context, ContentsDetail featured_story, String argument,   Menu menu) {
		try {
			// Must encode the same way setContents does, or the lookup would never match a stored
			// row; an encoding failure is ignored and the raw argument is used.
			argument = URLEncoder.encode(argument, "UTF-8");
		} catch (Exception ex) {
		}		
		

		String selectQuery = "select * from contents WHERE id = ? AND api_arguments = ?";
		try {
			database = databaseHelper.getReadableDatabase();
			cursor = database.rawQuery(selectQuery,
					new String[] { String.valueOf(featured_story.getContent_id()), String.valueOf(argument) });
			// A stored row for this id and argument means favorite, so item 5 shows
			// ic_action_unimportant; otherwise ic_action_important.
			if (cursor.moveToFirst()) {
					menu.getItem(5).setIcon(context.getResources().getDrawable(R.drawable.ic_action_unimportant));
			} else {	
				menu.getItem(5).setIcon(context.getResources().getDrawable(R.drawable.ic_action_important));
              
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return;
		} finally {
			database.close();
			cursor.close();
		}
	}

	/**
	 * get contents function
	 * @return the list of contents
	 * @param argument api arguments the contents belong to
	 */
	public ArrayList<Contents> getContents(String argument) {
		
		try {
			// Encoding here matches the stored api_arguments values, so callers pass the same raw
			// argument they gave setContents.
			argument = URLEncoder.encode(argument, "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<Contents> contentsList = null;
		// The encoded argument is placed inside single quotes in the SQL text. URL encoding turns
		// a quote into %27, so the quoted literal stays closed. Rows come back ordered by the _id
		// column, ascending.
		String selectQuery = "SELECT * FROM contents"
					+" WHERE api_arguments = '"+argument+"'"
				+" ORDER BY _id ASC ";
		try {
			database = databaseHelper.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, null);
			if (cursor == null) {
				return null;
			}
			contentsList = new ArrayList<Contents>();
			if (cursor.moveToFirst()) {
				do {
					// The api_arguments column is not read back into the item; every other stored
					// column is passed in setContents order, followed by false.
					Contents item = new Contents(
							cursor.getString(cursor
									.getColumnIndex("id")),
							cursor.getString(cursor
									.getColumnIndex("title")),
							cursor.getString(cursor
									.getColumnIndex("subtitle")),
							cursor.getString(cursor
									.getColumnIndex("author_display_name")),
							cursor.getString(cursor
									.getColumnIndex("excerpt")),
							cursor.getString(cursor
									.getColumnIndex("content_type")),
							cursor.getString(cursor
									.getColumnIndex("content_thumbnail_image")),
							cursor.getString(cursor
									.getColumnIndex("content_banner_image")),
							cursor.getString(cursor
									.getColumnIndex("comment_count")),
							cursor.getString(cursor
									.getColumnIndex("comment_status")),
							cursor.getString(cursor
									.getColumnIndex("view_count")),
							cursor.getString(cursor
									.getColumnIndex("published_time")),
							cursor.getString(cursor
									.getColumnIndex("modified_time")),
							cursor.getString(cursor
									.getColumnIndex("edition")),
							cursor.getString(cursor
									.getColumnIndex("media_tags")),
							cursor.getString(cursor
									.getColumnIndex("content_thumbnail_image_square")),
							cursor.getString(cursor
									.getColumnIndex("web_url")),false
								 );
					contentsList.add(item);

				} while (cursor.moveToNext());
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
		} finally {
			database.close();
			cursor.close();
		}
		return contentsList;

	}
	
	/**
	 *  method for set contents detail into database
	 */
	public void setContentsDetail(ContentsDetail featured_story, String contentid) {

		// The detail row is keyed by the contentid parameter, not by an id read from
		// featured_story, so the caller decides which content it belongs to.
		ContentValues values = new ContentValues();
		values.put("content_id", contentid);
		values.put("title", featured_story.getTitle());
		values.put("subtitle", featured_story.getSubtitle());
		values.put("author_display_name", featured_story.getAuthor_display_name());
		values.put("description", featured_story.getDescription());
		values.put("excerpt", featured_story.getExcerpt());
		values.put("content_type", featured_story.getContent_type());
		values.put("content_thumbnail_image", featured_story.getContent_thumbnail_image());
		values.put("content_banner_image", featured_story.getContent_banner_image());
		values.put("comment_count", featured_story.getComment_count());
		values.put("comment_status", featured_story.getComment_status());
		values.put("view_count", featured_story.getView_count());
		values.put("published_time", featured_story.getPublished_time());
		values.put("modified_time", featured_story.getModified_time());
		values.put("edition", featured_story.getEdition());
		values.put("media_tags", featured_story.getMedia_tags());
		values.put("content_thumbnail_image_square", featured_story.getContent_thumbnail_image_square());
		values.put("web_url", featured_story.getWeb_url());
		

		String selectQuery = "select * from detail WHERE content_id = ? ";
		try {
			database = databaseHelper.getWritableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(contentid) });
			// An existing row for this content_id is overwritten, so each content id keeps at most
			// one detail row.
			if (cursor.moveToFirst()) {
				database.update("detail", values, "content_id = ?",
						new String[] { String.valueOf(contentid) });
			} else {
				database.insert("detail", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return;
		} finally {
			database.close();
			cursor.close();
		}

	}

	/**
	 * get contents detail function
	 * @return the stored contents detail, or null if there is none
	 */
	public ContentsDetail getContentsDetail(String id_arguments) {
		// Stays null when no row matches or the query throws, so callers must check for null
		// before use.
		ContentsDetail contentsDetail = null;
		String selectQuery = "SELECT * FROM detail"
				+" WHERE content_id = ? ";
		try {
			database = databaseHelper.getReadableDatabase();
			cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id_arguments) });
			
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first matching row is read. The argument between
				// content_thumbnail_image_square and web_url is always null because detail has no
				// column for it.
				contentsDetail = new ContentsDetail(
								cursor.getString(cursor.getColumnIndex("content_id")),
								cursor.getString(cursor.getColumnIndex("title")),
								cursor.getString(cursor.getColumnIndex("subtitle")),
								cursor.getString(cursor.getColumnIndex("author_display_name")),
								cursor.getString(cursor.getColumnIndex("description")),
								cursor.getString(cursor.getColumnIndex("excerpt")),
								cursor.getString(cursor.getColumnIndex("content_type")),
								cursor.getString(cursor.getColumnIndex("content_thumbnail_image")),
								cursor.getString(cursor.getColumnIndex("content_banner_image")),
								cursor.getString(cursor.getColumnIndex("comment_count")),
								cursor.getString(cursor.getColumnIndex("comment_status")),
								cursor.getString(cursor.getColumnIndex("view_count")),
								cursor.getString(cursor.getColumnIndex("published_time")),
								cursor.getString(cursor.getColumnIndex("modified_time")),
								cursor.getString(cursor.getColumnIndex("edition")),
								cursor.getString(cursor.getColumnIndex("media_tags")),
								cursor.getString(cursor.getColumnIndex("content_thumbnail_image_square")),
								null ,
								cursor.getString(cursor.getColumnIndex("web_url"))
								 );
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return contentsDetail;
		} finally {
			database.close();
			cursor.close();
		}
		return contentsDetail;

	}
	

	/**  method for set images into database
	 * 
	 */
	public void setGallery(Attachments attachments, String content_id, String galleryid) {

		ContentValues values = new ContentValues();
		// id holds the owning content id and gallery_id is the upsert key. For example,
		// attachments with gallery ids g1 and g2 under content c make two rows, and
		// getGallery("c") returns both.
		values.put("id", content_id);
		values.put("gallery_id", galleryid);
		values.put("media_title", attachments.getMedia_title());
		values.put("media_description", attachments.getMedia_description());
		values.put("media_extension", attachments.getMedia_extension());
		values.put("media_type", attachments.getMedia_type());
		values.put("media_file", attachments.getMedia_file());
		String[] whereArgs = new String[] { String.valueOf(galleryid) };
		String selectQuery = "select * from images WHERE gallery_id = ? ";
		try {
			database = databaseHelper.getWritableDatabase();
			cursor = database.rawQuery(selectQuery, whereArgs);
			if (cursor.moveToFirst()) {
				// Matching only on gallery_id means re-saving a gallery id under another content
				// id moves that row to the new content.
				database.update("images", values, "gallery_id = ?", whereArgs);
			} else {
				database.insert("images", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
			return;
		} finally {
			database.close();
			cursor.close();
		}

	}

	/**
	 * get gallery function for images search use id search
	 * @return the list of attachments
	 */
	public ArrayList<Attachments> getGallery(String content_id) {
		ArrayList<Attachments> attachmentsList = null;
		String selectQuery = "SELECT * FROM images"
				+" WHERE id = ? ";
		try {
			database = databaseHelper.getReadableDatabase();
			// The content id is trimmed before binding, but setGallery stores it untrimmed, so
			// only ids saved without surrounding spaces match.
			cursor = database.rawQuery(selectQuery, new String[] { content_id.trim() });
			if (cursor == null) {
				return null;
			}
			attachmentsList = new ArrayList<Attachments>();
			if (cursor.moveToFirst()) {
				do {
					Attachments item = new Attachments(
							cursor.getString(cursor.getColumnIndex("media_title")),
							cursor.getString(cursor.getColumnIndex("media_description")),
							cursor.getString(cursor.getColumnIndex("media_extension")),
							cursor.getString(cursor.getColumnIndex("media_type")),
							cursor.getString(cursor.getColumnIndex("media_file")));
					attachmentsList.add(item);

				} while (cursor.moveToNext());
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			database.close();
			cursor.close();
		} finally {
			database.close();
			cursor.close();
		}
		return attachmentsList;

	}
	
	
	
	/**
	 * Returns true when the table has no rows. The table name is joined straight into the SQL, so
	 * it must be an existing table name. Nothing catches exceptions here, so a failing query
	 * reaches the caller.
	 */
	public boolean tabeliSEmpty(String tableName) {          
	    boolean empty = true;
		database = databaseHelper.getWritableDatabase();
	    String count = "SELECT count(*) FROM " + tableName;
	    Cursor mcursor = database.rawQuery(count, null);
	    // count(*) always yields one row, so the counted value itself is checked
	    if (mcursor != null && mcursor.moveToFirst() && mcursor.getInt(0) > 0) {
		   database.close();
		   mcursor.close();
	       empty = false;
	    }else{
		   database.close();
		   mcursor.close();
	       empty = true;
	    }
	    return empty;
	}

	/**
	 * Counts contents rows whose api_arguments equals the encoded argument and returns true when
	 * the count is zero. For example, a row saved by setContents with "a b" is stored as "a+b", so
	 * passing "a b" here finds one row and returns false.
	 */
	public boolean DataiSEmpty(String tableName, String field, String argument) {          
	   boolean empty = true;
	   database = databaseHelper.getReadableDatabase();
	 
	   try {
			argument = URLEncoder.encode(argument, "UTF-8");
		} catch (Exception ex) {
		}
		
		// The encoded argument sits inside quotes in the SQL text, matching how getContents builds
		// its query for the same argument.
		String count = "SELECT count(*) FROM contents WHERE api_arguments = '"+argument+"' ";
	   Cursor mcursor = database.rawQuery(count, null);
	    if (mcursor != null && mcursor.moveToFirst() && mcursor.getInt(0) > 0) {
	   database.close();
	   mcursor.close();
	       empty = false;
	    }else{
		   database.close();
		   mcursor.close();
	       empty = true;
	    }
	    return empty;
	}

}
