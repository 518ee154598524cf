// Stand-in for the framework's API settings (see Frame): the server is the manifest's meta-data api_url.
package com.mdx.framework.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.OnApiInitListener;

public class ApiConfig {
	private static OnApiInitListener autoApiInitParams;

	public static void setAutoApiInitParams(OnApiInitListener listener) {
		autoApiInitParams = listener;
	}

	public static String[][] getAutoApiInitParams() {
		return autoApiInitParams == null ? new String[0][] : autoApiInitParams.onApiInitListener();
	}

	public static String getUrl() {
		return getMeta(Frame.CONTEXT, "api_url");
	}

	/** A meta-data value of the manifest, or null. */
	public static String getMeta(Context context, String key) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
