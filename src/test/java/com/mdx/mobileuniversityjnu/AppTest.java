/*
 * Base for the Robolectric tests. Before each test it starts ApiServer, waits for the app's
 * startup thread and Frame.INITLOCK, then shows IndexAct as home. Tests act through open, type,
 * click and dialog, which keep the current root view in screen. await idles the main looper until
 * ApiUpdate.RUNNING drops to 0. After each test the static login, API params, push tags and
 * running count are reset.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.mdx.framework.Frame;
import com.mdx.framework.config.ApiConfig;
import com.mdx.framework.server.api.ApiUpdate;
import com.mdx.mobileuniversityjnu.act.*;
import com.mobile.api.proto.MAppUser;
import com.mobile.api.server.ApiServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts the stand-in server and the app at its home screen; helpers to use it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ApiServer server;
	protected IndexAct home;
	/** The last screen or dialog opened. */
	protected View screen;

	@Before
	public void started() throws Exception {
		server = ApiServer.start();
		// Polls up to 1000 times at 5 ms, about 5 s, and goes on even if the params never appear.
		for (int i = 0; i < 1000 && ApiConfig.getAutoApiInitParams().length == 0; i++) // F.init's thread
			Thread.sleep(5);
		// The empty block only waits until Frame.INITLOCK is released.
		synchronized (Frame.INITLOCK) {
		}
		// With null arguments, next sets up IndexAct directly and waits for its server calls.
		home = next(null, null);
	}

	/** The app's statics outlive a test here, as they don't outlive the app's process. */
	@After
	public void stopped() {
		F.LoginUser(MAppUser.MUser.newBuilder());
		ApiConfig.setAutoApiInitParams(null);
		PushManager.TAGS.clear();
		// A call left counted by one test would otherwise make await in the next test time out.
		ApiUpdate.RUNNING.set(0);
	}

	/** Runs the main thread until every server call is answered. */
	public static void await() throws InterruptedException {
		// Each round runs the queued main-thread tasks. It gives up after 1000 rounds of 5 ms.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ApiUpdate.RUNNING.get() == 0)
				return;
			Thread.sleep(5);
		}
		throw new AssertionError("no answer from the server");
	}

	protected void login(int account) {
		// Puts the store's user into F as a builder, without the login screen or a server call.
		F.LoginUser(server.store.getAccount(account).getUser().toBuilder());
	}

	protected void open(Class<?> fragment, int type) {
		F.startActivity(home, fragment, type, null);
	}

	protected static Intent started(Class<?> type, Class<?> fragment) {
		// getNextStartedActivity takes the intent off the queue, so each started intent can be
		// checked only once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		if (fragment != null)
			assertEquals(fragment.getName(), intent.getStringExtra("className"));
		return intent;
	}

	/** The screen the app asked for last (home when type is null), shown. */
	protected <T extends Activity> T show(Class<T> type, Class<?> fragment) {
		// Home is created fresh; any other screen is built from the last started intent, so show
		// consumes that intent.
		T act = type == null ? (T) Robolectric.setupActivity(IndexAct.class)
				: Robolectric.buildActivity(type, started(type, fragment)).setup().get();
		// find now searches this activity's window.
		screen = act.getWindow().getDecorView();
		return act;
	}

	protected <T extends Activity> T next(Class<T> type, Class<?> fragment) throws InterruptedException {
		T act = show(type, fragment);
		await();
		return act;
	}

	/** This screen opened from home as a module does. */
	protected Activity go(Class<?> fragment) throws InterruptedException {
		open(fragment, 0);
		return next(TitlePurpleAct.class, fragment);
	}

	protected Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// find searches the dialog from here on, until a test sets screen back by hand.
		screen = dialog.getWindow().getDecorView();
		return dialog;
	}

	protected View find(int id) {
		return screen.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) find(id)).getText() + "";
	}

	protected void type(int id, String text) {
		((TextView) find(id)).setText(text);
	}

	protected void click(int id) throws InterruptedException {
		click(find(id));
	}

	protected static void click(View view) throws InterruptedException {
		// Waits for the server answers the click triggered, so the checks that follow see their
		// results.
		view.performClick();
		await();
	}

	protected static void toast(String expected) {
		// Only the start must match, so a toast may carry more text after the expected part.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(expected));
	}

	protected static <T> T fragment(Activity act) {
		// Returns the fragment in android.R.id.content, cast to whatever type the caller assigns.
		return (T) ((FragmentActivity) act).getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
}
