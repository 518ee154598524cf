/*
 * Turns a bus list reply into an anonymous adapter with the time on the first line and the route
 * on the second. son.getBuild() must be an MSystem.MBusList.Builder. page is unused.
 */
package com.mdx.mobileuniversityjnu.dataforamt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.DataFormat;
import com.mdx.framework.server.api.Son;
import com.mobile.api.proto.MSystem;

public class BusDataFormat implements DataFormat {

	@Override
	public MAdapter<?> getAdapter(Context context, Son son, int page) {
		return new MAdapter<MSystem.MBus>(context, ((MSystem.MBusList.Builder) son.getBuild()).getBusList()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return twoLines(convertView, parent, getItem(position).getTime(), getItem(position).getRoute());
			}
		};
	}
}
