/*
 * Tests of the home screen and of push handling. They check the module list filled from the
 * server's index and a module opening its screen. They also check that a type 1 push message
 * becomes a chat broadcast only when a user is logged in. shown gathers the visible texts for
 * printing.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.baidu.android.pushservice.PushManager;
import com.mdx.mobileuniversityjnu.act.TitlePurpleAct;
import com.mdx.mobileuniversityjnu.fragment.*;
import com.mdx.mobileuniversityjnu.receive.Utils;
import com.mobile.api.proto.MAppChat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTest {

	@Test
	public void startShowsHomeWithServerModules() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MApplication);
		assertTrue(fragment(home) instanceof IndexFragment);
		System.out.println("首页：" + shown(screen));
		ListAdapter modules = ((ListView) find(R.id.listview)).getAdapter();
		assertEquals(1 + 10 + 2, modules.getCount());
		// Row 2 is the bus module; clicking it opens SchoolBusFragment in TitlePurpleAct.
		TextView bus = (TextView) modules.getView(2, null, null);
		assertEquals("校车", bus.getText().toString());
		click(bus);
		started(TitlePurpleAct.class, SchoolBusFragment.class);
		// Clicking row 11 starts no activity.
		click(modules.getView(11, null, null));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The texts of the visible views, as the README's start command prints them. */
	static String shown(View view) {
		// Walks depth first, adding each TextView's text and a space. Children that are not shown
		// are skipped with their whole subtree.
		String texts = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (((ViewGroup) view).getChildAt(i).isShown())
				texts += shown(((ViewGroup) view).getChildAt(i));
		return texts;
	}

	/**
	 * Set by the receiver in the chat test; push clears it before each broadcast.
	 */
	private Intent got;

	private void push(String type) throws InterruptedException {
		got = null;
		// The message is JSON with type, id, uuid and topicid; setPackage keeps the broadcast
		// inside this app.
		home.sendBroadcast(new Intent(PushManager.ACTION_MESSAGE).setPackage(home.getPackageName()).putExtra(
				"message_string", "{\"type\":\"" + type + "\",\"id\":\"2\",\"uuid\":\"u9\",\"topicid\":\"7\"}"));
		await();
	}

	@Test
	public void chatPushLoadsMessageForLoggedInUser() throws Exception {
		// The flag is already set by the push bind during startup.
		assertTrue(Utils.hasBind(home));
		home.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				got = intent;
			}
		}, new IntentFilter(F.POST_MESSAGE_BRODCAST));
		// Type 1 with no one logged in sends no broadcast.
		push("1");
		assertNull(got);
		login(0);
		// Type 2 sends none even when logged in.
		push("2");
		assertNull(got);
		// Type 1 while logged in broadcasts the fetched MChat, serialized, together with the
		// push's uuid.
		push("1");
		MAppChat.MChat chat = (MAppChat.MChat) got.getSerializableExtra("message");
		assertEquals("一起去自习吧 7 u9", chat.getContent() + " " + chat.getTopicid() + " " + got.getStringExtra("uuid"));
	}
}
