// Stand-in for the framework's quick-return list (see Frame): it measures its rows to know its scroll.
package com.mdx.framework.widget.quickreturn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class QuickReturnListView extends ListView {
	private int[] itemOffsetY = new int[0];
	private int height;
	private boolean scrollIsComputed;
	private OnScrollListener listener;

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
		super.setOnScrollListener(listener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		post(() -> listener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount()));
	}

	public int getListHeight() {
		return height;
	}

	public void computeScrollY() {
		ListAdapter adapter = getAdapter();
		height = 0;
		itemOffsetY = new int[adapter.getCount()];
		for (int i = 0; i < itemOffsetY.length; i++) {
			View view = adapter.getView(i, null, this);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemOffsetY[i] = height;
			height += view.getMeasuredHeight();
		}
		scrollIsComputed = true;
	}

	public boolean scrollYIsComputed() {
		return scrollIsComputed;
	}

	public int getComputedScrollY() {
		View first = getChildAt(0);
		int position = getFirstVisiblePosition();
		return first == null || position >= itemOffsetY.length ? 0 : itemOffsetY[position] - first.getTop();
	}
}
