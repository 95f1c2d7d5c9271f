/*
 * Reads _ID, DISPLAY_NAME and DATA from each row and uses the video's own path as its thumbnail
 * path. The mediaType argument is never read.
 */
package com.calradex.videosplitter.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.calradex.videosplitter.model.MediaType;
import com.calradex.videosplitter.model.VideoData;

import java.util.ArrayList;

public class Utils {

	// One VideoData per row of a MediaStore cursor
	public static ArrayList<VideoData> extractMediaList(Cursor cursor, MediaType mediaType) {
		ArrayList<VideoData> list = new ArrayList<VideoData>();
		// Starts from the cursor's current position, so a fresh cursor yields every row and an
		// empty one yields an empty list. The cursor is left open for the caller to close.
		while (cursor.moveToNext()) {
			VideoData vdata = new VideoData();
			vdata.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
			vdata.videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
			vdata.videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			vdata.thvideoPath = vdata.videoPath;
			list.add(vdata);
		}
		return list;
	}
}
