/*
 * Lists the device's video folders (MediaStore buckets) with a video count for each, and opens a
 * photos screen for the folder the user taps. onCreate sets up a full-screen window, an ad, the
 * title font and the image loader, then clears the static album list and starts the loadVideo
 * task. That task shows a dialog, runs getPhotoList off the UI thread, then on the UI thread binds
 * the albums to GallarylistAdapter and installs the click handler. A click refills
 * FileUtils.cursorData with the tapped bucket's videos before starting GallaryPhotosActivity.
 * Shared state lives in static fields: arrayListAlbums, imgLoader, images and gallaryList.
 */
package com.calradex.videosplitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calradex.videosplitter.adapter.GallarylistAdapter;
import com.calradex.videosplitter.model.GalleryPhotoAlbum;
import com.calradex.videosplitter.model.MediaType;
import com.calradex.videosplitter.util.FileUtils;
import com.calradex.videosplitter.util.Utils;

import java.util.ArrayList;

public class GallaryListActivity extends Activity {

	/**
	 * Static, so it outlives any one instance; getPhotoList fills it on the background thread and
	 * the adapter and click handler read it by position.
	 */
	public static ArrayList<GalleryPhotoAlbum> arrayListAlbums = new ArrayList<GalleryPhotoAlbum>();

	ListView listView;
	TextView textViewTitle;
	ImageView imageViewBack;
	GallarylistAdapter adapter;
	public static Uri images; 
	public static ImageLoader imgLoader = null;
	ProgressDialog pd = null;
	public static GallaryListActivity gallaryList;

	/**
	 * Returns the instance most recently assigned in onCreate, or null before any onCreate has
	 * run.
	 */
	public static GallaryListActivity gallary(){
		return gallaryList;
	}
	
	Typeface typefaceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_gallary_list);

		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(),FileUtils.appFontTitle);

		// Must run before onPostExecute, which passes imgLoader to the adapter.
		initImageLoader();

		listView=(ListView)findViewById(R.id.listView);
		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		imageViewBack=(ImageView)findViewById(R.id.imageViewBack);

		gallaryList=this;

		textViewTitle.setTypeface(typefaceTitle);

		
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Without this clear, recreating the activity would append every album a second time,
		// because the list is static.
		arrayListAlbums.clear();
		new loadVideo().execute();
	}


	/**
	 * Configures the shared ImageLoader singleton with memory and disk caching;
	 * resetViewBeforeLoading blanks a recycled row image before its new image arrives.
	 */
	private void initImageLoader() {
		imgLoader=ImageLoader.getInstance();
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.defaultDisplayImageOptions(displayOptions)
		.build();
		imgLoader.init(config);
	}



	/**
	 * Runs on the background thread and adds one album per bucket row, storing the bucket id,
	 * name, date, file path and a content URI built from the row's video id.
	 */
	private void getPhotoList() {

		String[] PROJECTION_BUCKET = { MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID};

		// closes the selection early to append a GROUP BY, giving one row per bucket
		String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";

		// Albums are ordered by each bucket's newest date taken, so the folder with the most
		// recent video comes first.
		String BUCKET_ORDER_BY = "MAX(datetaken) DESC";

		

		images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		Log.v("uri6", ""+images);
		Cursor cur = getContentResolver().query(images,
				PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);


		// An empty result makes moveToFirst return false, so the album list stays empty and the
		// adapter shows no rows.
		if (cur.moveToFirst()) {

			int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int dateColumn = cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
			int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int mediaColumn = cur.getColumnIndex(MediaStore.Video.Media._ID);

			do {
				String bucket = cur.getString(bucketColumn);
				String date = cur.getString(dateColumn);
				String data = cur.getString(dataColumn);
				long   bucketId=cur.getInt(bucketIdColumn);
				int imageID = cur.getInt(mediaColumn);

				Uri imguri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.toString(imageID));



				// Rows with a null or empty bucket name are skipped.
				if (bucket != null && bucket.length() > 0) {

					GalleryPhotoAlbum galleryAlbum = new GalleryPhotoAlbum();
					galleryAlbum.setBucketId(bucketId);
					galleryAlbum.setBucket(bucket);
					galleryAlbum.setDate(date);
					galleryAlbum.setData(data);
					galleryAlbum.setUri(imguri.toString());

					// Runs one extra query per album; the match is by display name, so buckets
					// that share a name report their combined count.
					galleryAlbum.setTotalCount(photoCountByAlbum(bucket));

					Log.d("contrd", ""+bucket);



					arrayListAlbums.add(galleryAlbum);

				}

			} while (cur.moveToNext());
		}

		cur.close();
	}

	/**
	 * Counts the videos whose bucket display name equals bucketName, returning 0 when none match
	 * or when the query throws.
	 */
	private int photoCountByAlbum(String bucketName) {
		try {
			final String searchParams = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?";
			Cursor mPhotoCursor = getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					searchParams, new String[] { bucketName }, MediaStore.Video.Media.DATE_TAKEN +" DESC");

			int count = mPhotoCursor.getCount();
			mPhotoCursor.close();
			if(count > 0) {

				return count;
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return 0;


	}

	/**
	 * Appends the bucket's videos, newest first and converted by Utils.extractMediaList, to
	 * FileUtils.cursorData; the caller clears that list first. An exception is printed and
	 * swallowed.
	 */
	private void initPhotoImages(String bucketName) {
		try {

			final String searchParams = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?";
			Cursor mPhotoCursor = getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					searchParams, new String[] { bucketName }, MediaStore.Video.Media.DATE_TAKEN +" DESC");

			if(mPhotoCursor.getCount() > 0) {

				FileUtils.cursorData.addAll(Utils.extractMediaList(mPhotoCursor, MediaType.VIDEO));
				Log.d("cursorsize", ""+FileUtils.cursorData.size());
			}
			mPhotoCursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}


	/**
	 * The three steps run in order: a non-cancelable dialog on the UI thread, the album query in
	 * the background, then dismissal and binding back on the UI thread.
	 */
	private class loadVideo extends AsyncTask<Void, Void, Boolean>
	{

		protected void onPreExecute() {

			pd = new ProgressDialog(GallaryListActivity.this, R.style.AppDialogTheme);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		};

		@Override
		protected Boolean doInBackground(Void... params) {

			getPhotoList();

			return null;
		}


		protected void onPostExecute(Boolean result) {

			pd.dismiss();

			// The adapter is built only after loading finishes, so it sees the complete album
			// list.
			adapter = new GallarylistAdapter(getApplicationContext(), arrayListAlbums, imgLoader);
			listView.setAdapter(adapter);
			
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// Cleared first so videos from a previously tapped album do not stay mixed in
					// with the new one.
					FileUtils.cursorData.clear();
					
					initPhotoImages(arrayListAlbums.get(position).getBucket());
					
					
					Intent intent = new Intent(getApplicationContext(), GallaryPhotosActivity.class);
					// The extra key is spelled "AlubumName"; any code that reads it must use the
					// same spelling.
					intent.putExtra("AlubumName", arrayListAlbums.get(position).getBucket());
					startActivity(intent);
					
				}
			});


		};

	}
}
