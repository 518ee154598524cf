// Stand-in for the framework's list view (see Frame).
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mdx.framework.server.api.Son;

public class MListView extends ListView {
	protected OnDataLoaded onDataLoaded;

	public interface OnDataLoaded {
		void onReload();

		void onDataLoaded(Son son);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDataLoaded(OnDataLoaded onDataLoaded) {
		this.onDataLoaded = onDataLoaded;
	}
}
