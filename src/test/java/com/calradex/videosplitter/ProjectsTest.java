/*
 * Robolectric tests of My Projects under "Video Splitter/MyProjects". They cover temp_activity
 * forwarding to VideoListActivity, the parts listed per folder, removal of empty folders, Back
 * returning home, and a tapped part playing in VideoViewActivity.
 */
package com.calradex.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.Phone;

public class ProjectsTest extends Phone {
	File projects = new File(Environment.getExternalStorageDirectory(), "Video Splitter/MyProjects");

	// The row of the named project folder
	private ViewGroup row(ListView listView, String name) {
		// Matches rows by name, not index, so the test does not depend on the order of folders. If
		// no row matches, it throws AssertionError naming the folder.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			if (name.equals(((TextView) row.findViewById(R.id.textViewFolder)).getText().toString())) {
				// Returns the row's video strip, whose children are the item_video views that
				// VideoListAdapter adds.
				return (ViewGroup) row.findViewById(R.id.layoutVideos);
			}
		}
		throw new AssertionError(name);
	}

	private String name(ViewGroup videos, int index) {
		return ((TextView) videos.getChildAt(index).findViewById(R.id.textViewName)).getText().toString();
	}

	@Test
	public void afterTheSplitMyProjectsOpens() {
		// The extras match what ViewVideo sends after a split, yet temp_activity must open My
		// Projects without using them.
		Intent intent = new Intent().putExtra("path", projects + "/Trip").putExtra("name", "Trip");
		temp_activity activity = Robolectric.buildActivity(temp_activity.class, intent).setup().get();

		assertEquals(VideoListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// temp_activity must finish itself at once after starting My Projects.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void myProjectsListsNonEmptyFoldersAndDeletesEmptyOnes() throws Exception {
		video(new File(projects, "Trip/Trip-part00.mp4"), 2);
		video(new File(projects, "Trip/Trip-part01.mp4"), 2);
		video(new File(projects, "Solo/Solo-part00.mp4"), 2);
		// An empty folder must get no row and must be deleted once the screen has loaded.
		new File(projects, "Empty").mkdirs();
		VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
		idle();

		ListView listView = (ListView) activity.findViewById(R.id.lvVideoList);
		// Only Trip and Solo get rows.
		assertEquals(2, listView.getAdapter().getCount());
		ViewGroup trip = row(listView, "Trip");
		assertEquals(2, trip.getChildCount());
		// The names are compared as sets, so any order of parts within a folder passes.
		assertEquals(Set.of("Trip-part00.mp4", "Trip-part01.mp4"), Set.of(name(trip, 0), name(trip, 1)));
		assertEquals("Solo-part00.mp4", name(row(listView, "Solo"), 0));
		assertFalse(new File(projects, "Empty").exists());

		// Back must go home with FLAG_ACTIVITY_CLEAR_TOP, which closes the screens above an
		// existing MainActivity instead of stacking a new one.
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void tappedPartPlays() throws Exception {
		File part = video(new File(projects, "Solo/Solo-part00.mp4"), 2);
		VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
		idle();

		// Taps the first part of Solo, which goes through the adapter's click listener to
		// VideoListActivity.callVideo.
		row((ListView) activity.findViewById(R.id.lvVideoList), "Solo").getChildAt(0).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(part.getPath(), play.getStringExtra("videourl"));
		// The produced Intent is fed to VideoViewActivity, whose shadow VideoView records the path
		// and the playing state.
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
		VideoView videoView = (VideoView) player.findViewById(R.id.videoView);
		assertEquals(part.getPath(), shadowOf(videoView).getVideoPath());
		assertTrue(videoView.isPlaying());
	}
}
