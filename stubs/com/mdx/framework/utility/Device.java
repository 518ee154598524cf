// Stand-in for the framework's device facts (see Frame).
package com.mdx.framework.utility;

import android.provider.Settings;

import com.mdx.framework.Frame;

public class Device {
	public static float getDensity() {
		return Frame.CONTEXT.getResources().getDisplayMetrics().density;
	}

	public static String getId() {
		String id = Settings.Secure.getString(Frame.CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
