/*
 * A bottom-anchored action dialog for one tree-hole topic, offering share, report and cancel. The
 * topic constructor stores the topic builder and sets up the window. create() builds the share
 * content from the topic and wires the buttons. Report sends the topic id to the report API, which
 * calls back doJb by name.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.mdx.framework.config.ImageConfig;
import com.mdx.framework.prompt.MDialog;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppTreeHole;

public class TreeHoleMoreDialog extends MDialog {

	public TreeHoleMoreDialog(Context context, int theme) {
		super(context, theme);
	}

	public Button qx;
	/**
	 * 分享
	 */
	public Button fx;// 分享
	/**
	 * 举报
	 */
	public Button jb;// 举报

	public MAppTreeHole.MTopic.Builder build;
	private Activity conActivity;
	private FrontiaSocialShare mSocialShare;
	/**
	 * The share payload is filled in create(), using the topic text as both the title and the
	 * body.
	 */
	private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();

	public TreeHoleMoreDialog(Context context, MAppTreeHole.MTopic.Builder build) {
		super(context, R.style.Dialog);
		conActivity = (Activity) context;
		this.build = build;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		getWindow().setAttributes(lp);

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setAttributes(wl);
	}

	@Override
	protected void create(Bundle savedInstanceState) {

		setContentView(R.layout.dialog_treehold_more);
		qx = (Button) findViewById(R.id.more_qx);
		jb = (Button) findViewById(R.id.more_jb);
		fx = (Button) findViewById(R.id.more_fx);
		mSocialShare = F.getShare(getContext());
		mImageContent.setTitle(build.getContent());
		mImageContent.setContent(build.getContent());
		mImageContent.setLinkUrl("http://www.baidu.com");
		// An image is attached only when the topic has one. Its URI is the prefix from
		// ImageConfig.readImageUrl(img) with the image name appended.
		if (!TextUtils.isEmpty(build.getImg()))
			mImageContent.setImageUri(Uri.parse(ImageConfig
					.readImageUrl(build.getImg()) + build.getImg()));

		fx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the share panel is shown on the host
				// activity's decor view, which is why the context must be an Activity.
				dismiss();
				mSocialShare.show(conActivity.getWindow().getDecorView(),
						mImageContent, FrontiaSocialShare.FrontiaTheme.DARK,
						null);
			}
		});
		qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		jb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApisFactory.getApiMTreeHoleReport().load(getContext(),
						TreeHoleMoreDialog.this, "doJb", build.getId());
			}
		});
	}

	/**
	 * Only error 0 shows the success toast and closes the dialog. On any other error the dialog
	 * stays open, so the user can try again.
	 */
	public void doJb(Son son) {
		if (son.getError() == 0) {
			Helper.toast("举报成功", getContext());
			dismiss();
		}
	}

}
