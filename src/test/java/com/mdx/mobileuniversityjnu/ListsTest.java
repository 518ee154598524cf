/*
 * Tests of the list screens: bus tabs, the department contact tree and paging of the guides list.
 * They also cover cached activities shown before the server answers, library login and renewal,
 * and term lookup behind a captcha. list opens a screen as a module and returns one of its views;
 * row reads a text line from a row view.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;

import android.app.*;
import android.view.View;
import android.widget.*;

import com.mdx.framework.widget.MPageListView;
import com.mdx.mobileuniversityjnu.act.TitlePurpleAct;
import com.mdx.mobileuniversityjnu.fragment.*;
import com.mobile.api.proto.MAppNews;

import org.junit.Test;

public class ListsTest extends AppTest {

	private <T extends View> T list(Class<?> fragment, int id) throws InterruptedException {
		go(fragment);
		return (T) find(id);
	}

	private static String row(View view, int line) {
		return ((TextView) view.findViewById(line)).getText().toString();
	}

	private static String row(ListView list, int position) {
		// Builds the row fresh from the adapter and reads its text2.
		return row(list.getAdapter().getView(position, null, list), android.R.id.text2);
	}

	@Test
	public void busTabs() throws Exception {
		ListView list = list(SchoolBusFragment.class, R.id.schoolbuslist);
		assertEquals(3, list.getAdapter().getCount());
		click(R.id.xianlin);
		assertEquals("仙林 → 鼓楼", row(list, 1));
		ListAdapter shown = list.getAdapter();
		// A second click on the chosen tab keeps the same adapter instead of replacing it.
		click(R.id.xianlin);
		assertSame(shown, list.getAdapter());
	}

	@Test
	public void departmentsOpenToContacts() throws Exception {
		ExpandableListView list = list(DepartmentFragment.class, R.id.departlist);
		// Child 1 of group 0. text1 joins the name and description, and text2 the phone numbers,
		// both with two spaces.
		View contact = list.getExpandableListAdapter().getChildView(0, 1, false, null, null);
		assertEquals("考务科  考试安排", row(contact, android.R.id.text1));
		assertEquals("025-83590002  025-83590003", row(contact, android.R.id.text2));
	}

	@Test
	public void guidesPageAsTheListScrolls() throws Exception {
		// With the 3 stored guides, adding 4 to 12 makes 12, more than one page of 10.
		for (int i = 4; i <= 12; i++)
			server.store.getHelpBuilder().addNews(MAppNews.MNews.newBuilder().setContent("办法" + i));
		MPageListView list = list(HandlingProcessFragment.class, R.id.handlingprocess);
		assertEquals(10, list.getAdapter().getCount());
		// Scrolling until the last of 10 rows is visible fetches the next page, which holds rows
		// 11 and 12.
		list.onScroll(list, 0, 10, 10);
		await();
		assertEquals("办法12", row(list, 11));
		// Scrolling to the end again leaves the count at 12, so the second page is not added
		// twice.
		list.onScroll(list, 2, 10, 12);
		await();
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void activitiesAreSavedForNextOpening() throws Exception {
		// The first opening shows 3 activities.
		assertEquals(3, this.<ListView> list(ActivityFragment.class, R.id.listview).getCount());
		open(ActivityFragment.class, 0);
		synchronized (server) { // holds the answer back
			// While the server is held, the reopened screen already shows row 1 from the saved
			// answer.
			show(TitlePurpleAct.class, null);
			assertEquals("2026-12-24  大礼堂，欢迎参加", row((ListView) find(R.id.listview), 1));
		}
		// Lets the held answer finish before the test ends.
		await();
	}

	private void logIn(String password) throws InterruptedException {
		type(R.id.dialog_xuehao, "20140001");
		type(R.id.dialog_mima, password);
		click(R.id.dialog_chaxun);
	}

	@Test
	public void logInAndRenewLoan() throws Exception {
		go(LibraryFragment.class);
		// A wrong password only gives a toast, and the dialog stays.
		logIn("bad");
		toast("借书证号或密码错误");
		logIn("jnu123");
		next(TitlePurpleAct.class, RenewFragment.class);
		ListView loans = (ListView) find(R.id.renewbooklist);
		// Clicks the renew button inside the first loan row's view.
		click(loans.getAdapter().getView(0, null, loans).findViewById(R.id.submit));
		toast("续借成功，应还日期 2027-01-19");
		// Student 0's first book gets the new due date in the store.
		assertEquals("2027-01-19", server.store.getStudent(0).getBook(0).getTime());
	}

	@Test
	public void termsAfterCaptcha() throws Exception {
		Activity act = go(TermFragment.class);
		// TermFragment opens its login dialog straight away.
		Dialog dialog = dialog();
		click(R.id.dialog_chaxun);
		toast("请输入学号");
		logIn("bad");
		// A failed login shows the captcha field, so the next try asks for the code.
		assertEquals(View.VISIBLE, find(R.id.gpa_verify).getVisibility());
		logIn("jnu123");
		toast("请输入校验码");
		// 0 is a wrong code.
		type(R.id.searchgpa_verify, "0");
		click(R.id.dialog_chaxun);
		toast("验证码错误");
		type(R.id.searchgpa_verify, server.captcha.get("20140001"));
		click(R.id.dialog_chaxun);
		// The right code closes the dialog and fills the term list; item 1 is the second term.
		assertFalse(dialog.isShowing());
		assertEquals("2014-2015学年第二学期", ((ListView) act.findViewById(R.id.listview)).getAdapter().getItem(1));

		act = go(TermFragment.class);
		dialog();
		// The assertions expect the password saved under schedule_mima, and F.getPushedUserid(act,
		// "automatic") to read false.
		click(R.id.dialog_slidbutton);
		assertEquals("jnu123 false", F.getShareP(act, "schedule_mima") + " " + F.getPushedUserid(act, "automatic"));
		// The exit button closes the whole screen.
		click(R.id.dialog_tuichu);
		assertTrue(act.isFinishing());
	}
}
