// Stand-in for Baidu Frontia's share targets (not served).
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		QZONE, QQFRIEND, WEIXIN
	}
}
