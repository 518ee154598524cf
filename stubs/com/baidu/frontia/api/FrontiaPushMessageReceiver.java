// Stand-in for Baidu's push receiver base (not served): the push stand-in's broadcasts call onBind, onMessage.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	@Override
	public void onReceive(Context context, Intent intent) {
		// A bind always gets errorCode 0 here, while Frontia's receiver passes a non-zero code
		// when binding fails.
		if (PushManager.ACTION_MESSAGE.equals(intent.getAction()))
			onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom"));
		else if (PushManager.ACTION_RECEIVE.equals(intent.getAction()))
			onBind(context, 0, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
					intent.getStringExtra("channel_id"), intent.getStringExtra("request_id"));
	}
}
