/*
 * Shows the shared FileUtils.cursorData list as a grid titled by the "AlubumName" extra. Tapping a
 * cell passes that video's path to ViewVideo as "videoFromGallery". The list must be filled before
 * this screen starts, and the adapter and the click handler both index that same list, so their
 * positions always agree.
 */
package com.calradex.videosplitter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calradex.videosplitter.model.VideoData;
import com.calradex.videosplitter.util.FileUtils;

// The videos of the album tapped in GallaryListActivity, from FileUtils.cursorData
public class GallaryPhotosActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary_photos);

		((TextView) findViewById(R.id.textViewTitle)).setText(getIntent().getStringExtra("AlubumName"));

		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ArrayAdapter<VideoData>(this, R.layout.item_video, FileUtils.cursorData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh cell is inflated on every call and convertView is ignored, so no name or
				// thumbnail from a recycled cell can show through.
				View view = getLayoutInflater().inflate(R.layout.item_video, parent, false);
				((TextView) view.findViewById(R.id.textViewName)).setText(getItem(position).videoName);
				GallaryListActivity.imgLoader.displayImage("file://" + getItem(position).thvideoPath, (ImageView) view.findViewById(R.id.imageViewThumb));
				return view;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), ViewVideo.class);
				// The position indexes cursorData directly, which matches the adapter's order
				// because both read the same list.
				intent.putExtra("videoFromGallery", FileUtils.cursorData.get(position).videoPath);
				startActivity(intent);
			}
		});
	}
}
