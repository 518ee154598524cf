// Stand-in for the framework's log (see Frame).
package com.mdx.framework.log;

import android.util.Log;

public class MLog {
	public static void E(Exception e) {
		Log.e("MLog", String.valueOf(e.getMessage()), e);
	}
}
