/*
 * Sets up the app at process start. It initializes Frontia with the "api_key" metadata and
 * installs a crash handler. It prepares the framework and the emoji rendering settings. It runs
 * F.init on a background thread and listens for local F.POST_BRODCAST broadcasts. For a type "1"
 * push while logged in, the receiver requests the chat message, naming gettalkMessage as the
 * callback. That method rebroadcasts the result as F.POST_MESSAGE_BRODCAST.
 */
package com.mdx.mobileuniversityjnu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaApplication;
import com.mdx.expression.text.Expression;
import com.mdx.framework.Frame;
import com.mdx.framework.log.MLog;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Device;
import com.mdx.mobileuniversityjnu.data.ExpFaceLib;
import com.mdx.mobileuniversityjnu.data.PushMessage;
import com.mdx.mobileuniversityjnu.receive.Utils;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppChat;

public class MApplication extends FrontiaApplication {

	private MyBroadcastReciver receive = new MyBroadcastReciver();

	@Override
	public void onCreate() {
		super.onCreate();

		Frontia.init(this.getApplicationContext(),
				Utils.getMetaValue(this.getApplicationContext(), "api_key"));
		// 捕获程序崩溃异常
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					// Logs the throwable and ends the process with status 1 instead of passing it
					// to the previous handler.
					@Override
					public void uncaughtException(Thread thread, Throwable ex) {
						if (ex instanceof Exception)
							MLog.E((Exception) ex);
						else
							ex.printStackTrace();
						System.exit(1);
					}
				});

		Frame.init(this.getApplicationContext());
		Expression.emojiutf8 = new ExpFaceLib();
		// Scales 20 by screen density and truncates, e.g. density 1.5 gives 30 pixels.
		Expression.Eh = (int) (20 * Device.getDensity());
		Expression.Ew = (int) (20 * Device.getDensity());
		Expression.context = this.getApplicationContext();

		 new Thread(new Runnable() {
				public void run() {
					// Holding Frame.INITLOCK makes any code that synchronizes on the same lock
					// wait until the session state is loaded.
					synchronized (Frame.INITLOCK) {
						F.init();
					}
				}
			}).start();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(F.POST_BRODCAST);
		// A LocalBroadcastManager receiver only sees broadcasts sent through LocalBroadcastManager
		// in this process.
		LocalBroadcastManager.getInstance(this).registerReceiver(receive, intentFilter);

	}

	// 接受服务器消息
	public void gettalkMessage(Son son) {
		// The API invokes this by its name as a string, so renaming it breaks the callback. It
		// reads back the "topcid" param and son id attached when the request was made.
		if (son.getError() == 0) {
			Intent intent = new Intent();
			intent.setAction(F.POST_MESSAGE_BRODCAST);
			MAppChat.MChat.Builder retn = (MAppChat.MChat.Builder) son.getBuild();
			retn.setTopicid(son.getSonParam("topcid"));
			intent.putExtra("message", retn.build());
			intent.putExtra("uuid", son.getSonId());
			sendBroadcast(intent);
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(F.POST_BRODCAST) && F.isLogined()) {

				PushMessage pm = (PushMessage) intent
						.getSerializableExtra("message");
				// A literal-first equals keeps a null type from throwing.
				if ("1".equals(pm.type)) {
					ApisFactory
							.getApiMChatMsg()
							.load(getApplicationContext(),
									MApplication.this, "gettalkMessage", pm.id)
							.setSonId(pm.uuid).put("topcid", pm.topicid);
				}
			}
		}

	}

}
