/*
 * Holds the video entries for one project folder as a mutable list.
 */
package com.calradex.videosplitter;

import com.calradex.videosplitter.model.VideoData;

import java.util.ArrayList;

public class VideoDataArray 
{
	public ArrayList<VideoData> vdataList = new ArrayList<VideoData>();

}
