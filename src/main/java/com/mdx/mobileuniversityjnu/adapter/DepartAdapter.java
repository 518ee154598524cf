/*
 * Feeds an ExpandableListView with Departments groups, each holding Department children in its
 * list field. setDataRes swaps in a whole new list and notifies the view. Group rows show the
 * group name. Child rows show name and desc on the first line and the phones joined by two spaces
 * on the second.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mdx.mobileuniversityjnu.struct.Department;
import com.mdx.mobileuniversityjnu.struct.Departments;

import java.util.ArrayList;
import java.util.List;

public class DepartAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Starts empty rather than null, so the counts work and show no groups before setDataRes is
	 * called.
	 */
	private List<Departments> list = new ArrayList<Departments>();

	public DepartAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself. A null list makes getGroupCount throw.
	 */
	public void setDataRes(List<Departments> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getGroupCount() {
		return list.size();
	}

	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).list.size();
	}

	public Departments getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public Department getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).list.get(childPosition);
	}

	/**
	 * Ids are only positions, which is why hasStableIds reports false.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Uses childPosition alone, so children in different groups share the same ids.
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent,
				false);
		((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).name);
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Department department = getChild(groupPosition, childPosition);
		View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(department.name + "  " + department.desc);
		((TextView) view.findViewById(android.R.id.text2)).setText(TextUtils.join("  ", department.phones));
		return view;
	}
}
