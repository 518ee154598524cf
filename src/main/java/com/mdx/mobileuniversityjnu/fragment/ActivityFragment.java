/*
 * A paged list of activities that shows cached data first and then refreshes from the network.
 * create() reads the last saved MNewsList under the key "getApiMActivity" into the adapter,
 * attaches the API and data format, and calls reload(). Each loaded response is saved back under
 * the same key, so the next visit starts from the latest result. setActionBar puts in a custom bar
 * titled "活动", with its back, create and commons views hidden.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MListView;
import com.mdx.framework.widget.MPageListView;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.ActivityAdapter;
import com.mdx.mobileuniversityjnu.dataforamt.ActivityDataFormat;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppNews;

public class ActivityFragment extends MFragment {

	private MPageListView mListView;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_listview);
		mListView = (MPageListView) findViewById(R.id.listview);
		MAppNews.MNewsList.Builder classes =  MAppNews.MNewsList.newBuilder();
		// This key must match the one used in onDataLoaded, or the cache would never be read back.
		Helper.readBuilder("getApiMActivity", classes);
		ActivityAdapter adapter = new ActivityAdapter(getContext(),
				classes.getNewsBuilderList());
		mListView.setAdapter(adapter);
		mListView.setDataFormat(new ActivityDataFormat());
		mListView.setDividerHeight(1);
		// The opaque light-grey background shows through the 1-pixel gaps between rows as
		// dividers.
		mListView.setBackgroundColor(0xFFDFDFDF);
		mListView.setApiUpdate(ApisFactory.getApiMActivity().set());
		mListView.setOnDataLoaded(new MListView.OnDataLoaded() {

			public void onReload() {

			}

			// Every successful page load overwrites the cache with the builder from that response.
			public void onDataLoaded(Son son) {
				Helper.saveBuilder("getApiMActivity", (MAppNews.MNewsList.Builder)son.getBuild());
			}
		});
		mListView.reload();
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// The custom view fills the bar and is aligned to the right.
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		layout.gravity = Gravity.RIGHT;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_activity_actionbar, null);
		view.findViewById(R.id.back).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		actionBar.setCustomView(view, layout);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView commons = (TextView) view.findViewById(R.id.commons);
		title.setText("活动");
		view.findViewById(R.id.create).setVisibility(View.INVISIBLE);
		commons.setVisibility(View.INVISIBLE);
	}

}
