/*
 * The work starts in the constructor: connect() binds to the scanner, onMediaScannerConnected then
 * asks it to scan the stored path with the given MIME type, and onScanCompleted drops the
 * connection. The caller only has to construct it.
 */
package com.calradex.videosplitter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

// Has the media scanner index one file, so that MediaStore queries find it
public class MyMediaScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
	private String mFilename;
	private String mMimetype;
	private MediaScannerConnection mConn;

	public MyMediaScannerConnectionClient(Context ctx, File file, String mimetype) {
		mFilename = file.getAbsolutePath();
		mMimetype = mimetype;
		mConn = new MediaScannerConnection(ctx, this);
		mConn.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		mConn.scanFile(mFilename, mMimetype);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		mConn.disconnect();
	}
}
