/*
 * Shows term names read from default preferences whenever a "TERM" broadcast arrives. create
 * registers the receiver before it shows TermListDialog. onDestroy unregisters the receiver before
 * calling the superclass.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dialog.TermListDialog;

import java.util.ArrayList;
import java.util.List;

public class TermFragment extends MFragment {

	private ListView listView;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT);
			List<String> names = new ArrayList<String>();
			// xueqinum gives the count and the entries are xueqiID0 up to count-1; a count of 2
			// reads xueqiID0 and xueqiID1. A missing count gives an empty list, and a missing
			// entry shows as an empty row.
			for (int i = 0; i < sp.getInt("xueqinum", 0); i++) {
				names.add(sp.getString("xueqiID" + i, ""));
			}
			// A new adapter replaces the old one on each broadcast.
			listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
		}
	};

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_listview);
		listView = (ListView) findViewById(R.id.listview);
		// Registered before the dialog is shown, so a "TERM" broadcast sent while the dialog is
		// open is received.
		getActivity().registerReceiver(receiver, new IntentFilter("TERM"));
		new TermListDialog(getActivity()).show();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
