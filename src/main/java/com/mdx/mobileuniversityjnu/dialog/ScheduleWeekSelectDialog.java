/*
 * Dialog listing weeks 1 to 25 as a multi-choice list, all checked at the start, above a confirm
 * button. On confirm it collects the checked rows and passes them to onSelected, which must be set
 * beforehand, and then dismisses itself.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mdx.framework.prompt.MDialog;
import com.mdx.mobileuniversityjnu.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleWeekSelectDialog extends MDialog {

	public interface OnSelected {
		void onSelected(Dialog dia, List<Integer> list);
	}

	public OnSelected onSelected;
	public ListView list;

	public ScheduleWeekSelectDialog(Context context) {
		super(context, R.style.Dialog);
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		List<String> names = new ArrayList<String>();
		for (int i = 1; i <= 25; i++) {
			names.add("第" + i + "周");
		}
		list = new ListView(getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < names.size(); i++) {
			list.setItemChecked(i, true);
		}
		// Height 0 with weight 1 makes the list take only the space left over, so the button below
		// it stays visible.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(getContext());
		ok.setText("确定");
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Indexes are zero-based: checking only 第3周 gives [2], and unchecking everything
				// gives an empty list.
				List<Integer> selected = new ArrayList<Integer>();
				for (int i = 0; i < list.getCount(); i++) {
					if (list.isItemChecked(i))
						selected.add(i);
				}
				onSelected.onSelected(ScheduleWeekSelectDialog.this, selected);
				dismiss();
			}
		});
	}
}
