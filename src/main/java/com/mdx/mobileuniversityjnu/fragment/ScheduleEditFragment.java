/*
 * Form for adding a course to the schedule. Two dialogs supply the selections:
 * ScheduleWeekSelectDialog returns a list of week indices for zhouslist, and
 * ScheduleJieSelectDialog returns a day and a from–to period range. Each dialog callback stores
 * its choice and refreshes the matching summary text. The submit button in the custom action bar
 * checks the three text fields and packs everything into an MAddClass request tagged "addClass".
 * When the server reports success, addClass closes the screen and forwards the result.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dialog.ScheduleJieSelectDialog;
import com.mdx.mobileuniversityjnu.dialog.ScheduleWeekSelectDialog;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

import java.util.ArrayList;
import java.util.List;

public class ScheduleEditFragment extends MFragment
{
	private View jieshulayout;
	private View zhouslayout;
	private TextView zhous, jies;
	private ScheduleJieSelectDialog ssd;
	private ScheduleWeekSelectDialog swd;
	/**
	 * Zero-based week indices; showzhous turns them into the one-based text that is also sent as
	 * the week field.
	 */
	private List<Integer> zhouslist = new ArrayList<Integer>();
	/**
	 * Indices into ScheduleJieSelectDialog.weeks and jies. All start at 0, so the first day and
	 * the first period are shown before any choice is made.
	 */
	private int mweek = 0, mfrom = 0, mto = 0;
	private EditText mmc, mls, mjiaos;

	@Override
	protected void create(Bundle saveInstanceState)
	{
		setContentView(R.layout.frg_schedule_edit);
		LoadingShow = true;
		jieshulayout = findViewById(R.id.jieslayout);
		zhouslayout = findViewById(R.id.zhouslayout);
		zhous = (TextView) findViewById(R.id.zhous);
		jies = (TextView) findViewById(R.id.jies);
		ssd = new ScheduleJieSelectDialog(getContext());
		swd = new ScheduleWeekSelectDialog(getContext());
		mmc = (EditText) findViewById(R.id.mc);
		mls = (EditText) findViewById(R.id.ls);
		mjiaos = (EditText) findViewById(R.id.jiaos);
		// All weeks are selected by default
		for (int i = 0; i < 25; i++)
		{
			zhouslist.add(i);
		}

		jieshulayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ssd.show();
			}
		});
		zhouslayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				swd.show();
			}
		});
		swd.onSelected = new ScheduleWeekSelectDialog.OnSelected()
		{
			@Override
			public void onSelected(Dialog dia, List<Integer> list)
			{
				// The dialog's list replaces the field outright, so whatever it returns, including
				// an empty list, becomes the selection.
				zhouslist = list;
				showzhous();
			}
		};
		ssd.onSelected = new ScheduleJieSelectDialog.OnSelected()
		{
			@Override
			public void onSelected(Dialog dia, int week, int from, int to)
			{
				mweek = week;
				mfrom = from;
				mto = to;
				showjies();
			}
		};
		showzhous();
		showjies();
	}

	private void showzhous()
	{
		StringBuffer sb = new StringBuffer();
		String div = "";
		// Example: indices [0, 1, 4] give "1,2,5"; an empty list gives an empty string.
		for (int ind : zhouslist)
		{
			sb.append(div);
			sb.append(ind + 1);
			div = ",";
		}
		zhous.setText(sb.toString());
	}

	private void showjies()
	{
		StringBuffer sb = new StringBuffer();
		// mweek, mfrom and mto index the dialog's static arrays directly, so they must stay within
		// those arrays' bounds.
		sb.append(ScheduleJieSelectDialog.weeks[mweek]);
		sb.append("  ");
		sb.append(ScheduleJieSelectDialog.jies[mfrom]);
		sb.append("~");
		sb.append(ScheduleJieSelectDialog.jies[mto]);
		jies.setText(sb.toString());
	}

	public void setActionBar(ActionBar actionBar, Context context)
	{
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		layout.gravity = Gravity.CENTER;
		View view = LayoutInflater.from(context).inflate(R.layout.item_headtbutton, null);
		actionBar.setCustomView(view, layout);
		view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				String mc = mmc.getText().toString();
				String ls = mls.getText().toString();
				String jiaos = mjiaos.getText().toString();
				if (TextUtils.isEmpty(mc))
				{
					Helper.toast("请输入名称", getContext());
					return;
				}
				if (TextUtils.isEmpty(ls))
				{
					Helper.toast("请输入老师", getContext());
					return;
				}
				if (TextUtils.isEmpty(jiaos))
				{
					Helper.toast("请输入教室", getContext());
					return;
				}
				MSystem.MAddClass.Builder build = MSystem.MAddClass.newBuilder();
				build.setAccount(F.Account);
				build.setAddress(jiaos);
				// The day and the periods are sent one-based, while the dialogs work with
				// zero-based indices.
				build.setDay(mweek + 1);
				build.setTeacher(ls);
				build.setName(mc);
				StringBuffer sb = new StringBuffer();
				String div = "";
				// Lists every period in the range. For example, mfrom 2 and mto 4 give time
				// "3,4,5", begin 3 and end 5; if mto were below mfrom, time would be empty.
				for (int i = mfrom + 1; i <= mto + 1; i++)
				{
					sb.append(div);
					sb.append(i);
					div = ",";
				}
				build.setTime(sb.toString());
				// The week field is taken from the displayed summary text, so it is the one-based
				// comma list built by showzhous.
				build.setWeek(zhous.getText().toString());
				build.setBegin(mfrom+1);
				build.setEnd(mto+1);
				ApisFactory.getApiMAddClass().load(getContext(), ScheduleEditFragment.this, "addClass", build);
			}
		});
		((TextView) view.findViewById(R.id.title)).setText("添加课程");
	}

	/**
	 * Acts only when the error code is 0: it finishes the activity and passes the returned build
	 * to Frame.HANDLES.sentAll for "ScheduleFragment" with code 100. On any other code the form
	 * stays open.
	 */
	public void addClass(Son son)
	{
		if (son.getError() == 0)
		{
			getActivity().finish();
			Frame.HANDLES.sentAll("ScheduleFragment", 100, son.getBuild());
		}
	}
}
