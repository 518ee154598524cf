/*
 * Keeps a floating view (mQuickReturnView) following a placeholder inside a list header. The view
 * scrolls away with the list and slides back in as soon as the user scrolls the other way. A
 * subclass must assign mListView, mQuickReturnView, mHeader and mPlaceHolder and then call init.
 * init attaches the header, the adapter from getAdapter and this scroll listener. Each layout pass
 * refreshes the cached sizes that onScroll reads, and onScroll runs a three-state machine whose
 * result goes through the doScroll hook before it is applied as a translation.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.quickreturn.QuickReturnListView;
import com.nineoldandroids.view.ViewHelper;

public class QuickReturnFragment extends MFragment implements AbsListView.OnScrollListener
{
	@Override
	protected void create(Bundle savedInstanceState)
	{
	}

	protected QuickReturnListView mListView;
	protected View mQuickReturnView;
	protected View mHeader;
	protected View mPlaceHolder;

	protected TranslateAnimation anim;

	protected static final int STATE_ONSCREEN = 0;
	protected static final int STATE_OFFSCREEN = 1;
	protected static final int STATE_RETURNING = 2;

	protected int mQuickReturnHeight;
	protected int mCachedVerticalScrollRange;
	protected int mMinRawY = 0;
	/**
	 * Current phase of the state machine in onScroll. mMinRawY holds the lowest placeholder
	 * position seen while off screen, and sliding back is measured from it.
	 */
	protected int mState = STATE_ONSCREEN;
	protected int mScrollY;

	protected void init()
	{
		mListView.addHeaderView(mHeader);
		mListView.setAdapter(getAdapter());
		mListView.setOnScrollListener(this);

		// The listener is never removed, so the quick return height and the list height are read
		// again after every layout; until the first pass both are 0.
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				mQuickReturnHeight = mQuickReturnView.getHeight();
				mListView.computeScrollY();
				mCachedVerticalScrollRange = mListView.getListHeight();
			}
		});

	}

	public MAdapter<?> getAdapter()
	{
		return null;
	}

	// Moves the quick return view with the list: it scrolls off, then slides back in when scrolling up
	@SuppressLint("NewApi")
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		int rawY = 0;
		mScrollY = 0;
		int translationY = 0;

		if (mListView.scrollYIsComputed())
		{
			mScrollY = mListView.getComputedScrollY();
		}

		// First clamps the scroll to the largest scroll the list allows, then subtracts it from
		// the placeholder's top to get where the placeholder sits on screen; a negative value
		// means it is above the top edge.
		rawY = Math.min(mCachedVerticalScrollRange - mListView.getHeight(), mScrollY);
		rawY = mPlaceHolder.getTop() - rawY;

		switch (mState)
		{
			case STATE_OFFSCREEN:
				if (rawY <= mMinRawY)
				{
					mMinRawY = rawY;
				} else
				{
					mState = STATE_RETURNING;
				}
				translationY = rawY;
				break;

			case STATE_ONSCREEN:
				if (rawY < -mQuickReturnHeight)
				{
					mState = STATE_OFFSCREEN;
					mMinRawY = rawY;
				}
				translationY = rawY;
				break;

			case STATE_RETURNING:
				// Example with height 100 and mMinRawY -150: rawY -110 gives 40 - 100 = -60, so
				// the view is partly shown. At rawY -40 the result 10 is capped to 0 and mMinRawY
				// moves to -140, so the view stays pinned while scrolling continues upward.
				translationY = (rawY - mMinRawY) - mQuickReturnHeight;
				if (translationY > 0)
				{
					translationY = 0;
					mMinRawY = rawY - mQuickReturnHeight;
				}

				if (rawY > 0)
				{
					mState = STATE_ONSCREEN;
					translationY = rawY;
				}

				if (translationY < -mQuickReturnHeight)
				{
					mState = STATE_OFFSCREEN;
					mMinRawY = rawY;
				}
				break;
		}
		translationY = doScroll(translationY);
		ViewHelper.setTranslationY(mQuickReturnView, translationY);
	}

	/**
	 * Hook for subclasses to adjust the final translation; the base class returns it unchanged.
	 */
	protected int doScroll(int translationY) {
		return translationY;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}
}
