package com.calradex.videosplitter.model;

public class GalleryPhotoAlbum {
	private long bucketId;
	private String bucket;
	private String date;
	private String data;
	private String uri;
	private int totalCount;

	public void setbucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getbucket() {
		return bucket;
	}

	public void setbucket(String bucket) {
		this.bucket = bucket;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public String getdata() {
		return data;
	}

	public void setdata(String data) {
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
