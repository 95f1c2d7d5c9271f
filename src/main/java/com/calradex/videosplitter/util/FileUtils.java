/*
 * Static state shared by screens in one process: an earlier screen fills a list and a later one
 * reads it. The order of screens therefore matters, and the values last only as long as the
 * process.
 */
package com.calradex.videosplitter.util;

import com.calradex.videosplitter.VideoDataArray;
import com.calradex.videosplitter.model.VideoData;

import java.util.ArrayList;

public class FileUtils {
	// The title font, in assets
	public static String appFontTitle = "AVENIRLTSTD-MEDIUM.OTF";
	// The videos of the album tapped in GallaryListActivity
	public static ArrayList<VideoData> cursorData = new ArrayList<VideoData>();
	// One entry per MyProjects folder, filled by VideoListActivity
	public static ArrayList<VideoDataArray> videoList = new ArrayList<VideoDataArray>();
	// The name and folder of the project being split
	public static String projectName;
	public static String projectPath;
}
