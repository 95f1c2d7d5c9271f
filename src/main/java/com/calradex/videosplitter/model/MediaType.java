/*
 * The only kind passed to Utils.extractMediaList, which reads video columns whatever value it
 * gets.
 */
package com.calradex.videosplitter.model;

public enum MediaType {
	VIDEO
}
