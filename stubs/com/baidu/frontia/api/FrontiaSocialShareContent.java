// Stand-in for Baidu Frontia's share content (not served).
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {
	/**
	 * Unlike Frontia's class, this stub stores no image: setImageUri discards its uri.
	 */
	String title, content, linkUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/** The share chooser takes text only. */
	public void setImageUri(Uri imageUri) {
	}
}
