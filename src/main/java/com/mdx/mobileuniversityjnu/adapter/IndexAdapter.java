/*
 * Adapter for module builders that starts from an empty list.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.mobileuniversityjnu.F;
import com.mobile.api.proto.MAppIndex;

import java.util.ArrayList;

/**
 * 首页模块：点击打开模块的页面，空行不响应
 */
public class IndexAdapter extends MAdapter<MAppIndex.MMdoule.Builder> {

	public IndexAdapter(Context context) {
		super(context, new ArrayList<MAppIndex.MMdoule.Builder>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener can read it.
		final MAppIndex.MMdoule.Builder module = getItem(position);
		TextView view = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1,
				parent, false);
		// A row without a class name stays as inflated: no text, no background and no listener. It
		// still holds its position, so the colours keep in step with the data.
		if (!TextUtils.isEmpty(module.getClassName())) {
			view.setText(module.getName());
			view.setBackgroundDrawable(F.getColorDrawable(position));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the module's type and no parameters.
					F.startActivity(getContext(), module.getClassName(), module.getType(), null);
				}
			});
		}
		return view;
	}
}
