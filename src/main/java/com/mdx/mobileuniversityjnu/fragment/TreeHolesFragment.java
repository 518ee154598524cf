/*
 * Tree-hole list with a quick-return bar. create registers under the id "TreeHolesFragment" and
 * wires the list, the sticky view and a 48dp blank header as placeholder. It then calls init and
 * loads the topics. Every successful reply replaces the adapter, and any message sent to this id
 * reloads the list.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Device;
import com.mdx.framework.widget.quickreturn.QuickReturnListView;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.TreeHoleAdapter;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppTreeHole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TreeHolesFragment extends QuickReturnFragment {

	private TreeHoleAdapter adapter;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_treeholes);
		// TreeHoleAddFragment sends to this id after a post, and the message arrives in
		// disposeMsg.
		setId("TreeHolesFragment");
		mListView = (QuickReturnListView) findViewById(R.id.listview);
		mQuickReturnView = findViewById(R.id.sticky);
		mHeader = new View(getContext());
		// 48dp, which is 96 px at density 2.0.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (48 * Device.getDensity())));
		mPlaceHolder = mHeader;
		// An empty adapter exists before the first reply so getAdapter has something to return
		// during setup.
		adapter = new TreeHoleAdapter(getContext(), new ArrayList<MAppTreeHole.MTopic>());
		init();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> params = new HashMap<String, Object>();
				// The item is an MTopic, which TreeHoleFragment reads back as a serializable
				// extra.
				params.put("topic", parent.getItemAtPosition(position));
				F.startActivity(getContext(), TreeHoleFragment.class, 0, params);
			}
		});
		findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F.startActivity(getContext(), TreeHoleAddFragment.class, 0, null);
			}
		});
		dataload();
	}

	private void dataload() {
		ApisFactory.getApiMTreeHoleList().load(getContext(), this, "getdata");
	}

	public void getdata(MAppTreeHole.MTopicList.Builder list, Son son) {
		if (son.getError() == 0) {
			// Builds and sets a new adapter instead of changing the old one, so getAdapter returns
			// the latest list; an error keeps the previous list.
			adapter = new TreeHoleAdapter(getContext(), list.getTopicList());
			mListView.setAdapter(adapter);
		}
	}

	@Override
	public MAdapter<?> getAdapter() {
		return adapter;
	}

	@Override
	public void disposeMsg(int index, Object value) {
		dataload();
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("树洞");
	}
}
