/*
 * Robolectric tests of the account flows. They cover how F.startActivity routes a screen type to
 * an activity, and the student-check and login detours before a guarded screen. They also cover
 * registration, password change, the F session helpers and the market screen titles. Each test
 * drives the app through AppTest's helpers against ApiServer and checks toasts, preferences,
 * server records and the next started intent.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;

import android.support.v7.app.AppCompatActivity;

import com.baidu.android.pushservice.PushManager;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.mobileuniversityjnu.act.*;
import com.mdx.mobileuniversityjnu.fragment.*;
import com.mobile.api.proto.MAppUser;

import org.junit.Test;

import java.util.Collections;

public class AccountTest extends AppTest {

	@Test
	public void routing() throws Exception {
		// Type 1 routes to TitleTransparentAct, and the map's entries arrive as intent extras, so
		// n reads back as 5.
		F.startActivity(home, SchoolBusFragment.class, 1, Collections.<String, Object> singletonMap("n", 5));
		assertEquals(5, started(TitleTransparentAct.class, SchoolBusFragment.class).getIntExtra("n", 0));
		// Type 2 routes to NoTitleAct.
		open(SchoolBusFragment.class, 2);
		started(NoTitleAct.class, SchoolBusFragment.class);
		login(1); // verified: no detour
		// With type 0 the screen opens in TitlePurpleAct.
		open(TreeHoleAddFragment.class, 0);
		started(TitlePurpleAct.class, TreeHoleAddFragment.class);
	}

	@Test
	public void verifyStudentThenOpenAskedScreen() throws Exception {
		// Account 0 is logged in but not yet verified, so asking for TreeHoleAddFragment first
		// shows ChecksfFragment.
		login(0);
		open(TreeHoleAddFragment.class, 0);
		next(TitlePurpleAct.class, ChecksfFragment.class);
		click(R.id.submit);
		toast("请输入学号");
		type(R.id.account, "20140001");
		// The wrong password is not checked for a toast. After the right one the form still asks
		// for the captcha, which the test reads from server.captcha.
		type(R.id.passwd, "wrong");
		click(R.id.submit);
		type(R.id.passwd, "jnu123");
		click(R.id.submit);
		toast("请输入校验码");
		type(R.id.verify, server.captcha.get("20140001"));
		click(R.id.submit);
		// After verification the user reads as verified, F.Account holds the student number, and
		// the screen first asked for opens.
		assertEquals("1 20140001", F.USER.getIsV() + " " + F.Account);
		started(TitlePurpleAct.class, TreeHoleAddFragment.class);
	}

	@Test
	public void logInThenOpenAskedScreen() throws Exception {
		// With no one logged in, TreeHolesFragment leads to LoginFragment in NoTitleAct.
		open(TreeHolesFragment.class, 0);
		next(NoTitleAct.class, LoginFragment.class);
		click(R.id.submit);
		toast("请输入用户名");
		type(R.id.account, "13800000001");
		type(R.id.passwd, "bad");
		click(R.id.submit);
		toast("账号或密码错误");
		type(R.id.passwd, "123456");
		click(R.id.submit);
		// Logging in adds the user's push tag and saves the account under login_account.
		assertEquals("[token-1]", PushManager.TAGS.toString());
		assertEquals("13800000001", F.getShareP(home, "login_account"));
		started(TitlePurpleAct.class, TreeHolesFragment.class);
		// started only checks the intent, so screen is still the login view and R.id.reg is its
		// button.
		click(R.id.reg);
		started(TitlePurpleAct.class, RegFragment.class);
	}

	@Test
	public void register() throws Exception {
		// In registration vcode holds the repeated password: abc against abd gives the mismatch
		// toast.
		go(RegFragment.class);
		type(R.id.account, "13800000001");
		type(R.id.vcode, "abc");
		type(R.id.passwd, "abd");
		click(R.id.submit);
		toast("两次密码不统一");
		type(R.id.passwd, "abc");
		click(R.id.submit);
		// 13800000001 already belongs to account 0 in the server store.
		toast("该账号已注册");
		type(R.id.account, "13900000000");
		click(R.id.submit);
		assertTrue(F.isLogined());
		// The new account is store entry 2, and the server keeps the MD5 of the password, not the
		// text.
		assertEquals(Md5.mD5("abc"), server.store.getAccount(2).getPassword());
		// A null fragment skips the className check; registration ends at IndexAct.
		started(IndexAct.class, null);
	}

	@Test
	public void changePassword() throws Exception {
		login(0);
		F.setShareP(home, "login_account", "13800000001");
		F.setShareP(home, "login_passwd", "123456");
		// Type 2 shows SelfInfoFragment in NoTitleAct with account 0's nickname.
		open(SelfInfoFragment.class, 2);
		next(NoTitleAct.class, SelfInfoFragment.class);
		assertEquals("小南", text(R.id.content));
		click(R.id.submit);
		// The same RegFragment changes the password: the account, the old password in vcode and
		// the new one in passwd.
		next(TitlePurpleAct.class, RegFragment.class);
		type(R.id.account, "13800000009");
		type(R.id.vcode, "123456");
		type(R.id.passwd, "654321");
		click(R.id.submit);
		// An unknown account and a wrong old password give the same toast.
		toast("用户名和密码不匹配");
		type(R.id.account, "13800000001");
		type(R.id.vcode, "000000");
		click(R.id.submit);
		toast("用户名和密码不匹配");
		type(R.id.vcode, "123456");
		click(R.id.submit);
		assertEquals(Md5.mD5("654321"), server.store.getAccount(0).getPassword());
		// The saved login_passwd follows the new password as plain text, while the server keeps
		// its MD5.
		assertEquals("654321", F.getShareP(home, "login_passwd"));
	}

	@Test
	public void sessionHelpers() throws Exception {
		// setPushid(null) is called before login; the test only needs it not to throw.
		F.setPushid(null);
		login(0);
		// The assertions expect that, after an empty user and init, isLogined still holds and
		// UpdateUser keeps account 0's number beside the new nickname.
		F.LoginUser(F.USER = MAppUser.MUser.newBuilder());
		F.init();
		assertTrue(F.isLogined());
		F.UpdateUser(MAppUser.MUser.newBuilder().setNickname("新"));
		assertEquals("新 13800000001", F.USER.getNickname() + " " + F.USER.getAccount());
		// The second push id replaces the first among the tags, so only b remains.
		F.setPushid("a");
		F.setPushid("b");
		assertEquals("[b]", PushManager.TAGS.toString());
	}

	@Test
	public void marketScreensOpenWithTitles() throws Exception {
		login(1);
		// Each market screen opens in TitlePurpleAct; their action bar titles are joined and
		// compared as one string.
		Class<?>[] screens = { MarketIndexFragment.class, MarketProductDetailFragment.class, MarketAddFragment.class };
		String titles = "";
		for (Class<?> screen : screens) {
			open(screen, 0);
			titles += ((AppCompatActivity) next(TitlePurpleAct.class, screen)).getSupportActionBar().getTitle();
		}
		assertEquals("跳蚤市场商品详情发布商品", titles);
	}
}
