/*
 * Dialog with three pickers side by side (weekday, first period, last period) and a confirm
 * button. The values are zero-based indexes into weeks and jies, so 周一 and 第1节 are both 0. On
 * confirm it passes them to onSelected, which must be set before the button is pressed, and then
 * dismisses itself.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mdx.framework.prompt.MDialog;
import com.mdx.mobileuniversityjnu.R;

public class ScheduleJieSelectDialog extends MDialog {

	/**
	 * Seven labels, so the week picker's range is 0 to 6.
	 */
	public static String[] weeks = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	public static String[] jies = { "第1节", "第2节", "第3节", "第4节", "第5节", "第6节", "第7节", "第8节", "第9节", "第10节",
			"第11节", "第12节" };

	public interface OnSelected {
		void onSelected(Dialog dia, int week, int from, int to);
	}

	public OnSelected onSelected;
	public NumberPicker week, from, to;

	public ScheduleJieSelectDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getContext());
		week = picker(layout, weeks);
		from = picker(layout, jies);
		to = picker(layout, jies);
		Button ok = new Button(getContext());
		ok.setText("确定");
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reversed range collapses onto the start: from 5 and to 2 give (5, 5), while
				// from 2 and to 5 give (2, 5).
				int last = Math.max(from.getValue(), to.getValue());
				onSelected.onSelected(ScheduleJieSelectDialog.this, week.getValue(), from.getValue(), last);
				dismiss();
			}
		});
	}

	/**
	 * The range 0 to length-1 matches the label array, so it is 0 to 11 for jies.
	 */
	private NumberPicker picker(LinearLayout layout, String[] values) {
		NumberPicker picker = new NumberPicker(getContext());
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		layout.addView(picker);
		return picker;
	}
}
