/*
 * Receives push callbacks. A bind with errorCode 0 is recorded through Utils.setBind. A message is
 * parsed as JSON into a PushMessage and sent as a local broadcast on F.POST_BRODCAST under the
 * "message" extra.
 */
package com.mdx.mobileuniversityjnu.receive;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.mdx.framework.log.MLog;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.data.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// Non-zero codes leave the bind state unchanged here.
		if (errorCode == 0) {
			Utils.setBind(context, true);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		try {
			JSONObject json = new JSONObject(message);
			PushMessage pm = new PushMessage();
			// optString gives an empty string for a missing key, so absent fields arrive empty
			// rather than null.
			pm.type = json.optString("type");
			pm.id = json.optString("id");
			pm.uuid = json.optString("uuid");
			pm.topicid = json.optString("topicid");
			Intent intent = new Intent(F.POST_BRODCAST);
			intent.putExtra("message", pm);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (JSONException e) {
			MLog.E(e);
		}
	}
}
