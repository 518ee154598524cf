/*
 * The home page: a ListView with an IndexHead header and an IndexAdapter of modules. create()
 * requests the index with loadIndex as the callback, named by string. On success, loadIndex adds
 * the modules to the adapter and gives the focus list to the header. The scroll listener shows or
 * hides the sticky group bar. loadIndex and reloadShow use the indexAdapter field, which is set
 * only when getAdapter() is called.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.IndexAdapter;
import com.mdx.mobileuniversityjnu.widget.IndexHead;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppIndex;

import java.util.List;

/**
 * 首页
 * 
 */
public class IndexFragment extends MFragment {

	private ListView mListView;
	private IndexHead header;
	private IndexAdapter indexAdapter;
	private Button selfinfo, activity, subscribe;
	protected View gourpinfo;

	@Override
	protected void create(Bundle savedInstanceState) {

		setContentView(R.layout.frg_indexview);
		mListView = (ListView) findViewById(R.id.listview);
		header = new IndexHead(getActivity());
		gourpinfo = findViewById(R.id.sticky);
		// The sticky bar starts out GONE. After the first scroll event it is only ever VISIBLE or
		// INVISIBLE.
		gourpinfo.setVisibility(View.GONE);

		ApisFactory.getApiMIndex().load(getContext(), this, "loadIndex");

		mListView.addHeaderView(header);
		mListView.setAdapter(getAdapter());
		mListView.setOnScrollListener(onscroll);

	}

	public void reloadShow() {
		indexAdapter.notifyDataSetChanged();
	}

	public void loadIndex(Son son) {

		if (son.getError() == 0) {
			MAppIndex.MIndex.Builder mindex = (MAppIndex.MIndex.Builder) son.getBuild();
			// Two empty module builders are appended after the server's modules, so the adapter
			// always receives two more rows than the server sent.
			mindex.addModule(MAppIndex.MMdoule.newBuilder());
			mindex.addModule(MAppIndex.MMdoule.newBuilder());
			List<MAppIndex.MMdoule.Builder> list = mindex.getModuleBuilderList();
			indexAdapter.AddAll(list);
			header.set(mindex.getFocusList());
		}
	}

	// shows the sticky group bar once the header has scrolled up to it
	protected AbsListView.OnScrollListener onscroll = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Both values are bottom edges within their parents, in pixels. The bar shows once the
			// header's bottom is at or above the bar's bottom.
			if (header.getBottom() <= gourpinfo.getBottom()) {
				gourpinfo.setVisibility(View.VISIBLE);
			} else {
				gourpinfo.setVisibility(View.INVISIBLE);
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	};

	/**
	 * Each call builds a new adapter and replaces the field, so calling it again would detach
	 * reloadShow from the adapter the list is using.
	 */
	public MAdapter<?> getAdapter() {
		indexAdapter = new IndexAdapter(getContext());
		return indexAdapter;
	}

}
