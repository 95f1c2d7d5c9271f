// Stand-in for the phone's media provider (authority "media") under Robolectric: indexes the video
// files under external storage in SQLite and answers MediaStore's query, insert, delete and scan.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps one in-memory video table that every query first refills from external storage; unlike the
 * real provider, any Uri reaches that table, insert reads only the DATA path, update changes
 * nothing and gives 0, getType gives null, and call ignores its method and always indexes the file
 * named by arg, returning its Uri under EXTRA_STREAM.
 */
public class MediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
				+ " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
		return true;
	}

	// Adds the file's row unless it is there, and gives its Uri
	private Uri index(File file) {
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("_display_name", file.getName());
		values.put("bucket_id", file.getParent().toLowerCase().hashCode());
		values.put("bucket_display_name", file.getParentFile().getName());
		values.put("datetaken", file.lastModified());
		db.insertWithOnConflict("video", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		long id = DatabaseUtils.longForQuery(db, "SELECT _id FROM video WHERE _data = ?", new String[] { file.getAbsolutePath() });
		return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
	}

	private void indexAll(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				indexAll(files[i]);
			} else if (files[i].getName().matches(".*\\.(mp4|3gp|mkv|webm)")) {
				index(files[i]);
			}
		}
	}

	// A Uri that ends in an id narrows the selection to that row
	private String where(Uri uri, String selection) {
		return uri.getPathSegments().size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
	}

	private String[] whereArgs(Uri uri, String[] selectionArgs) {
		return uri.getPathSegments().size() > 3 ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() }) : selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		indexAll(Environment.getExternalStorageDirectory());
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("video");
		return builder.query(db, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return index(new File(values.getAsString(MediaStore.Video.Media.DATA)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("video", where(uri, selection), whereArgs(uri, selectionArgs));
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, index(new File(arg)));
		return out;
	}

	@Override
	public void shutdown() {
		db.close();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
