/*
 * Lays out a timetable with absolute margins in a FrameLayout. set clears all views, puts the row
 * numbers in column 0, then places each class in its day column, spanning its lessons. Cells are
 * an eighth of the screen wide, so day values 1 to 7 fill the rest.
 */
package com.mdx.mobileuniversityjnu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mdx.framework.utility.Device;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.dialog.ScheduleJieSelectDialog;
import com.mobile.api.proto.MSystem;

/**
 * 课程表：左边一列是节数，后面七列是周一到周日，每门课按星期和起止节数放在格子里
 */
public class ScheduleLayout extends FrameLayout {

	/**
	 * cellh is 60 dp; cellw is the screen width over 8, so 1080 px gives 135.
	 */
	private int cellw, cellh;

	public ScheduleLayout(Context context, MSystem.MClassList.Builder mclass) {
		super(context);
		cellw = getResources().getDisplayMetrics().widthPixels / 8;
		cellh = (int) (60 * Device.getDensity());
		set(mclass);
	}

	public void set(MSystem.MClassList.Builder mclass) {
		// Clearing first lets set be called again with a new list without cells piling up.
		removeAllViews();
		// One numbered label per entry of ScheduleJieSelectDialog.jies, in column 0.
		for (int i = 0; i < ScheduleJieSelectDialog.jies.length; i++) {
			add(String.valueOf(i + 1), 0, i, 1, null);
		}
		for (int i = 0; i < mclass.getClass_Count(); i++) {
			MSystem.MClass mc = mclass.getClass_(i);
			// Day 2 with begin 3 and end 4 lands at row 2, two rows tall, with a left margin of 2
			// * cellw.
			add(mc.getName() + "@" + mc.getAddress(), mc.getDay(), mc.getBegin() - 1, mc.getEnd() - mc.getBegin() + 1,
					F.getColorDrawable(F.colorind + i));
		}
	}

	private void add(String text, int column, int row, int rows, Drawable background) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		// Row labels pass null and get no background.
		view.setBackgroundDrawable(background);
		LayoutParams lp = new LayoutParams(cellw, cellh * rows);
		lp.leftMargin = cellw * column;
		lp.topMargin = cellh * row;
		addView(view, lp);
	}
}
