/*
 * SQLite helper for database "my_favorite" at version 1 with two tables, each keyed by an
 * autoincrement _ID: favorite_gif holds id and gif, and my_gif_mst holds gif and city. Every
 * insert or delete opens the writable database, performs one operation and closes the helper, so
 * callers need no open or close step. Deletes match rows by their gif column. onUpgrade drops
 * favorite_gif and reruns onCreate.
 */
package com.elsavel.fakeidcardmaker.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MyDbHelper extends SQLiteOpenHelper {

	public static final String COL_NAME_ID = "id";
	/**
	 * COL_GIF and GIF name the same "gif" column, so either can be used in queries on
	 * favorite_gif.
	 */
	public static final String COL_GIF = "gif";

	private static final String DB_NAME = "my_favorite";
	private static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "favorite_gif";
	/**
	 * Static, so the most recently opened handle is shared by every helper instance.
	 */
	private static SQLiteDatabase db;
	public static final String CITY = "city";

	public static final String TABLE_NAME_MY = "my_gif_mst";

	public static final String GIF = "gif";

	private static final String STRING_CREATE = "CREATE TABLE "
			+ TABLE_NAME + " (" + BaseColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_NAME_ID + " TEXT, "
			+ GIF + " TEXT" + ");";
	private static final String STRING_CREATE_MY_GIF = "CREATE TABLE "
			+ TABLE_NAME_MY + " (" + BaseColumns._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + GIF + " TEXT, "
			+ CITY + " TEXT" + ");";

	public MyDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(STRING_CREATE);
		db.execSQL(STRING_CREATE_MY_GIF);
	}

	public void insert(String id, String url) {
		db = getWritableDatabase();
		ContentValues cv = new ContentValues(2);
		cv.put(COL_NAME_ID, id);
		cv.put(GIF, url);
		db.insert(TABLE_NAME, null, cv);
		close();
	}


	public void insertGif(String url, String city) {
		db = getWritableDatabase();
		// The capacity of 1 is only a sizing hint; both the gif and city values are still stored.
		ContentValues cv = new ContentValues(1);
		cv.put(GIF, url);
		cv.put(CITY, city);

		db.insert(TABLE_NAME_MY, null, cv);
		close();
	}

	public void delete(String url) {
		db = getWritableDatabase();
		// String.valueOf turns a null url into the text "null", which then matches rows whose gif
		// holds that literal text.
		db.delete(TABLE_NAME, COL_GIF + "=?", new String[]{String.valueOf(url)});
		close();
	}

	public void deleteGif(String url) {
		db = getWritableDatabase();
		db.delete(TABLE_NAME_MY, GIF + "=?", new String[]{String.valueOf(url)});
		close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
