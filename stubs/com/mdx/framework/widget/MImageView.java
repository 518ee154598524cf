// Stand-in for the framework's image view (see Frame): shows the image file at the path it is given.
package com.mdx.framework.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MImageView extends ImageView {
	private Object obj;

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/** Each reload reads the file again. */
	public void setUseCache(boolean useCache) {
	}

	public void reload() {
		setImageBitmap(BitmapFactory.decodeFile(String.valueOf(obj)));
	}
}
