// Stand-in for the framework's list adapter (see Frame).
package com.mdx.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class MAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> list;

	public MAdapter(Context context, List<? extends T> list) {
		this.context = context;
		this.list = new ArrayList<T>(list);
	}

	public void AddAll(List<? extends T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A row of two lines (android.R.layout.simple_list_item_2). */
	protected View twoLines(View convertView, ViewGroup parent, CharSequence first, CharSequence second) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(first);
		((TextView) view.findViewById(android.R.id.text2)).setText(second);
		return view;
	}
}
