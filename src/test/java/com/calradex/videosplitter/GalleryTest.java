/*
 * Robolectric tests of the gallery flow. Video folders on external storage are listed by
 * GallaryListActivity, a tapped folder fills FileUtils.cursorData and opens GallaryPhotosActivity,
 * and a tapped video opens ViewVideo. Files are made with the inherited video(file, seconds)
 * helper.
 */
package com.calradex.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calradex.videosplitter.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.Phone;

public class GalleryTest extends Phone {
	File root = Environment.getExternalStorageDirectory();

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	// Opens the video folders and taps the one at the given row
	private Intent openFolder(GallaryListActivity activity, int position) {
		// Pending work is run first so the list has its rows before it is clicked.
		idle();
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		// A null view is allowed; the list's item-click listener fires for that position, with the
		// id set equal to the position.
		listView.performItemClick(null, position, position);
		// Returns the Intent the click tried to start, so the next screen can be checked or built
		// from it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void foldersNewestFirstWithCountsAndTapFillsCursorData() throws Exception {
		File a = video(new File(root, "DCIM/Camera/a.mp4"), 2);
		File b = video(new File(root, "DCIM/Camera/b.mp4"), 2);
		// The different modification times fix the order inside Camera: b is newer and is expected
		// first in cursorData.
		a.setLastModified(1000000);
		b.setLastModified(2000000);
		// c keeps the current time, newer than both Camera files, so Movies is expected in row 0
		// even though it holds fewer videos.
		video(new File(root, "Movies/c.mp4"), 2);
		GallaryListActivity activity = Robolectric.setupActivity(GallaryListActivity.class);
		idle();

		ListView listView = (ListView) activity.findViewById(R.id.listView);
		assertEquals(2, listView.getAdapter().getCount());
		View first = listView.getAdapter().getView(0, null, listView);
		View second = listView.getAdapter().getView(1, null, listView);
		// Name and count are joined so that one assertion checks each row: "Movies 1", then
		// "Camera 2".
		assertEquals("Movies 1", text(first, R.id.textViewName) + " " + text(first, R.id.textViewCount));
		assertEquals("Camera 2", text(second, R.id.textViewName) + " " + text(second, R.id.textViewCount));

		Intent next = openFolder(activity, 1);
		assertEquals(GallaryPhotosActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Camera", next.getStringExtra("AlubumName"));
		assertEquals(2, FileUtils.cursorData.size());
		assertEquals(b.getPath(), FileUtils.cursorData.get(0).videoPath);
		assertEquals(a.getPath(), FileUtils.cursorData.get(1).videoPath);

		// The back image must finish the folder list.
		activity.findViewById(R.id.imageViewBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void folderVideosOpenInViewVideo() throws Exception {
		File a = video(new File(root, "Movies/a.mp4"), 2);
		// With a single folder, row 0 is Movies.
		Intent next = openFolder(Robolectric.setupActivity(GallaryListActivity.class), 0);
		// The photos screen is built from the Intent the tap produced, so its title and cursorData
		// come from the real flow.
		GallaryPhotosActivity photos = Robolectric.buildActivity(GallaryPhotosActivity.class, next).setup().get();

		assertEquals("Movies", text(photos.getWindow().getDecorView(), R.id.textViewTitle));
		GridView gridView = (GridView) photos.findViewById(R.id.gridView);
		assertEquals("a.mp4", text(gridView.getAdapter().getView(0, null, gridView), R.id.textViewName));
		gridView.performItemClick(null, 0, 0);
		Intent video = shadowOf(photos).getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), video.getComponent().getClassName());
		assertEquals(a.getPath(), video.getStringExtra("videoFromGallery"));
	}
}
