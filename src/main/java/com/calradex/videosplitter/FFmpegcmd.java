/*
 * Loads the native "split" library when the class initializes and exposes its native split entry
 * point, which takes a variable list of strings.
 */
package com.calradex.videosplitter;

public class FFmpegcmd {	
	static {
		System.loadLibrary("split");
	}
	public static native int split(String... args);
	
}
