// Stand-in for the framework's banner (see Frame): a pager whose pages are the adapter's views, turned by hand.
package com.mdx.framework.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CirleCurr extends ViewPager {
	public CirleCurr(Context context) {
		super(context);
	}

	public CirleCurr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** This banner never turns by itself. */
	public void setAutoScroll(boolean autoScroll) {
	}

	public void setAdapter(final BaseAdapter adapter) {
		setAdapter(new PagerAdapter() {
			public int getCount() {
				return adapter.getCount();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View view = adapter.getView(position, null, container);
				container.addView(view);
				return view;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
