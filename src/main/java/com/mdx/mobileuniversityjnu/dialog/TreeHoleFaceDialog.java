/*
 * A bottom-anchored, animated dialog that shows a face picker: a CirleCurr pager with auto-scroll
 * off, filled by a FacesAdapter over F.FaceLib.getFaces(). The caller's click listener is handed
 * to the adapter, so picks go back to the caller. The listener constructor casts the context to
 * Activity, so it must be given an Activity. The theme-only constructor leaves the listener null
 * and skips the window setup.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mdx.framework.prompt.MDialog;
import com.mdx.framework.widget.banner.CirleCurr;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.adapter.FacesAdapter;

public class TreeHoleFaceDialog extends MDialog {

	public Activity conActivity;

	public TreeHoleFaceDialog(Context context,
			android.view.View.OnClickListener onClickListener) {
		super(context, R.style.Dialog);
		conActivity = (Activity) context;
		// The attributes are read and written back unchanged. Only the gravity and the animation
		// style set here change how the window is placed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		getWindow().setAttributes(lp);

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
		this.onClickListener = onClickListener;
	}

	private CirleCurr mCirleCurr;
	private android.view.View.OnClickListener onClickListener;

	public TreeHoleFaceDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void create(Bundle savedInstanceState) {

		setContentView(R.layout.dialog_treehold_face);
		mCirleCurr = (CirleCurr) findViewById(R.id.currview);
		// Auto-scroll is turned off so the face pages move only when the user swipes.
		mCirleCurr.setAutoScroll(false);
		FacesAdapter faceada = new FacesAdapter(getContext(),
				F.FaceLib.getFaces(), onClickListener);
		mCirleCurr.setAdapter(faceada);

	}
}
