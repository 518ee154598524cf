/*
 * A paged list of handling procedures. Its rows are fetched from the help API and turned into list
 * items by HpDataFormat. reload() is called last, after the format and the API are attached, to
 * start the first fetch.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dataforamt.HpDataFormat;
import com.mobile.api.proto.ApisFactory;

public class HandlingProcessFragment extends MFragment {

	private MPageListView mListView;

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.frg_handlingprocess);
		mListView = (MPageListView) findViewById(R.id.handlingprocess);
		mListView.setDataFormat(new HpDataFormat());
		mListView.setApiUpdate(ApisFactory.getApiMHelp().set());
		mListView.reload();
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("办理流程");
	}

}
