/*
 * Routes the three home buttons: folders open GallaryListActivity, projects open
 * VideoListActivity, and the camera starts the system capture intent for a result. Only a result
 * carrying RECORD_VIDEO and RESULT_OK continues to ViewVideo, so a cancelled recording starts
 * nothing and its null data is never read.
 */
package com.calradex.videosplitter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

// Home screen: the video folders, the camera and My Projects
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that ties the capture result back to this screen in onActivityResult.
	 */
	private static final int RECORD_VIDEO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.buttonVideos).setOnClickListener(this);
		findViewById(R.id.buttonCamera).setOnClickListener(this);
		findViewById(R.id.buttonProjects).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonVideos:
			startActivity(new Intent(this, GallaryListActivity.class));
			break;
		case R.id.buttonCamera:
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VIDEO);
			break;
		case R.id.buttonProjects:
			startActivity(new Intent(this, VideoListActivity.class));
			break;
		}
	}

	// The camera app returns the recorded video's content Uri; ViewVideo takes its file path.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECORD_VIDEO && resultCode == RESULT_OK) {
			// Asks for the DATA column only, so the file path is column 0.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Video.Media.DATA }, null, null, null);
			// The Uri names one video, so the first row is the only row to read.
			cursor.moveToFirst();
			Intent intent = new Intent(this, ViewVideo.class);
			intent.putExtra("videoFromCamera", cursor.getString(0));
			// The cursor is closed once the path is copied out, before ViewVideo starts.
			cursor.close();
			startActivity(intent);
		}
	}
}
