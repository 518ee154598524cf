/*
 * Reads manifest meta-data through ApiConfig and keeps a boolean bind flag in the app's default
 * shared preferences.
 */
package com.mdx.mobileuniversityjnu.receive;

import android.content.Context;
import android.preference.PreferenceManager;

import com.mdx.framework.config.ApiConfig;

public class Utils {

	// 读取 AndroidManifest 中的 meta-data
	public static String getMetaValue(Context context, String metaKey) {
		return ApiConfig.getMeta(context, metaKey);
	}

	// 推送是否已绑定
	public static boolean hasBind(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bind_flag", false);
	}

	public static void setBind(Context context, boolean flag) {
		// commit writes synchronously, so hasBind sees the new value once this returns; an absent
		// key reads as false.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bind_flag", flag).commit();
	}
}
