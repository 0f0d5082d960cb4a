/*
 * Defines the local SQLite schema: four tables (pages, contents, detail, images) whose column
 * names are public constants, so code that builds inserts or queries can share the same spellings
 * as the CREATE statements. The CREATE statements run only when the database file is first made.
 * Every column is VARCHAR NOT NULL, so each row must supply a non-null value for every listed
 * column. Only the contents table has a generated key; the other three have no primary key and
 * accept duplicate ids.
 */
package com.ixronix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The helper compares this number with the version stored in the database file on open.
	 * Raising it makes SQLiteOpenHelper call onUpgrade with the old and new numbers instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * The file lives in the app's private database directory under this name and persists across
	 * app restarts.
	 */
	private static final String DATABASE_NAME = "prothomalo.sqlite";

	public DatabaseHelper(Context context) {
		// The null factory gives the platform's default cursor type for queries on this database.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Pages Table Create Statement
	public static final String PAGES_TABLE_NAME = "pages";
	/**
	 * These keys match the JSON keys read for each page in ApplicationJsonParser.getPages, so a
	 * parsed Page maps column-for-column onto this table.
	 */
	public static final String PAGES_ID = "id";
	public static final String PAGES_PARENT = "parent";
	public static final String PAGES_TITLE = "title";
	public static final String PAGES_DESCRIPTION = "description";
	public static final String PAGES_API_ARGUMENTS = "api_arguments";
	public static final String PAGES_CAPABILITY = "capability";
	public static final String PAGES_ICON = "icon";
	/**
	 * Stored as VARCHAR, so ORDER BY on this column compares text: "10" sorts before "9". Cast it
	 * in the query if numeric order is needed.
	 */
	public static final String PAGES_SORT_ORDER = "sort_order";
	public static final String PAGES_MODIFIED_TIME = "modified_time";

	private static final String PAGES_TABLE = "CREATE TABLE "
			+ PAGES_TABLE_NAME + "("

			+ PAGES_ID + " VARCHAR NOT NULL , " 
			+ PAGES_PARENT + " VARCHAR NOT NULL , "
			+ PAGES_TITLE + " VARCHAR NOT NULL , "
			+ PAGES_DESCRIPTION + " VARCHAR NOT NULL , "
			+ PAGES_API_ARGUMENTS + " VARCHAR NOT NULL , "
			+ PAGES_CAPABILITY + " VARCHAR NOT NULL , "
			+ PAGES_ICON + " VARCHAR NOT NULL , "
			+ PAGES_SORT_ORDER + " VARCHAR NOT NULL , "
			+ PAGES_MODIFIED_TIME + " VARCHAR NOT NULL "
			+ ") ;";

	// Contents Table Create Statement
	public static final String CONTENTS_TABLE_NAME = "contents";
	public static final String CONTENTS_id = "id";
	public static final String CONTENTS_title = "title";
	public static final String CONTENTS_subtitle = "subtitle";
	public static final String CONTENTS_author_display_name = "author_display_name";
	public static final String CONTENTS_excerpt = "excerpt";
	public static final String CONTENTS_content_type = "content_type";
	public static final String CONTENTS_content_thumbnail_image = "content_thumbnail_image";
	public static final String CONTENTS_content_banner_image = "content_banner_image";
	public static final String CONTENTS_comment_count = "comment_count";
	public static final String CONTENTS_comment_status = "comment_status";
	public static final String CONTENTS_view_count = "view_count";
	public static final String CONTENTS_published_time = "published_time";
	public static final String CONTENTS_modified_time = "modified_time";
	public static final String CONTENTS_edition = "edition";
	public static final String CONTENTS_media_tags = "media_tags";
	public static final String CONTENTS_content_thumbnail_image_square = "content_thumbnail_image_square";
	public static final String CONTENTS_web_url = "web_url";
	public static final String CONTENTS_API_ARGUMENTS = "api_arguments";


	/**
	 * The extra _id INTEGER PRIMARY KEY AUTOINCREMENT column gives each stored row its own key, so
	 * the same content id can appear in more than one row. Unlike detail, this table also keeps
	 * the api_arguments value, which lets rows be selected by the request that produced them.
	 */
	private static final String CONTENTS_TABLE = "CREATE TABLE "
			+ CONTENTS_TABLE_NAME + "("

			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT , "+CONTENTS_id + " VARCHAR NOT NULL , " 
			+ CONTENTS_title + " VARCHAR NOT NULL , "
			+ CONTENTS_subtitle + " VARCHAR NOT NULL , "
			+ CONTENTS_author_display_name + " VARCHAR NOT NULL , "
			+ CONTENTS_excerpt + " VARCHAR NOT NULL , "
			+ CONTENTS_content_type + " VARCHAR NOT NULL , "
			+ CONTENTS_content_thumbnail_image + " VARCHAR NOT NULL , "
			+ CONTENTS_content_banner_image + " VARCHAR NOT NULL , "
			+ CONTENTS_comment_count + " VARCHAR NOT NULL , "
			+ CONTENTS_comment_status + " VARCHAR NOT NULL , "
			+ CONTENTS_view_count + " VARCHAR NOT NULL , "
			+ CONTENTS_published_time + " VARCHAR NOT NULL , "
			+ CONTENTS_modified_time + " VARCHAR NOT NULL , "
			+ CONTENTS_edition + " VARCHAR NOT NULL , "
			+ CONTENTS_media_tags + " VARCHAR NOT NULL , "
			+ CONTENTS_content_thumbnail_image_square + " VARCHAR NOT NULL , "
			+ CONTENTS_web_url + " VARCHAR NOT NULL , "
			+ CONTENTS_API_ARGUMENTS + " VARCHAR NOT NULL "
			+ ") ;";

	// Detail Table Create Statement
	public static final String DETAIL_TABLE_NAME = "detail";
	public static final String DETAIL_content_id = "content_id";
	public static final String DETAIL_title = "title";
	public static final String DETAIL_subtitle = "subtitle";
	public static final String DETAIL_author_display_name = "author_display_name";
	public static final String DETAIL_description = "description";
	public static final String DETAIL_excerpt = "excerpt";
	public static final String DETAIL_content_type = "content_type";
	public static final String DETAIL_content_thumbnail_image = "content_thumbnail_image";
	public static final String DETAIL_content_banner_image = "content_banner_image";
	public static final String DETAIL_comment_count = "comment_count";
	public static final String DETAIL_comment_status = "comment_status";
	public static final String DETAIL_view_count = "view_count";
	public static final String DETAIL_published_time = "published_time";
	public static final String DETAIL_modified_time = "modified_time";
	public static final String DETAIL_edition = "edition";
	public static final String DETAIL_media_tags = "media_tags";
	public static final String DETAIL_content_thumbnail_image_square = "content_thumbnail_image_square";
	public static final String DETAIL_web_url = "web_url";

	/**
	 * Holds one article's full fields, including description, which contents lacks. It has no
	 * api_arguments and no generated key, so repeated inserts of the same content_id add duplicate
	 * rows.
	 */
	private static final String DETAIL_TABLE =  " CREATE TABLE "
			+ DETAIL_TABLE_NAME + "("

			+ DETAIL_content_id + " VARCHAR NOT NULL , " 
			+ DETAIL_title + " VARCHAR NOT NULL , "
			+ DETAIL_subtitle + " VARCHAR NOT NULL , "
			+ DETAIL_author_display_name + " VARCHAR NOT NULL , "
			+ DETAIL_description + " VARCHAR NOT NULL , "
			+ DETAIL_excerpt + " VARCHAR NOT NULL , "
			+ DETAIL_content_type + " VARCHAR NOT NULL , "
			+ DETAIL_content_thumbnail_image + " VARCHAR NOT NULL , "
			+ DETAIL_content_banner_image + " VARCHAR NOT NULL , "
			+ DETAIL_comment_count + " VARCHAR NOT NULL , "
			+ DETAIL_comment_status + " VARCHAR NOT NULL , "
			+ DETAIL_view_count + " VARCHAR NOT NULL , "
			+ DETAIL_published_time + " VARCHAR NOT NULL , "
			+ DETAIL_modified_time + " VARCHAR NOT NULL , "
			+ DETAIL_edition + " VARCHAR NOT NULL , "
			+ DETAIL_media_tags + " VARCHAR NOT NULL , "
			+ DETAIL_content_thumbnail_image_square + " VARCHAR NOT NULL , "
			+ DETAIL_web_url + " VARCHAR NOT NULL "
			+ ") ;";

	// Gallery Table Create Statement
	public static final String GALLERY_TABLE_NAME = "images";
	public static final String GALLERY_id = "id";
	public static final String GALLERY_media_title = "media_title";
	public static final String GALLERY_media_description = "media_description";
	public static final String GALLERY_media_extension = "media_extension";
	public static final String GALLERY_media_type = "media_type";
	public static final String GALLERY_media_file = "media_file";
	/**
	 * The Java name differs from the column it names: the column is gallery_id, while GALLERY_id
	 * names the separate id column.
	 */
	public static final String GALLERY_image_id = "gallery_id";

	private static final String GALLERY_TABLE =  " CREATE TABLE "
			+ GALLERY_TABLE_NAME + "("

			+ GALLERY_id + " VARCHAR NOT NULL , " 
			+ GALLERY_media_title + " VARCHAR NOT NULL , "
			+ GALLERY_media_description + " VARCHAR NOT NULL , "
			+ GALLERY_media_extension + " VARCHAR NOT NULL , "
			+ GALLERY_media_type + " VARCHAR NOT NULL  , "
			+ GALLERY_media_file + " VARCHAR NOT NULL , "
			+ GALLERY_image_id + " VARCHAR NOT NULL "
			+ ") ;";
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		System.out.println("ON CREATE TRIGGERED");
		// SQLiteOpenHelper runs onCreate inside one transaction, so if any of these four
		// statements throws, none of the tables is kept and onCreate runs again on the next open.
		database.execSQL(PAGES_TABLE);
		database.execSQL(CONTENTS_TABLE);
		database.execSQL(DETAIL_TABLE);
		database.execSQL(GALLERY_TABLE);
	}

	/**
	 * As shown, an upgrade leaves existing tables and rows unchanged. A schema change here needs
	 * matching ALTER or DROP/CREATE statements, or new columns will be missing on devices that
	 * already have version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
