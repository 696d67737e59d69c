/*
 * Adapts an array of drawable resource ids for an adapter view. The count is the array length, and
 * each item inflates itemlist_frame, or reuses the recycled convertView, and shows the image at
 * that position.
 */
package com.minebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hsmobile.minebex.R;

public class FrameAdapter extends BaseAdapter {
	
	/**
	 * Held by reference as given; a null array makes getCount throw.
	 */
	private int[] imageIds;
	private Context context;
	
	public FrameAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}
	
	@Override
	public int getCount() {
		return imageIds.length;
	}
	
	@Override
	public Object getItem(int position) {
		// No item object is exposed, so callers use the position, which getItemId returns
		// unchanged, to index their own id array.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.itemlist_frame, null);
		}
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.itemlist_image);
		// Reset on every call, because a recycled view still shows the image of its previous
		// position.
		imageView.setImageResource(imageIds[position]);
		
		return convertView;
	}

}
