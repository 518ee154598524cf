/*
 * Shows news builders as two-line rows through MAdapter.twoLines, with the title on the first
 * line.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.mobile.api.proto.MAppNews;

import java.util.List;

public class ActivityAdapter extends MAdapter<MAppNews.MNews.Builder> {

	public ActivityAdapter(Context context, List<MAppNews.MNews.Builder> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MAppNews.MNews.Builder news = getItem(position);
		// The two spaces are trimmed when a side is empty: an empty time gives just the content,
		// and empty content gives just the time.
		return twoLines(convertView, parent, news.getTitle(), (news.getTime() + "  " + news.getContent()).trim());
	}
}
