// Stand-in for Baidu's push service (not served): startWork reports a bind; it keeps the tags.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PushManager {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final Set<String> TAGS = new TreeSet<String>();

	public static void startWork(Context context, int loginType, String apiKey) {
		context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
				.putExtra("appid", apiKey).putExtra("user_id", "user-" + apiKey)
				.putExtra("channel_id", "channel-" + apiKey));
	}

	public static synchronized void setTags(Context context, List<String> tags) {
		// Tags are only kept in this set; Baidu's setTags registers them with its push server.
		TAGS.addAll(tags);
	}

	public static synchronized void delTags(Context context, List<String> tags) {
		TAGS.removeAll(tags);
	}
}
