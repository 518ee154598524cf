/*
 * Shows tree-hole topics as two-line rows. The first line is the content, with its face tags
 * rendered by Expression.getSpannable; the second is the time.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.expression.text.Expression;
import com.mdx.framework.adapter.MAdapter;
import com.mobile.api.proto.MAppTreeHole;

import java.util.List;

public class TreeHoleAdapter extends MAdapter<MAppTreeHole.MTopic> {

	public TreeHoleAdapter(Context context, List<MAppTreeHole.MTopic> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Expression's static fields must already be set, or getSpannable fails.
		return twoLines(convertView, parent, Expression.getSpannable(getItem(position).getContent()),
				getItem(position).getTime());
	}
}
