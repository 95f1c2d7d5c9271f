/*
 * Lets the user preview a video passed in the launching intent's extras, pick a range on a slice
 * seek bar and a part count from a spinner, then cut that range into equal-length segments with
 * ffmpeg. onCreate looks up the views, restores the retained VideoPlayerState and loads the video.
 * Once the video is prepared, the seek bar listener keeps startCutTime and endCutTime in whole
 * seconds. The toolbar's create button opens a name dialog that sets the static FileUtils project
 * name and path, then runs SplitTask, which derives the segment length from the range and part
 * count, builds the ffmpeg command off the UI thread and opens the next screen. While playing,
 * StateObserver polls every 50 ms so playback stops at the right thumb, and a screen-dim wake lock
 * is held between onResume and onPause.
 */
package com.calradex.videosplitter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calradex.videosplitter.model.VideoPlayerState;
import com.calradex.videosplitter.util.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

// Screen to preview a video and split it into equal parts
@SuppressLint("HandlerLeak")
public class ViewVideo extends Activity{

	static int temptime=0;
	ImageView imgVideoThumb;
	boolean ok=false;
	private VideoView videoView;
	private TextView textViewLeft;
	private TextView textViewRight;
	private TextView textName;
	VideoSliceSeekBarH videoSliceSeekBar;
	TextView toolBarTitle;
	/**
	 * Holds the file name, the selected start and stop in milliseconds, and the playback position;
	 * onRetainNonConfigurationInstance hands this same object to the next instance, so it survives
	 * a configuration change.
	 */
	private VideoPlayerState videoPlayerState=new VideoPlayerState();
	ImageButton backBtn;
	ImageButton createBtn;
	private PowerManager pm;

	/**
	 * Screen-dim wake lock, acquired in onResume and released in onPause, so each acquire is
	 * paired with one release.
	 */
	private PowerManager.WakeLock wl;

	/**
	 * Paths from the launching intent's extras; the thumbnail, duration, split and cleanup code
	 * each pick whichever one is non-null.
	 */
	String cameraVideoPath=null;
	String galleryVideoPath=null;

	/**
	 * Selected range in whole seconds, written only by the seek bar listener; both stay 0 until
	 * that listener first runs, which gives a zero-length range.
	 */
	private int startCutTime=0;
	private int endCutTime=0;

	private Spinner spinner;
	private ArrayList<String> format_items_list;
	ImageView videoControlBtn;
	/**
	 * Part counts offered by the spinner; position p shows the value p+2.
	 */
	Integer[] spinnerData={2,3,4,5,6,7,8,9,10};
	/**
	 * Spinner position last chosen; -1 means none yet, so no drop-down row is highlighted.
	 */
	int itemSelector=-1;
	int dur=0;
	/**
	 * Fallback part count, used when the selected value falls outside 2 to 10.
	 */
	int split=2;
	TextView spinnerTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cut_view);

		findViews();
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		// Restore the player state retained across a configuration change
		Object lastState= getLastNonConfigurationInstance();
		if(lastState!=null){
			videoPlayerState= (VideoPlayerState) lastState;
		}
		// This runs on every start, a recreation too, and the intent must carry extras. If
		// both paths are present, the camera path takes precedence everywhere below.
		Bundle extras = getIntent().getExtras();
		cameraVideoPath= extras.getString("videoFromCamera");
		galleryVideoPath= extras.getString("videoFromGallery");	
		if(cameraVideoPath!=null){
			videoPlayerState.setFilename(cameraVideoPath);

			// Shows only the last path segment, e.g. /sdcard/DCIM/clip.mp4 shows clip.mp4.
			String[] temp = cameraVideoPath.split("/");
			textName.setText(temp[temp.length-1]);
		}
		else if(galleryVideoPath!=null){
			videoPlayerState.setFilename(galleryVideoPath);

			String[] temp = galleryVideoPath.split("/");
			textName.setText(temp[temp.length-1]);
		}
		Typeface font = Typeface.createFromAsset(getAssets(), FileUtils.appFontTitle);
		textName.setTypeface(font);

		if(cameraVideoPath!=null){
			videoView.setVideoPath(cameraVideoPath);
			videoView.seekTo(100);
		}
		else if(galleryVideoPath!=null){
			videoView.setVideoPath(galleryVideoPath);
			videoView.seekTo(100);
		}

		// initVideoView installs the prepared listener that sets up the seek bar; initSpinner
		// needs the path fields set above because it opens the same file again.
		initVideoView();
		initSpinner();
	}


	// Spinner Initialization
	private void initSpinner() {

		int duration=0;
		MediaPlayer mp=null;
		if(cameraVideoPath!=null){
			// A separate MediaPlayer is created only to read the duration and is released right
			// after.
			mp = MediaPlayer.create(this, Uri.parse(cameraVideoPath));
		}
		else if(galleryVideoPath!=null){
			mp = MediaPlayer.create(this, Uri.parse(galleryVideoPath));
		}
		duration = mp.getDuration();
		mp.release();
		// The duration in whole seconds, with milliseconds truncated. For example, 125900 ms
		// becomes 125.
		dur=(duration/1000);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each position stores itself in itemSelector, which the adapter reads to
				// highlight the chosen drop-down row, and hides the prompt label made visible in
				// findViews.
				switch(position)
				{
				case 0:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 1:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 2:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 3:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 4:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 5:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 6:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 7:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 8:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 9:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				case 10:
					itemSelector=position;
					spinnerTitle.setVisibility(View.GONE);
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(getApplicationContext(),"nothing : " ,Toast.LENGTH_LONG).show();
			}      
		});
		// Each part count is drawn with the row layout; see MySpinnerAdapter.
		MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.row, spinnerData);
		spinner.setAdapter(adapter);

	}


	// Set up the ToolBar
	private void prepareToolBar() {
		toolBarTitle.setText("Video Splitter");
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		createBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback is paused before the name dialog opens, so the video does not keep
				// running behind it.
				if(videoView.isPlaying()){
					videoView.pause();
				}
				showInputDialog();
			}
		});
	}

	protected void showInputDialog() {
		final Dialog dialog = new Dialog(ViewVideo.this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.input_dialog);

		//hide white block
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		final EditText editText= (EditText) dialog.findViewById(R.id.editDialog);
		editText.clearComposingText();	
		// The default project name is the app title, an underscore and the current time in
		// milliseconds.
		long time= System.currentTimeMillis();
		String dateTime="Video Splitter"+"_"+time;

		editText.setText(dateTime);	
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);


		Button dialogBtnok=(Button)dialog.findViewById(R.id.createDialog);
		Button dialogBtnCancel=(Button)dialog.findViewById(R.id.cancelDialog);

		dialogBtnok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Projects live under external storage, then the app name, then MyProjects; mkdirs
				// also creates any missing parent folders.
				File file = new File(Environment.getExternalStorageDirectory() + "/" + ViewVideo.this.getResources().getString(R.string.app_name) + "/"+ "MyProjects");
				if (!file.exists()) {
					file.mkdirs();
				}

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				// With an empty name nothing happens and the dialog stays open, since it cannot be
				// cancelled by touch outside.
				if(!editText.getText().toString().equalsIgnoreCase("")){
					// These static fields are shared state: SplitTask reads them to build the
					// output pattern and to pass path and name on, so they must be set before
					// execute().
					FileUtils.projectName = editText.getText().toString();
					FileUtils.projectPath = file.getAbsolutePath()+"/"+FileUtils.projectName;
					file = new File(FileUtils.projectPath);
					if (!file.exists()) {
						file.mkdirs();
					}
					new SplitTask().execute();
					dialog.dismiss();
				}

			}

		});

		dialogBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}


	@SuppressWarnings("deprecation")
	private void initVideoView() {
		Bitmap thumb=null;
		if(cameraVideoPath!=null){
			thumb = ThumbnailUtils.createVideoThumbnail(cameraVideoPath,MediaStore.Video.Thumbnails.MINI_KIND);
		}
		else if(galleryVideoPath!=null){
			thumb = ThumbnailUtils.createVideoThumbnail(galleryVideoPath,MediaStore.Video.Thumbnails.MINI_KIND);
		}
		// If no thumbnail could be made, the image view keeps whatever its layout gives it.
		if(thumb!=null){
			imgVideoThumb.setImageBitmap(thumb);
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only the icon is reset on completion; seek bar cleanup is done by StateObserver.
				videoControlBtn.setBackgroundResource(R.drawable.play);
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(ViewVideo.this, "can't play video", Toast.LENGTH_LONG).show();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {

				// The listener is attached only once the duration is known, so thumb values are
				// milliseconds within 0 and the duration.
				videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBarH.SeekBarChangeListener() {
					@Override
					public void SeekBarValueChanged(int leftThumb, int rightThumb) {
						// Only while the left thumb is dragged does the video follow it, giving a
						// live preview of the cut start.
						if(videoSliceSeekBar.getSelectedThumb()==1) {
							videoView.seekTo(videoSliceSeekBar.getLeftProgress());
						}
						try {
							textViewLeft.setText(getTimeForTrackFormat(leftThumb));
							textViewRight.setText(getTimeForTrackFormat(rightThumb));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						videoPlayerState.setStart(leftThumb);
						videoPlayerState.setStop(rightThumb);
						// These whole-second values give the ffmpeg "-ss" and "-t" (their difference) arguments.
						startCutTime=leftThumb/1000;
						endCutTime=rightThumb/1000;
					}
				});
				// The full length is selected at first; a minimum difference of 0 lets both thumbs
				// meet, which gives a zero-length cut.
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				videoSliceSeekBar.setLeftProgress(0);
				videoSliceSeekBar.setRightProgress(mp.getDuration());
				videoSliceSeekBar.setProgressMinDiff(0);
			}
		});

	}
	// Find View By id of variables used or initialized
	private void findViews() {
		textViewLeft = (TextView) findViewById(R.id.left_pointer);
		textViewRight = (TextView) findViewById(R.id.right_pointer);
		textName = (TextView) findViewById(R.id.textfilename);
		toolBarTitle = (TextView) findViewById(R.id.videoViewTitle);
		backBtn=(ImageButton)findViewById(R.id.videoViewBack);
		createBtn=(ImageButton)findViewById(R.id.videoViewCreate);

		spinner=(Spinner)findViewById(R.id.spinner);

		videoControlBtn=(ImageView)findViewById(R.id.buttonply);


		videoControlBtn.setOnClickListener(onclickplayvideo);

		videoSliceSeekBar = (VideoSliceSeekBarH) findViewById(R.id.seek_bar);
		videoView = (VideoView) findViewById(R.id.videoView1);
		spinnerTitle=(TextView)findViewById(R.id.spinnerTitle);
		spinnerTitle.setVisibility(View.VISIBLE);
		imgVideoThumb=(ImageView) findViewById(R.id.videoThumbId);
		// prepareToolBar must run after the lookups above, because it uses backBtn, createBtn and
		// toolBarTitle.
		prepareToolBar();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// The returned object comes back through getLastNonConfigurationInstance in the next
		// onCreate.
		return videoPlayerState;
	}

	// Play and pause button of video
	View.OnClickListener onclickplayvideo=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Pausing unblocks the slice thumbs and removes the playhead marker; playing always
			// restarts from the left thumb, not from where it paused.
			if (videoView.isPlaying()) {
				videoView.pause();
				videoSliceSeekBar.setSliceBlocked(false);
				videoControlBtn.setBackgroundResource(R.drawable.play);
				videoSliceSeekBar.removeVideoStatusThumb();
			} else {
				videoView.seekTo(videoSliceSeekBar.getLeftProgress());
				videoView.start();
				videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
				videoControlBtn.setBackgroundResource(R.drawable.pause);
				// Starts the 50 ms polling loop that moves the marker and stops playback at the
				// right thumb.
				videoStateObserver.startVideoProgressObserving();
				imgVideoThumb.setVisibility(View.GONE);
			}
		}
	};

	Handler handler=new Handler();

	// Formats milliseconds as mm:ss
	@SuppressLint("NewApi")
	public static String getTimeForTrackFormat(long timeInMilliSeconds) throws ParseException  {
		// Minutes are the whole minutes, seconds the remainder: 125900 ms gives 2 minutes and 125
		// - 120 = 5 seconds, so "02:05"; past 99 minutes the minute field simply widens.
		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) -
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds))
				);
	}

	/**
	 * Built as the activity is constructed, so this Handler uses the looper of the thread that
	 * created the activity, the one that owns the views.
	 */
	private StateObserver videoStateObserver = new StateObserver();


	//Class that implement by handler to observe the play of video and process left or right slice seek bar
	private class StateObserver extends Handler {
		/**
		 * Blocks queuing a second message while one is pending, so repeated play taps never start
		 * two polling loops.
		 */
		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Cleared first so the reposted runnable can queue the next message.
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView.getCurrentPosition());

			// Stops when playback ended or paused elsewhere, or the position reached the right
			// thumb; e.g. with the right thumb at 30000 ms, a poll at 30020 ms pauses the video.
			if (!videoView.isPlaying() || videoView.getCurrentPosition() >= videoSliceSeekBar.getRightProgress()) {
				if(videoView.isPlaying()){
					videoView.pause();
					videoControlBtn.setBackgroundResource(R.drawable.play);

				}
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			} else {
				// Otherwise it polls again in 50 ms through observerWork, which re-enters
				// startVideoProgressObserving.
				postDelayed(observerWork, 50);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		wl.acquire();
		// Seeks to the position saved in onPause, also after a recreation, since videoPlayerState
		// is retained.
		videoView.seekTo(videoPlayerState.getCurrentTime());
	}

	@Override
	protected void onPause() {
		this.wl.release();
		super.onPause();
		// The position is saved before pausing, so onResume can seek back to it.
		videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
		if(videoView.isPlaying()){
			videoView.pause();
			videoControlBtn.setBackgroundResource(R.drawable.play);

		}
	}

	// Finds the MediaStore content Uri of a video file, inserting it if it is not indexed yet
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		// Looks up the MediaStore video row whose DATA column equals the file's absolute path.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID },
				MediaStore.Video.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			// The content Uri is the collection Uri with the row id appended as its last segment.
			return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// Not indexed: a new row is inserted for an existing file and its Uri returned; a file
			// that does not exist gives null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.DATA, filePath);
				return context.getContentResolver().insert(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	// Splits a camera video into segments of the given length (seconds) with ffmpeg; the stream
	// copy keeps the recording's rotation tag
	void splitVideoFromCamera(String segmentTime,String filePathIp,String filePathOp){

		// -ss before -i seeks the input to startCutTime and -t limits reading to the range length;
		// the segment muxer then cuts every segmentTime seconds, copying all mapped streams
		// without re-encoding, restarting timestamps in each piece and numbering outputs through
		// the pattern in filePathOp. With stream copy, cuts land on keyframes, so piece lengths
		// can differ from segmentTime.
		String[] cmd = { "ffmpeg","-y","-ss",startCutTime+""
				,"-t",(endCutTime-startCutTime)+""
				,"-i",filePathIp
				,"-acodec","copy","-f","segment","-segment_time",segmentTime
				,"-vcodec","copy","-reset_timestamps","1","-map","0","-preset","ultrafast",filePathOp};
		FFmpegcmd.split(cmd);


	}
	// Splits a gallery video into segments of the given length (seconds) with ffmpeg
	void splitVideoFromGallery(String segmentTime,String filePathIp,String filePathOp){

		// Same argument list as splitVideoFromCamera; only the input path passed by the caller
		// differs.
		String[] cmd = { "ffmpeg","-y","-ss",startCutTime+""
				,"-t",(endCutTime-startCutTime)+""
				,"-i",filePathIp
				,"-acodec","copy","-f","segment","-segment_time",segmentTime
				,"-vcodec","copy","-reset_timestamps","1","-map","0","-preset","ultrafast",filePathOp};
		FFmpegcmd.split(cmd);
	}

	//Task to perform chunk cutting
	@SuppressLint("NewApi")
	private class SplitTask extends AsyncTask<Void, Void, Void> {
		private String outputformat;
		private int orientation;
		/**
		 * Created and shown in the constructor, which runs on the thread that calls new
		 * SplitTask(), here the dialog's click handler.
		 */
		ProgressDialog pd= new ProgressDialog(ViewVideo.this,R.style.AppDialogTheme);
		public SplitTask() { 
			pd.setCancelable(false);
			// On KitKat and older the message is plain text on a transparent background; newer
			// versions get the message colored through HTML.
			if(android.os.Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT)
			{
				pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pd.setMessage(" Please wait... ");
			}

			else{

				pd.setMessage(Html.fromHtml("<font color='#84d261'> Please wait... </font>"));
			}
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reads the selected Integer from spinnerData; the comparisons below unbox it, and
			// each value from 2 to 10 maps to the same part count.
			Integer temp=(Integer) spinner.getSelectedItem();
			if(temp !=0){
				int parts;
				if(temp==2)
				{
					parts=2;
				}
				else if(temp ==3)
				{
					parts=3;
				}
				else if(temp==4)
				{
					parts= 4;

				}
				else if(temp == 5)
				{
					parts =5;
				}
				else if(temp == 6){
					parts=6;
				}
				else if(temp == 7)
				{
					parts=7;
				}
				else if(temp == 8)
				{
					parts =8;
				}
				else if(temp == 9)
				{
					parts=9;
				}

				else if(temp ==10)
				{
					parts=10;
				}
				else
				{
					parts =split;
				}

				// Range length in whole seconds, taken from the seek bar thumbs.
				int totaldur=endCutTime-startCutTime;
				int sec;


				// Segment length in seconds, rounded up
				if(totaldur%parts !=0)
				{
					sec =totaldur/parts+1;
				}
				else{
					sec	= totaldur/parts;
				}

				if(cameraVideoPath!=null){
					// The output pattern is the project path, the project name, "-part" with the
					// segment index filled into %2d, and the input's extension from its last dot,
					// e.g. .mp4.
					splitVideoFromCamera(sec+"",cameraVideoPath,FileUtils.projectPath+"/"+FileUtils.projectName+"-part%2d"+cameraVideoPath.substring(cameraVideoPath.lastIndexOf(".")));
				}
				else if(galleryVideoPath!=null){
					splitVideoFromGallery(sec+"",galleryVideoPath,FileUtils.projectPath+"/"+FileUtils.projectName+"-part%2d"+galleryVideoPath.substring(galleryVideoPath.lastIndexOf(".")));
				}
			}
			else{
				Toast.makeText(ViewVideo.this, "please select Quality", Toast.LENGTH_LONG).show();
			}
			return null;

		}


		@Override
		protected void onProgressUpdate(Void... progress) {
		}

		// Call after completion of thread
		@Override
		protected void onPostExecute(final Void unused) {
			// Task completed
			pd.dismiss();

			if(cameraVideoPath!=null){
				// For camera recordings, the source's MediaStore row is found or created, deleted
				// by its path, and the path is handed to the media scanner to be indexed again
				// from the file on disk.
				Uri uri=getImageContentUri(ViewVideo.this, new File(cameraVideoPath));
				if(uri != null){
					getContentResolver().delete(uri, MediaStore.Video.Media.DATA + "=?", new String[] { cameraVideoPath });
					MediaScannerConnection.scanFile(ViewVideo.this,
							new String[] { cameraVideoPath }, null,
							null);
				}
			}

			String location= FileUtils.projectPath;
			String vname= FileUtils.projectName;
			// The next screen receives the project folder and name through the path and name
			// extras.
			Intent intent=new Intent(ViewVideo.this,temp_activity.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("path",location);
			intent.putExtra("name",vname);					
			startActivity(intent);
			System.exit(0);
		}



	}

	// Custom Adapter for spinner
	public class MySpinnerAdapter extends ArrayAdapter<Integer>{
		Integer[] values;
		boolean isClick=true;
		public MySpinnerAdapter(Context ctx, int txtViewResourceId, Integer[] objects) {
			super(ctx, txtViewResourceId, objects);
			values = objects;
		}


		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			// A new row is inflated on every call; the recycled view passed in is not used.
			View dropView = getLayoutInflater().inflate(R.layout.row, prnt, false);

			TextView main_text = (TextView) dropView.findViewById(R.id.formatId);
			main_text.setText(""+values[position]);
			main_text.setPadding(20, 0, 0, 0);
			// Highlight the currently selected entry
			if(itemSelector==position){
				dropView.setBackgroundColor(Color.parseColor("#ddbf5d"));
			}
			else{
				dropView.setBackgroundResource(R.drawable.box_images);
			}
			return dropView;
		}
		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			// The closed spinner shows the value in white 18 sp text, unlike the drop-down rows.
			return getCustomView(pos, cnvtView, prnt);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View mySpinner = getLayoutInflater().inflate(R.layout.row, parent, false);

			TextView main_text = (TextView) mySpinner.findViewById(R.id.formatId);
			main_text.setText(""+values[position]);
			main_text.setTextColor(Color.WHITE);
			main_text.setPadding(20, 0, 0, 0);
			main_text.setTextSize(18);
			return mySpinner;
		}

	}

	@Override
	protected void onDestroy(){
		// Clears the keep-screen-on window flag; the wake lock itself is released in onPause.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
}
