/*
 * Public fields for one video: MediaStore id, display name, file path and thumbnail path.
 */
package com.calradex.videosplitter.model;

public class VideoData {
	public long videoId;
	public String videoName;
	public String videoPath;
	public String thvideoPath;
}
