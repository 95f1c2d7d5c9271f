/*
 * Binds each GalleryPhotoAlbum to a row_gallery row: the bucket as the name, the total count, and
 * the data path loaded as a thumbnail through the ImageLoader passed in. Rows are inflated anew on
 * every call and convertView is ignored.
 */
package com.calradex.videosplitter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calradex.videosplitter.R;
import com.calradex.videosplitter.model.GalleryPhotoAlbum;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

// One row per video folder: its newest video's thumbnail, its name and its number of videos
public class GallarylistAdapter extends ArrayAdapter<GalleryPhotoAlbum> {
	private ImageLoader imgLoader;

	public GallarylistAdapter(Context context, ArrayList<GalleryPhotoAlbum> albums, ImageLoader imgLoader) {
		super(context, R.layout.row_gallery, albums);
		this.imgLoader = imgLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.row_gallery, parent, false);
		// The count is joined to "" so that setText receives text; an int passed on its own would
		// be read as a string resource id.
		GalleryPhotoAlbum album = getItem(position);
		((TextView) view.findViewById(R.id.textViewName)).setText(album.getBucket());
		((TextView) view.findViewById(R.id.textViewCount)).setText("" + album.getTotalCount());
		imgLoader.displayImage("file://" + album.getData(), (ImageView) view.findViewById(R.id.imageViewThumb));
		return view;
	}
}
