/*
 * Shows the frg_listview layout and sets the action bar title; its subclasses change only the
 * title.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.mdx.framework.activity.MFragment;
import com.mdx.mobileuniversityjnu.R;

public class MarketIndexFragment extends MFragment {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_listview);
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("跳蚤市场");
	}
}
