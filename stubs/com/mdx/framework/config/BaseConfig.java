// Stand-in for the framework's app settings (see Frame).
package com.mdx.framework.config;

import com.mdx.framework.Frame;

public class BaseConfig {
	public static String getAppid() {
		return Frame.CONTEXT.getPackageName();
	}
}
