/*
 * Opens My Projects and finishes at once, so it never shows a screen and Back skips it. It reads
 * no extras.
 */
package com.calradex.videosplitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Started by ViewVideo after a split, in a new process: opens My Projects
public class temp_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, VideoListActivity.class));
		finish();
	}
}
