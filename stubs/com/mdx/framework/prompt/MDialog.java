// Stand-in for the framework's dialog base (see Frame): create() builds its view.
package com.mdx.framework.prompt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public abstract class MDialog extends Dialog {
	public MDialog(Context context, int theme) {
		super(context, theme);
	}

	protected abstract void create(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		create(savedInstanceState);
	}
}
