// Stand-in for the framework's answer of an API call (see Frame).
package com.mdx.framework.server.api;

public class Son {
	int error;
	String msg = "";
	Object build;
	ApiUpdate api;

	public Son() {
	}

	public int getError() {
		return error;
	}

	public Object getBuild() {
		return build;
	}

	public String getParam(String name) {
		return api.getParam(name);
	}

	public String getSonParam(String key) {
		return api.sonParams.get(key);
	}

	public String getSonId() {
		return api.sonId;
	}
}
