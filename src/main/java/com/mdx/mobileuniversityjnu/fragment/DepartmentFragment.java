/*
 * Loads the campus contact directory and shows it as an expandable list of departments. create()
 * prepares an empty group list and requests the contacts, naming getdata as the callback. getdata
 * turns each protobuf group into a Departments entry holding Department items (name, description,
 * phone list), then sets up the adapter and the list.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ExpandableListView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.DepartAdapter;
import com.mdx.mobileuniversityjnu.struct.Department;
import com.mdx.mobileuniversityjnu.struct.Departments;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFragment extends MFragment {

	private ExpandableListView listView;
	private DepartAdapter adapter;
	private List<Departments> list;
	private List<Department> mlist;
	private List<MSystem.MContacts.Builder> templist;
	@Override
	protected void create(Bundle saveInstanceState) {
		setContentView(R.layout.frg_departmentcall);
		listView = (ExpandableListView)findViewById(R.id.departlist);
		list = new ArrayList<Departments>();
		ApisFactory.getApiMContacts().load(getContext(),this,"getdata");

	}
	
	/**
	 * Groups are appended to the list made in create() without clearing it. For example, two
	 * groups with 3 and 1 contacts give two Departments holding 3 and 1 Department items. The
	 * inner loop is bounded by getContactList().size() but reads getContactBuilderList(); both
	 * walk the same contacts.
	 */
	public void getdata(MSystem.MContactList.Builder builder,Son son){
		templist = builder.getListBuilderList();
		for(int i=0;i<templist.size();i++){
			mlist = new ArrayList<Department>();
			for(int j=0;j<templist.get(i).getContactList().size();j++){
				mlist.add(new Department(templist.get(i).getContactBuilderList().get(j).getName(),templist.get(i).getContactBuilderList().get(j).getDesc(),
						templist.get(i).getContactBuilderList().get(j).getPhoneList()));
			}
			list.add(new Departments(templist.get(i).getName(), mlist,false));
		}
		adapter = new DepartAdapter(getContext());
		adapter.setDataRes(list);
		// Passing null removes the default group expand indicator.
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);
	}

	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setTitle("部门电话");
	}
}
