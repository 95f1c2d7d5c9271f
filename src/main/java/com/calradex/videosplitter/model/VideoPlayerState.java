/*
 * Mutable holder of a filename and start, stop and current times. Only currentTime can be read
 * back; the other fields have setters but no getters.
 */
package com.calradex.videosplitter.model;

// What ViewVideo keeps of its player across a configuration change; times in milliseconds.
public class VideoPlayerState {
	private String filename;
	private int start;
	private int stop;
	private int currentTime;

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}
}
