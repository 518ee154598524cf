// Stand-in for Baidu Frontia's social share (not served): hands the content to Android's share chooser.
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class FrontiaSocialShare {
	private Context context;

	public enum FrontiaTheme {
		DARK, LIGHT
	}

	public interface FrontiaSocialShareListener {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	/**
	 * Ignores view, theme and listener and opens Android's chooser, where Frontia shows its own
	 * share menu.
	 */
	public void show(View view, FrontiaSocialShareContent content, FrontiaTheme theme,
			FrontiaSocialShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, content.title)
				.putExtra(Intent.EXTRA_TEXT, content.content + " " + content.linkUrl);
		context.startActivity(Intent.createChooser(send, content.title));
	}
}
