/*
 * Shows the user's borrowed books for renewal. It reads name, password and an MBookList stored
 * under "build" from the launching intent, then hands the book list and the credentials to a
 * RenewBookAdapter.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.mdx.framework.activity.MFragment;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.RenewBookAdapter;
import com.mobile.api.proto.MAppLibrary;

public class RenewFragment extends MFragment
{
	private ListView renewlist;
	private String name, password;
	private MAppLibrary.MBookList data ;
	@Override
	protected void create(Bundle savedInstanceState)
	{
		setContentView(R.layout.frg_renewbook);
		renewlist = (ListView) findViewById(R.id.renewbooklist);
		name = getActivity().getIntent().getStringExtra("name");
		password = getActivity().getIntent().getStringExtra("password");
		data = (MAppLibrary.MBookList) getActivity().getIntent().getSerializableExtra("build");
		// The intent must carry the "build" extra; without it data is null at this line.
		RenewBookAdapter adapter = new RenewBookAdapter(getContext(),data.getNewsList(),name,password);
		renewlist.setAdapter(adapter);
	}
	
	public void setActionBar(ActionBar actionBar, Context context)
	{
		actionBar.setTitle("我的借阅");
	}
}
