/*
 * Banner for the top of a list: a full-width CirleCurr 150 density-scaled pixels tall. set gives
 * it an adapter that draws each focus item as a centred TextView with its title on a colour from
 * F. Calling set again replaces the adapter.
 */
package com.mdx.mobileuniversityjnu.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.utility.Device;
import com.mdx.framework.widget.banner.CirleCurr;
import com.mdx.mobileuniversityjnu.F;
import com.mobile.api.proto.MAppIndex;

import java.util.List;

public class IndexHead extends CirleCurr {

	public IndexHead(Context context) {
		super(context);
		// AbsListView.LayoutParams fits a view placed inside a list; at density 2.0 the height is
		// 300 pixels.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (150 * Device.getDensity())));
	}

	public void set(List<MAppIndex.MFocus> focus) {
		setAdapter(new MAdapter<MAppIndex.MFocus>(getContext(), focus) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so every call builds a new TextView.
				TextView title = new TextView(getContext());
				title.setText(getItem(position).getTitle());
				title.setGravity(Gravity.CENTER);
				// Colours are offset by 5, so item 0 takes F colour 5 and item 3 takes colour 8.
				title.setBackgroundColor(F.getColor(position + 5));
				return title;
			}
		});
	}
}
