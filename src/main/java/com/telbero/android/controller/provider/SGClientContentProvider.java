/*
 * Serves one SQLite table to content resolver calls. Every operation ignores the URI and goes to
 * the same table, so any path under the authority reaches it. SGActivityMain clears, fills and
 * queries it.
 */
package com.telbero.android.controller.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Keeps the app's loaded content: one table of rows with an _id and a text.
 */
public class SGClientContentProvider extends ContentProvider {

	private static final String TABLE = "content";

	private SQLiteDatabase database;

	public static String getAuthority() {
		return "com.telbero.android.app12269.provider";
	}

	@Override
	public boolean onCreate() {
		// create(null) makes an in-memory database, so the rows are lost when the process ends and
		// onCreate always starts from an empty table.
		database = SQLiteDatabase.create(null);
		database.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, text TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return database.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insert returns the new row id, or -1 on failure, and that id is appended to the given
		// URI, e.g. .../content plus 3 gives .../content/3.
		return ContentUris.withAppendedId(uri, database.insert(TABLE, null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return database.delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return database.update(TABLE, values, selection, selectionArgs);
	}
}
