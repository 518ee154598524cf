// Stand-in for the framework's paged list (see Frame): a page shorter than PAGE_SIZE is the last.
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.framework.server.api.DataFormat;
import com.mdx.framework.server.api.Son;

public class MPageListView extends MListView implements AbsListView.OnScrollListener {
	public static final int PAGE_SIZE = 10;
	private DataFormat dataFormat;
	private ApiUpdate apiUpdate;
	private MAdapter<Object> adapter;
	private int page;
	private boolean loading, more;

	public MPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setDataFormat(DataFormat dataFormat) {
		this.dataFormat = dataFormat;
	}

	public void setApiUpdate(ApiUpdate apiUpdate) {
		this.apiUpdate = apiUpdate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter instanceof MAdapter ? (MAdapter<Object>) adapter : null;
	}

	public void reload() {
		page = 0;
		if (onDataLoaded != null)
			onDataLoaded.onReload();
		next();
	}

	private void next() {
		loading = true;
		apiUpdate.start(getContext(), this, "onPage", new String[] { "page", String.valueOf(page + 1) });
	}

	public void onPage(Son son) {
		loading = false;
		if (son.getError() != 0)
			return;
		MAdapter<?> pageAdapter = dataFormat.getAdapter(getContext(), son, ++page);
		more = pageAdapter.getCount() >= PAGE_SIZE;
		if (page == 1)
			setAdapter(pageAdapter);
		else
			adapter.AddAll(pageAdapter.getList());
		if (onDataLoaded != null)
			onDataLoaded.onDataLoaded(son);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (more && !loading && page > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			next();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
