// Stand-in for the framework's fragment base (see Frame).
package com.mdx.framework.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.Frame;

public abstract class MFragment extends Fragment {
	/** Shows a loading dialog while an API call runs. */
	public boolean LoadingShow = false;
	private View contentView;
	private String id;
	private ProgressDialog loading;

	protected abstract void create(Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		create(savedInstanceState);
		return contentView;
	}

	public void setContentView(int layout) {
		contentView = LayoutInflater.from(getActivity()).inflate(layout, null);
	}

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public void setId(String id) {
		this.id = id;
		Frame.HANDLES.put(id, this);
	}

	public void setActionBar(ActionBar actionBar, Context context) {
	}

	public void finish() {
	}

	public void disposeMsg(int index, Object value) {
	}

	public void show() {
		if (LoadingShow && loading == null)
			loading = ProgressDialog.show(getActivity(), null, "加载中…");
	}

	public void dismiss() {
		if (loading != null)
			loading.dismiss();
		loading = null;
	}

	public boolean isShowing() {
		return loading != null;
	}

	@Override
	public void onDestroy() {
		dismiss();
		if (id != null)
			Frame.HANDLES.remove(id, this);
		super.onDestroy();
	}
}
