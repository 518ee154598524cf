// Stand-in for Baidu Frontia (not served): init and the social share.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	public static boolean init(Context context, String apiKey) {
		return apiKey != null;
	}

	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}
}
