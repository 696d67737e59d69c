/*
 * Builds every adapter view at once into a horizontal LinearLayout inside the scroll view, with no
 * recycling. A click on an item becomes an item-click callback carrying its position and id.
 */
package com.am.listviewhorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The adapter's views in one horizontally scrolling row.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private AdapterView.OnItemClickListener onItemClickListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This row is the scroll view's only child, so callers reach the items through
		// getChildAt(0).
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setItemAdapter(final ListAdapter adapter) {
		// Old items go first, so each call shows exactly the adapter's current items.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(position, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is read at click time, so it may be set before or after the
					// adapter; the AdapterView argument is always null.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
