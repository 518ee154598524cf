/*
 * Lays out one page of face tags as a seven-column grid of square images. The constructor wraps
 * the page in a one-item list, so getView runs only for position 0. Each image keeps its tag
 * string as its View tag, and the shared listener reads that back on click.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.utility.Device;
import com.mdx.mobileuniversityjnu.F;

import java.util.Collections;
import java.util.List;

/**
 * 表情（一页），点击时 View 的 tag 是表情的 [标签]
 */
public class FacesAdapter extends MAdapter<List<String>> {

	private View.OnClickListener onClickListener;

	public FacesAdapter(Context context, List<String> faces, View.OnClickListener onClickListener) {
		super(context, Collections.singletonList(faces));
		this.onClickListener = onClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(7);
		// 40 density-independent pixels, for example 80 px at density 2.0.
		int size = (int) (40 * Device.getDensity());
		for (String face : getItem(position)) {
			ImageView image = new ImageView(getContext());
			// Every tag must be a key of F.FaceLib's map; a missing key gives null, which throws
			// when unboxed to an int.
			image.setImageResource(F.FaceLib.getMap().get(face));
			image.setTag(face);
			image.setOnClickListener(onClickListener);
			grid.addView(image, size, size);
		}
		return grid;
	}
}
