/*
 * Robolectric tests of ViewVideo, the splitting screen. They cover the file name and times shown,
 * play/pause, the 2 to 10 part spinner, dragging the thumbs of VideoSliceSeekBarH, equal parts
 * written to MyProjects/<name>, and the state kept across recreation. Each test opens a 12-second
 * clip or a recording through open(). A completed split makes idle() throw Exit and leaves
 * temp_activity queued to start.
 */
package com.calradex.videosplitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.Phone;

public class ViewVideoTest extends Phone {
	File root = Environment.getExternalStorageDirectory();
	File projects = new File(root, "Video Splitter/MyProjects");

	private ActivityController<ViewVideo> open(String extra, File video) {
		// setup() runs create, start and resume with the extra naming the video. The extra is
		// "videoFromGallery" or "videoFromCamera", as sent by the two entry points.
		ActivityController<ViewVideo> controller = Robolectric.buildActivity(ViewVideo.class, new Intent().putExtra(extra, video.getPath())).setup();
		idle();
		// The inherited prepare helper is applied to videoView1 before any test reads the times or
		// splits.
		prepare((VideoView) controller.get().findViewById(R.id.videoView1));
		return controller;
	}

	private String text(ViewVideo activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// Chooses the number of parts, taps create and OK with the given name
	private Dialog split(ViewVideo activity, int parts, String name) {
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(parts - 2);
		// The spinner was set to parts - 2 because item 0 is 2 parts, so 3 parts is index 1. The
		// create tap then opens the naming dialog.
		activity.findViewById(R.id.videoViewCreate).performClick();
		// The latest dialog is the naming dialog just opened by the create tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editDialog)).setText(name);
		dialog.findViewById(R.id.createDialog).performClick();
		// The dialog is returned so a test can check it is still showing when nothing was created.
		return dialog;
	}

	private void assertParts(String name, int count, int seconds) {
		String[] expected = new String[count];
		for (int i = 0; i < count; i++) {
			// Names such as Trip-part02.mp4. The single "0" fits indexes 0 to 9, which covers the
			// spinner's maximum of 10 parts.
			expected[i] = name + "-part0" + i + ".mp4";
			// Each part's duration, rounded to whole seconds, must equal seconds: a 12 s clip in 3
			// parts gives 4 s each.
			assertEquals(seconds, Math.round(duration(new File(projects, name + "/" + expected[i]).getPath()) / 1000f));
		}
		String[] parts = new File(projects, name).list();
		// File.list has no fixed order, so the names are sorted. The array equality also proves
		// there are no extra files.
		Arrays.sort(parts);
		assertArrayEquals(expected, parts);
	}

	// Drags the bar from one progress to another (ms)
	private void drag(VideoSliceSeekBarH bar, int from, int to) {
		// Reproduces the bar's mapping with THUMB 30: x = 15 + progress * (width - 30) / 12000,
		// where 12000 is the clip's length in ms. Example: width 330 and 6000 give 165.
		int width = bar.getWidth() - 30;
		long now = SystemClock.uptimeMillis();
		// DOWN picks the thumb nearest from, MOVE sets it to to, and UP clears the selection.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15 + (float) from * width / 12000, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 15 + (float) to * width / 12000, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 15 + (float) to * width / 12000, 10, 0));
	}

	@Test
	public void previewShowsNameTimesPlaysAndOffersTwoToTenParts() throws Exception {
		ViewVideo activity = open("videoFromGallery", video(new File(root, "Movies/clip.mp4"), 12)).get();
		assertEquals("clip.mp4", text(activity, R.id.textfilename));
		// Left starts at 00:00 and right at the clip's full 12 seconds.
		assertEquals("00:00 00:12", text(activity, R.id.left_pointer) + " " + text(activity, R.id.right_pointer));

		VideoView videoView = (VideoView) activity.findViewById(R.id.videoView1);
		ImageView play = (ImageView) activity.findViewById(R.id.buttonply);
		play.performClick();
		assertTrue(videoView.isPlaying());
		// The button background is the pause drawable while playing and returns to play when
		// stopped.
		assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
		play.performClick();
		assertFalse(videoView.isPlaying());
		assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());

		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// Nine entries, from 2 to 10 parts.
		assertEquals(9, spinner.getAdapter().getCount());
		assertEquals(2, spinner.getAdapter().getItem(0));
		assertEquals(10, spinner.getAdapter().getItem(8));
	}

	@Test
	public void thumbsKeepTheirGapAndIgnoreTouchesWhileBlocked() throws Exception {
		ViewVideo activity = open("videoFromGallery", video(new File(root, "Movies/clip.mp4"), 12)).get();
		VideoSliceSeekBarH bar = (VideoSliceSeekBarH) activity.findViewById(R.id.seek_bar);
		// Thumbs must stay at least 2000 ms apart.
		bar.setProgressMinDiff(2000);

		// Drags the left thumb from 0 to 6000.
		drag(bar, 0, 6000);
		assertEquals("00:06", text(activity, R.id.left_pointer));
		// Starting on the right thumb selects it, since left is farther away. Dragging it to 0 is
		// clamped to left + 2000 = 8000, shown as 00:08.
		drag(bar, bar.getRightProgress(), 0);
		assertEquals("00:08", text(activity, R.id.right_pointer));
		// Left is picked because it sits under the touch, but it cannot pass right - 2000 = 6000,
		// so the drag to 11000 leaves it at 6000.
		drag(bar, 6000, 11000);
		assertEquals(6000, bar.getLeftProgress());

		// While blocked, the drag is refused and both times stay as they were.
		bar.setSliceBlocked(true);
		drag(bar, 6000, 1000);
		assertEquals("00:06 00:08", text(activity, R.id.left_pointer) + " " + text(activity, R.id.right_pointer));
	}

	@Test
	public void splitFromGalleryMakesEqualPartsAndEndsTheProcess() throws Exception {
		ViewVideo activity = open("videoFromGallery", video(new File(root, "Movies/clip.mp4"), 12)).get();
		split(activity, 3, "Trip");
		// Running pending work completes the split, which ends by throwing Exit; assertThrows lets
		// the test go on to check the output.
		assertThrows(Exit.class, this::idle);

		// 12 s in 3 parts gives three files of 4 s each.
		assertParts("Trip", 3, 4);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(temp_activity.class.getName(), next.getComponent().getClassName());
		// The "path" extra is the project folder, and "name" is the project name.
		assertEquals(new File(projects, "Trip").getPath(), next.getStringExtra("path"));
		assertEquals("Trip", next.getStringExtra("name"));
	}

	@Test
	public void splitFromCamera() throws Exception {
		File recorded = new File(root, "DCIM/Camera/rec.mp4");
		record(recorded);
		ViewVideo activity = open("videoFromCamera", recorded).get();
		// The recording is split in 2.
		split(activity, 2, "Rec");
		assertThrows(Exit.class, this::idle);

		// Two parts of 6 s each, matching a 12 s recording.
		assertParts("Rec", 2, 6);
		assertEquals(temp_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void narrowedRangeGivesTheChosenPartsOfThatRange() throws Exception {
		ViewVideo activity = open("videoFromGallery", video(new File(root, "Movies/clip.mp4"), 12)).get();
		VideoSliceSeekBarH bar = (VideoSliceSeekBarH) activity.findViewById(R.id.seek_bar);
		// Set directly, without a touch, to narrow the range to 4000..8000 ms.
		bar.setLeftProgress(4000);
		bar.setRightProgress(8000);
		split(activity, 2, "Middle");
		assertThrows(Exit.class, this::idle);

		// The 4 s range in 2 parts gives two 2 s files, so the split covers the thumbs' range, not
		// the whole clip.
		assertParts("Middle", 2, 2);
	}

	@Test
	public void emptyNameDoesNothing() throws Exception {
		ViewVideo activity = open("videoFromGallery", video(new File(root, "Movies/clip.mp4"), 12)).get();
		// An empty name is entered before OK is tapped.
		Dialog dialog = split(activity, 2, "");
		idle();

		// The dialog stays open, no project folder is made and no screen starts.
		assertTrue(dialog.isShowing());
		assertEquals(0, projects.list().length);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void recreatedScreenShowsTheSameVideo() throws Exception {
		File clip = video(new File(root, "Movies/clip.mp4"), 12);
		// recreate() destroys and rebuilds the activity as a configuration change would. The file
		// name and the video path must both survive.
		ViewVideo activity = open("videoFromGallery", clip).recreate().get();

		assertEquals("clip.mp4", text(activity, R.id.textfilename));
		assertEquals(clip.getPath(), shadowOf((VideoView) activity.findViewById(R.id.videoView1)).getVideoPath());
	}
}
