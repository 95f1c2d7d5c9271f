/*
 * Plain holder for one video folder: a bucket id and name, a date, a data path shown as the
 * thumbnail, a Uri string and a video count. Only bucket, data and totalCount have getters.
 */
package com.calradex.videosplitter.model;

public class GalleryPhotoAlbum {
	private long bucketId;
	private String bucket;
	private String date;
	private String data;
	private String uri;
	private int totalCount;

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
