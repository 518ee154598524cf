// Stand-in for the framework's hook that gives the parameters of every API call (see Frame).
package com.mdx.framework.server.api;

public interface OnApiInitListener {
	String[][] onApiInitListener();
}
