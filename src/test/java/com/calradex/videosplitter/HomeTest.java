/*
 * Robolectric tests of MainActivity. Each home button must start its own screen, and only a
 * successful camera result leads to ViewVideo with the recorded file's path. The inherited
 * record(file) helper builds the result data for a recorded file.
 */
package com.calradex.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.Phone;

public class HomeTest extends Phone {

	@Test
	public void homeButtonsOpenFoldersCameraAndProjects() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.buttonVideos).performClick();
		assertEquals(GallaryListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.buttonCamera).performClick();
		// The camera is started for a result, so it is read with getNextStartedActivityForResult.
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());
		activity.findViewById(R.id.buttonProjects).performClick();
		assertEquals(VideoListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordedVideoOpensInViewVideo() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.buttonCamera).performClick();
		// The capture Intent is kept because receiveResult routes a result by the Intent that was
		// started.
		Intent capture = shadow.getNextStartedActivity();

		// A cancelled result with null data must start nothing, which works because resultCode is
		// checked before the data is touched.
		shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		File recorded = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/rec.mp4");
		// With RESULT_OK, MainActivity resolves the returned data to the file path through
		// MediaStore and passes that path on.
		shadow.receiveResult(capture, Activity.RESULT_OK, record(recorded));
		Intent next = shadow.getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), next.getComponent().getClassName());
		assertEquals(recorded.getPath(), next.getStringExtra("videoFromCamera"));
	}
}
