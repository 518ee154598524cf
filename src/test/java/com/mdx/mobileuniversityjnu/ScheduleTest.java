/*
 * Tests of the schedule screen. They cover logging in to fetch classes and showing the saved list
 * again on a later opening. They also cover adding a class through the two picker dialogs, and
 * marking today in the day headers. classes counts the class cells, and color reads a header's
 * background colour.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.drawable.ColorDrawable;
import android.view.*;

import com.mdx.mobileuniversityjnu.act.TitlePurpleAct;
import com.mdx.mobileuniversityjnu.dialog.*;
import com.mdx.mobileuniversityjnu.fragment.*;
import com.mobile.api.proto.MSystem;

import org.junit.Test;

public class ScheduleTest extends AppTest {

	private static int classes(Activity act) {
		// Subtracts 12, taken as the row-number cells that ScheduleLayout.set adds before the
		// classes.
		return ((ViewGroup) ((ViewGroup) act.findViewById(R.id.scrollView)).getChildAt(0)).getChildCount() - 12;
	}

	private int color(int id) {
		// Works only while the view's background is a ColorDrawable.
		return ((ColorDrawable) find(id).getBackground()).getColor();
	}

	@Test
	public void logInShowsClassesAndReloadsNextTime() throws Exception {
		Activity act = go(ScheduleFragment.class);
		Dialog first = dialog();
		// Student 20140002 logs in but has no classes, so the dialog closes with a toast.
		type(R.id.account, "20140002");
		type(R.id.passwd, "jnu456");
		click(R.id.submit);
		assertFalse(first.isShowing());
		toast("教务系统无显示");
		// dialog() left screen on the closed dialog, so it is moved back to the activity.
		screen = act.getWindow().getDecorView();
		// The submit button on the schedule opens a new login dialog rather than the first.
		click(R.id.submit);
		assertNotSame(first, dialog());
		type(R.id.account, "20140001");
		type(R.id.passwd, "wrong");
		click(R.id.submit);
		type(R.id.passwd, "jnu123");
		// After the wrong password, the captcha is typed along with the right one.
		type(R.id.verify, server.captcha.get("20140001"));
		click(R.id.submit);
		// Success saves the account, draws two classes and shows week 12 in the subtitle.
		assertEquals("20140001", F.getShareP(act, "schedule_account"));
		assertEquals(2, classes(act));
		screen = act.getWindow().getDecorView();
		assertEquals("第12周", text(R.id.subtitle));
		assertEquals(View.GONE, find(R.id.smoothprocessbar).getVisibility());

		// The server drops class 1. The reopened screen shows the saved two classes and the
		// progress bar while the answer is held, then one class once it arrives.
		server.store.getStudentBuilder(0).removeClass_(1);
		open(ScheduleFragment.class, 0);
		synchronized (server) { // holds the answer back
			act = show(TitlePurpleAct.class, null);
			assertEquals(2, classes(act));
			assertEquals(View.VISIBLE, find(R.id.smoothprocessbar).getVisibility());
		}
		await();
		assertEquals(1, classes(act));
	}

	@Test
	public void addClass() throws Exception {
		// With the account saved, the screen opens with no login dialog.
		F.setShareP(home, "schedule_account", "20140001");
		Activity act = go(ScheduleFragment.class);
		click(R.id.addbutton);
		Activity edit = next(TitlePurpleAct.class, ScheduleEditFragment.class);
		click(R.id.jieslayout);
		ScheduleJieSelectDialog jie = (ScheduleJieSelectDialog) dialog();
		// Week 4, from 5 and to 6 show as Friday, lessons 6 to 7, and reach the server as day 5,
		// begin 6 and end 7: each picker value is one below the value it stands for.
		jie.week.setValue(4);
		jie.from.setValue(5);
		jie.to.setValue(6);
		click(((ViewGroup) jie.week.getParent()).getChildAt(3));
		screen = edit.getWindow().getDecorView();
		click(R.id.zhouslayout);
		ScheduleWeekSelectDialog week = (ScheduleWeekSelectDialog) dialog();
		// Unchecks items 2 to 24, leaving 0 and 1, which the server stores as weeks "1,2".
		for (int i = 2; i < 25; i++)
			week.list.setItemChecked(i, false);
		click(((ViewGroup) week.list.getParent()).getChildAt(1));
		screen = edit.getWindow().getDecorView();
		assertEquals("周五  第6节~第7节", text(R.id.jies));
		click(R.id.submit);
		// Without a name the class is not sent.
		toast("请输入名称");
		type(R.id.mc, "体育");
		type(R.id.ls, "张老师");
		type(R.id.jiaos, "操场");
		click(R.id.submit);
		await();
		MSystem.MClass added = server.store.getStudent(0).getClass_(2);
		assertEquals("5 6 7 1,2", added.getDay() + " " + added.getBegin() + " " + added.getEnd() + " " + added.getWeek());
		// The new class is the store's third and adds a third cell to the schedule.
		assertEquals(3, classes(act));
	}

	@Test
	public void dayHeadersMarkTodayAcrossMonthEndAndOnSunday() throws Exception {
		ScheduleFragment fragment = fragment(go(ScheduleFragment.class));
		// 2026-12-02 is a Wednesday, so the week runs from Monday 30 November to Sunday 6
		// December. The first header shows the month, and Wednesday's column takes the highlight
		// colour.
		fragment.setValue(MSystem.MClassList.newBuilder().setNowTime("2026-12-02"));
		assertEquals("12月 30\n周一 6\n周日", text(R.id.first) + " " + text(R.id.weekm) + " " + text(R.id.weeksu));
		assertEquals(0xffffd7ff, color(R.id.weekw));
		fragment.setValue(MSystem.MClassList.newBuilder().setNowTime("2026-12-06"));
		// On Sunday the 6th the week still starts on the 30th, so Sunday is counted as the week's
		// last day and takes the highlight.
		assertEquals("30\n周一", text(R.id.weekm));
		assertEquals(0xffffd7ff, color(R.id.weeksu));
		assertEquals(0xffffffff, color(R.id.weekw));
	}
}
