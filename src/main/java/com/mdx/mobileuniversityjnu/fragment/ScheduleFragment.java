/*
 * Shows a weekly class timetable. create() first fills the grid from the class list cached under
 * "getSchedule", then calls dataload() to fetch it again. dataload() asks for the login dialog
 * when no account is saved; otherwise it sends the request with the account. getSchedule() caches
 * each list it receives, fills in the date header, warns when the list is empty and hands the list
 * to ScheduleLayout. The progress bar shows the loading state through show(), dismiss() and
 * isShowing(). setActionBar() must run before getSchedule(), because it sets subtitle.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.smoothprogress.SmoothProgressBar;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dialog.ScheduleLoginDialog;
import com.mdx.mobileuniversityjnu.widget.ScheduleLayout;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleFragment extends MFragment {

	private ScheduleLayout schedule;
	public SmoothProgressBar smoothProgressBar;
	private ScrollView scrollLayout;
	private Button addbutton;
	/**
	 * Seven day-header labels: index 0 is Monday and index 6 is Sunday, the same order that
	 * setValue() and getWeek() use.
	 */
	private TextView[] weeks = new TextView[7];
	private TextView mFirst;
	private TextView subtitle;

	@Override
	protected void create(Bundle saveInstanceState) {
		setContentView(R.layout.frg_schedule);
		smoothProgressBar = (SmoothProgressBar) findViewById(R.id.smoothprocessbar);
		smoothProgressBar.setIndeterminate(true);
		setId("ScheduleFragment");
		scrollLayout=(ScrollView) findViewById(R.id.scrollView);
		schedule = new ScheduleLayout(getContext(),
				MSystem.MClassList.newBuilder());
		scrollLayout.addView(schedule);
		addbutton = (Button) findViewById(R.id.addbutton);
		mFirst = (TextView) findViewById(R.id.first);
		weeks[0] = (TextView) findViewById(R.id.weekm);
		weeks[1] = (TextView) findViewById(R.id.weekt);
		weeks[2] = (TextView) findViewById(R.id.weekw);
		weeks[3] = (TextView) findViewById(R.id.weekth);
		weeks[4] = (TextView) findViewById(R.id.weekf);
		weeks[5] = (TextView) findViewById(R.id.weeks);
		weeks[6] = (TextView) findViewById(R.id.weeksu);
		// The builder is filled from the cache that getSchedule() wrote, so the last stored
		// timetable shows before the network reply arrives.
		MSystem.MClassList.Builder classes=MSystem.MClassList.newBuilder();
		Helper.readBuilder("getSchedule", classes);
		getSchedule(classes, new Son());
		addbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F.startActivity(getActivity(), ScheduleEditFragment.class, 0,
						null);
			}
		});
		dataload();
	}

	public void dataload() {
		// The account comes from default shared preferences and is kept in F.Account, where the
		// rest of the app can read it.
		F.Account = PreferenceManager.getDefaultSharedPreferences(
				Frame.CONTEXT).getString("schedule_account", "");
		if (TextUtils.isEmpty(F.Account)) {
			ScheduleLoginDialog sld = new ScheduleLoginDialog(
					getContext(), this);
			sld.show();
		} else {
			// The request carries the tag "getSchedule", which is the same string as the cache key
			// and the name of the method that takes a class list and a Son.
			ApisFactory.getApiMScheduleAuto().load(
					getContext(), this, "getSchedule", F.Account);
		}
	}
	/**
	 * Called with each class list. The list is cached before anything else, so even an empty reply
	 * replaces the stored timetable.
	 */
	public void getSchedule(MSystem.MClassList.Builder mclass, Son son) {
		Helper.saveBuilder("getSchedule", mclass);
		// A missing nowTime is set to today's date, and setValue() works from it.
		if (!mclass.hasNowTime()) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			mclass.setNowTime(df.format(new Date()));
		}
		subtitle.setText("第" + mclass.getWeek() + "周");
		setValue(mclass);
		if (mclass.getClass_Count() == 0) {
			// A login image is shown only when the call reported no error and the reply carries
			// image bytes. The toast below shows for every empty list.
			if (son.getError() == 0 && mclass.getImg().size() > 0) {
				ScheduleLoginDialog sld = new ScheduleLoginDialog(
						getContext(), this);
				sld.setImg(mclass.getImg().toByteArray());
				sld.show();
			}
			Helper.toast("教务系统无显示，请使用电脑登陆您的教务系统，确认是否可以成功查看课程，或者点击“+”进行手动添加！",
					getContext());

		}
		schedule.set(mclass);
	}
	/**
	 * Rewinds a calendar from nowTime back to Monday, labels the seven headers with day-of-month
	 * and weekday, and highlights the current day. If nowTime is empty or unparseable, the
	 * calendar stays at the device's current time.
	 */
	public void setValue(MSystem.MClassList.Builder mclass) {
		Calendar mCalendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(mclass.getNowTime())) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			try {
				mCalendar.setTimeInMillis(df.parse(mclass.getNowTime()).getTime());
			} catch (ParseException e) {
			}
		}
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting MONDAY (2) maps
		// Monday..Saturday to 0..5, and Sunday is set to 6. Example: Wednesday gives 4-2=2.
		int week = mCalendar.get(Calendar.DAY_OF_WEEK);
		if (week == Calendar.SUNDAY)
			week = 6;
		else
			week -= Calendar.MONDAY;
		// Calendar.MONTH is zero-based, hence the +1. The month comes from nowTime before
		// rewinding, so a week that starts in the previous month still shows the current one.
		mFirst.setText((mCalendar.get(Calendar.MONTH) + 1) + "月");
		// Example: for Wednesday the 15th, week=2, so the headers run 13..19 and weeks[2] (the
		// 15th) gets the highlight.
		mCalendar.add(Calendar.DAY_OF_MONTH, -week);
		for (int i = 0; i < this.weeks.length; i++) {
			weeks[i].setText(mCalendar.get(Calendar.DAY_OF_MONTH) + "\n"
					+ getWeek(i));
			weeks[i].setBackgroundColor(Color.WHITE);
			mCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// weeks[week] is set last, because the loop has just reset every header to white.
		weeks[week].setBackgroundColor(0xffffd7ff);
	}

	/**
	 * Maps a header index 0..6 to a Monday..Sunday label. Any other value gives an empty string.
	 */
	private String getWeek(int week) {
		String s = "";
		switch (week) {
		case 0:
			s = "周一";
			break;
		case 1:
			s = "周二";
			break;
		case 2:
			s = "周三";
			break;
		case 3:
			s = "周四";
			break;
		case 4:
			s = "周五";
			break;
		case 5:
			s = "周六";
			break;
		case 6:
			s = "周日";
			break;
		}
		return s;
	}
	public void setActionBar(ActionBar actionBar, Context context) {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.gravity = Gravity.RIGHT;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_headersbutton, null);
		// The back button and the title both close the activity.
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		actionBar.setCustomView(view, layout);
		Button button = (Button) view.findViewById(R.id.submit);
		button.setText("");
		button.setBackgroundResource(R.drawable.bt_profile);
		// The profile button opens the login dialog so the user can switch schedule accounts.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScheduleLoginDialog sld = new ScheduleLoginDialog(
						getContext(), ScheduleFragment.this);
				sld.show();

			}
		});
		view.findViewById(R.id.title).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		((TextView) view.findViewById(R.id.title)).setText("课程表");
		// getSchedule() writes the current week label into this subtitle view.
		subtitle = (TextView) view.findViewById(R.id.subtitle);
	}

	@Override
	public void show() {
		smoothProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		smoothProgressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean isShowing() {
		return smoothProgressBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void disposeMsg(int index, Object value) {
		dataload();
	}
}
