// Stand-in for the phone's parts that Robolectric lacks, for the tests and the start: the media
// provider, media durations read with Debian's ffprobe, the camera app's recording, a VideoView
// that becomes ready, and System.exit as the end of the process (thrown as Phone.Exit).
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Unlike a phone, AsyncTask work waits on a paused executor until idle() runs it along with the
 * main looper; System.exit throws Exit and leaves the process running; the camera's recording is
 * always a fresh 12-second test video; and media players get ffprobe's duration with no
 * preparation delay, with any ffprobe failure thrown as IllegalStateException.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {

	public static class Exit extends SecurityException {
	}

	private PausedExecutorService background = new PausedExecutorService();
	private MediaProvider mediaProvider;

	@Before
	public void install() {
		mediaProvider = Robolectric.setupContentProvider(MediaProvider.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(
				duration(ReflectionHelpers.getField(dataSource, "dataSource")), 0));
		ShadowPausedAsyncTask.overrideExecutor(background);
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit();
			}
		});
	}

	@After
	public void uninstall() {
		System.setSecurityManager(null);
		mediaProvider.shutdown();
	}

	// Runs the background tasks and the main looper until both are done
	public void idle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		if (process.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", command));
		}
		return out;
	}

	public static int duration(String path) {
		try {
			return (int) (1000 * Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// Makes a video of the given seconds at that path, with a keyframe each second
	public static File video(File file, int seconds) throws Exception {
		file.getParentFile().mkdirs();
		run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
				"-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-c:v", "libx264", "-g", "10", "-bf", "0",
				"-c:a", "aac", file.getPath());
		return file;
	}

	// The camera app: records a video into the media store and answers with its content Uri
	public static Intent record(File file) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, video(file, 12).getPath());
		return new Intent().setData(RuntimeEnvironment.getApplication().getContentResolver().insert(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
	}

	// What the phone does once a VideoView's video is ready
	public static void prepare(VideoView videoView) {
		shadowOf(videoView).getOnPreparedListener().onPrepared(
				MediaPlayer.create(videoView.getContext(), Uri.parse(shadowOf(videoView).getVideoPath())));
	}
}
