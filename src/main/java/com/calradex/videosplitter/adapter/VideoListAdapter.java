/*
 * Makes one row per folder name and fills its layoutVideos strip with one item_video view for each
 * VideoData in FileUtils.videoList at the same position. The name list and videoList must
 * therefore match in order and length. Tapping a video calls VideoListActivity.callVideo with its
 * index and that folder's list.
 */
package com.calradex.videosplitter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calradex.videosplitter.R;
import com.calradex.videosplitter.VideoListActivity;
import com.calradex.videosplitter.model.VideoData;
import com.calradex.videosplitter.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

// One row per project folder, with the videos of FileUtils.videoList at the same index
public class VideoListAdapter extends ArrayAdapter<String> {
	private VideoListActivity activity;
	private ImageLoader imgLoader;

	public VideoListAdapter(VideoListActivity activity, ArrayList<String> filesName, ImageLoader imgLoader) {
		super(activity, R.layout.row_video_list, filesName);
		this.activity = activity;
		this.imgLoader = imgLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row on every call means the strip starts empty, so videos are never added twice
		// to a recycled row.
		View view = activity.getLayoutInflater().inflate(R.layout.row_video_list, parent, false);
		((TextView) view.findViewById(R.id.textViewFolder)).setText(getItem(position));
		LinearLayout layoutVideos = (LinearLayout) view.findViewById(R.id.layoutVideos);
		// Reads the shared list by position; a name list longer than videoList makes this get
		// throw IndexOutOfBoundsException.
		final ArrayList<VideoData> vdataList = FileUtils.videoList.get(position).vdataList;
		for (int i = 0; i < vdataList.size(); i++) {
			// A final copy of i is needed because the listener can only capture an effectively
			// final local, and i keeps changing.
			final int index = i;
			// Inflating against layoutVideos without attaching gives the item that parent's layout
			// params. addView below then attaches it exactly once.
			View item = activity.getLayoutInflater().inflate(R.layout.item_video, layoutVideos, false);
			((TextView) item.findViewById(R.id.textViewName)).setText(vdataList.get(i).videoName);
			imgLoader.displayImage("file://" + vdataList.get(i).thvideoPath, (ImageView) item.findViewById(R.id.imageViewThumb));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.callVideo(index, vdataList);
				}
			});
			layoutVideos.addView(item);
		}
		return view;
	}
}
