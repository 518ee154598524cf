/*
 * Shows a paged list of school bus entries for one of two tabs, gulou and xianlin. The static type
 * field holds the selected tab, 1 for gulou and 2 for xianlin, and is passed to the bus search
 * API. create() resets it to 1 and loads that list. A tab click that changes type recolours both
 * tabs, rebuilds the list's format and API and reloads, while a click on the current tab does
 * nothing.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MListView;
import com.mdx.framework.widget.MPageListView;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dataforamt.BusDataFormat;
import com.mobile.api.proto.ApisFactory;

public class SchoolBusFragment extends MFragment {
	private View gulou;
	private View xianlin;
	private MPageListView lv;
	/**
	 * Static, so every instance shares it. create() sets it back to 1 so each new screen opens on
	 * gulou.
	 */
	private static double type;
	@Override
	protected void create(Bundle savedInstanceState) {
		type=1;
		setContentView(R.layout.frg_schoolbus);
		lv=(MPageListView)findViewById(R.id.schoolbuslist);
		lv.setDataFormat(new BusDataFormat());
		// The list must get its data format and API call before reload(), because the reload
		// fetches through this API and formats with BusDataFormat.
		lv.setApiUpdate(ApisFactory.getApiMBusSearch().set(type));
		lv.setOnDataLoaded(new MListView.OnDataLoaded() {
			
			@Override
			public void onReload() {
				
			}
			
			@Override
			public void onDataLoaded(Son son) {
				
				
			}
		});
		lv.reload();
		gulou=findViewById(R.id.gulou);
		xianlin=findViewById(R.id.xianlin);
		// The unselected tab is grey (#eeeeee) and the selected one white. Only xianlin is
		// coloured here, since gulou starts selected.
		xianlin.setBackgroundColor(Color.parseColor("#eeeeee"));
		gulou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		     // The check skips a repeat click on the active tab, which would otherwise reload the
		     // same list again.
		     if(type!=1){		
				gulou.setBackgroundColor(Color.parseColor("#ffffff"));
				xianlin.setBackgroundColor(Color.parseColor("#eeeeee"));
				type=1;
				lv.setDataFormat(new BusDataFormat());
				lv.setApiUpdate(ApisFactory.getApiMBusSearch().set(type));
				lv.reload();
		       }
			}
		});
		xianlin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if(type!=2){
				gulou.setBackgroundColor(Color.parseColor("#eeeeee"));
				xianlin.setBackgroundColor(Color.parseColor("#ffffff"));
				type=2;
				// A fresh BusDataFormat and a freshly configured API are set before reload, so the
				// list fetches with the new type.
				lv.setDataFormat(new BusDataFormat());
				lv.setApiUpdate(ApisFactory.getApiMBusSearch().set(type));
				lv.reload();
			        }
			}
		});
		
		
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("校车");
	}
}
