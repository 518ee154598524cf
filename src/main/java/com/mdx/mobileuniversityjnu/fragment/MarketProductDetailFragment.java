/*
 * Same list screen as MarketIndexFragment; only the action bar title differs.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.support.v7.app.ActionBar;

public class MarketProductDetailFragment extends MarketIndexFragment {

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("商品详情");
	}
}
