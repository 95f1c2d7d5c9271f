/*
 * Shows the app's saved projects: each non-empty subfolder of external storage/<app
 * name>/MyProjects becomes one entry, and its videos are gathered from MediaStore. onCreate sets
 * up the ad, views and image loader, then starts loadVideo. In the background, listf records the
 * folder names in filesName, and getVideoList(i) then appends one VideoDataArray per folder to the
 * static FileUtils.videoList, so slot i belongs to folder i. onPostExecute binds VideoListAdapter
 * over filesName. callVideo opens a chosen video, and Back returns to MainActivity.
 */
package com.calradex.videosplitter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.calradex.videosplitter.adapter.VideoListAdapter;
import com.calradex.videosplitter.model.VideoData;
import com.calradex.videosplitter.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO) public class VideoListActivity extends Activity{

	private static final int BACK_FROM_VIDEOSHARE = 99;
	ArrayList<VideoData> videoList = new ArrayList<VideoData>();

	ExpandableHeightListView lvVideoList;
	ArrayList<File> files = new ArrayList<File>();
	ArrayList<String> filesName = new ArrayList<String>();

	VideoListAdapter adapter;
	ImageView imageViewBack;

	private ImageLoader imgLoader;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_video_list);

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		findViews();
		initImageLoader();
		videoList.clear();
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});

		new loadVideo().execute();	
	}

	private void findViews() {

		lvVideoList=(ExpandableHeightListView)findViewById(R.id.lvVideoList);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);

	}

	private void initImageLoader() {

		DisplayImageOptions   defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400))
		.build();  

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(defaultOptions).build();    
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	/**
	 * Adds a new VideoDataArray before querying, even when the folder has no videos, so
	 * FileUtils.videoList index i always lines up with filesName index i. Returns whether any
	 * video matched.
	 */
	private boolean getVideoList(int index) {

		FileUtils.videoList.add(new VideoDataArray());

		String[] proj = { MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,MediaStore.Video.Media.DATA};

		int columnIndex;

		// For a folder named P1, the pattern is "%<app name>/MyProjects/P1/%", which matches any
		// path that contains that folder segment; rows come newest-inserted first (_id
		// descending).
		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA+ " like ? ", new String[] {"%"+getResources().getString(R.string.app_name)+"/MyProjects/" + filesName.get(index) + "/%"}, " _id DESC");

		final int count = cursor.getCount();
		if(count > 0) {
			VideoData vdata = null;

			cursor.moveToFirst();
			// Walks all count rows from the first one, advancing once per iteration.
			for(int ii=0;ii<count;ii++) 
			{
				vdata= new VideoData();

				vdata.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				columnIndex=cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
				vdata.videoName = cursor.getString(columnIndex);
				columnIndex=cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				vdata.videoPath = cursor.getString(columnIndex);

				// The thumbnail path is the video file path itself.
				vdata.thvideoPath=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));


				// get(index) is correct only because the caller cleared the list and calls with
				// index 0, 1, 2 and so on in order.
				FileUtils.videoList.get(index).vdataList.add(vdata);
				cursor.moveToNext();
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Passes the selected video's path and its position, with isfrommain set to false.
	 */
	public void callVideo(int position, ArrayList<VideoData> thumbData) 
	{
		Intent intent = new Intent(this, VideoViewActivity.class);
		intent.putExtra("videourl", thumbData.get(position).videoPath);
		intent.putExtra("position", position);
		intent.putExtra("isfrommain", false);
		startActivity(intent);	
	}

	/**
	 * Runs once per activity instance, and files and filesName start empty, so each folder is
	 * recorded once.
	 */
	public void listf() {
		File directory = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name) + "/MyProjects");

		// get all the files from a directory
		File[] fList = directory.listFiles();
		// listFiles returns null when the directory is missing or unreadable; in that case no
		// folders are recorded.
		if (fList == null) {
			return;
		}
		for (File file : fList) {

			// A non-empty subdirectory has each of its entries passed to a
			// MyMediaScannerConnectionClient and is then recorded; an empty subdirectory is
			// deleted; plain files are ignored.
			if (file.isDirectory() && file.listFiles().length != 0) {

				File[] fList1 = file.listFiles();

				for (File file1 : fList1) 
				{
					new MyMediaScannerConnectionClient(getApplicationContext(), file1, null); 
				}
				files.add(file);
				filesName.add(file.getName());
			} else if (file.isDirectory() && file.listFiles().length == 0) {
				file.delete();
			}
		}
	}

	/**
	 * On RESULT_OK with BACK_FROM_VIDEOSHARE, removes the entry at the "pos" extra (default 0)
	 * from videoList; every result refreshes the adapter.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {

			case BACK_FROM_VIDEOSHARE:					
				// getIntExtra returns an int, so this calls remove(int) and removes by index, not
				// by object.
				videoList.remove(data.getIntExtra("pos", 0));
				adapter.notifyDataSetChanged();
				break;
			}
		}else {
			adapter.notifyDataSetChanged();
		}


	}


	@SuppressLint("NewApi") private class loadVideo extends AsyncTask<Void, Void, Boolean>
	{
		ProgressDialog pd = null;

		protected void onPreExecute() {

			pd = new ProgressDialog(VideoListActivity.this, R.style.AppDialogTheme);
			pd.setCancelable(false);
			// On KITKAT and lower, the dialog gets a transparent window background and a plain
			// message; newer versions get the message coloured through an HTML font tag.
			if(Build.VERSION.SDK_INT <=Build.VERSION_CODES.KITKAT)
			{
				pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pd.setMessage(" Please wait... ");
			} else {
				pd.setMessage(Html.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}
			pd.show();
		};

		@Override
		protected Boolean doInBackground(Void... params) {

			listf();

			// Clearing before the loop keeps getVideoList's index i aligned with the i-th folder
			// name.
			if(FileUtils.videoList.size()>0){
				FileUtils.videoList.clear();
			}
			for (int i = 0; i < filesName.size(); i++) {
				getVideoList(i);
			}

			return true;
		}


		protected void onPostExecute(Boolean result) {

			pd.dismiss();
			
			// doInBackground always returns true, so the adapter is always set here.
			if(result){
			adapter = new VideoListAdapter(VideoListActivity.this, filesName, imgLoader);
			lvVideoList.setAdapter(adapter);

			}
		};
	}

	@Override
	public void onBackPressed() {
		// Calls super first, which finishes this activity. It then starts MainActivity with
		// CLEAR_TOP, which brings an existing instance forward and closes the activities above it.
		super.onBackPressed();
		Intent i=new Intent(this, MainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
