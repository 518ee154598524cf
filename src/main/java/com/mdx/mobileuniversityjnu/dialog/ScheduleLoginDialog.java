/*
 * Login dialog for fetching the class schedule. login checks the account, the password and, when
 * the verify row is showing, the code. It then shows the fragment's loading state and calls the
 * schedule API, which replies to getSchedule. A reply carrying an image keeps the dialog open to
 * show the code. Otherwise a successful reply closes the dialog and passes the data on.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mdx.framework.Frame;
import com.mdx.framework.prompt.MDialog;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.fragment.ScheduleFragment;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

public class ScheduleLoginDialog extends MDialog {

	public EditText account, passwd, vcode;
	private View verifyLayout;
	private MImageView image;
	/**
	 * Keeps the image bytes so setImg can be called before create; create applies them once the
	 * views exist.
	 */
	private byte[] img;
	private ScheduleFragment fragment;

	public ScheduleLoginDialog(Context context, ScheduleFragment fragment) {
		super(context, R.style.Dialog);
		this.fragment = fragment;
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_checkself);
		account = (EditText) findViewById(R.id.account);
		passwd = (EditText) findViewById(R.id.passwd);
		vcode = (EditText) findViewById(R.id.verify);
		image = (MImageView) findViewById(R.id.image);
		verifyLayout = findViewById(R.id.verifyLayout);
		// Prefills the account remembered from the last login that returned classes.
		account.setText(F.getShareP(Frame.CONTEXT, "schedule_account"));
		if (img != null) {
			setImg(img);
		}
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	public void setImg(byte[] img) {
		this.img = img;
		// image is null until create runs, so until then the bytes only wait in img.
		if (image != null) {
			verifyLayout.setVisibility(View.VISIBLE);
			// The file name is the same for every code, so caching is turned off and the view
			// reloaded to show the new picture.
			image.setObj(Helper.saveFile("scheduleImage", img));
			image.setUseCache(false);
			image.reload();
		}
	}

	private void login() {
		String xh = account.getText().toString();
		String ma = passwd.getText().toString();
		String ver = vcode.getText().toString();
		if (TextUtils.isEmpty(xh))
			Helper.toast("请输入学号", getContext());
		else if (TextUtils.isEmpty(ma))
			Helper.toast("请输入密码", getContext());
		else if (TextUtils.isEmpty(ver) && verifyLayout.getVisibility() == View.VISIBLE)
			Helper.toast("请输入校验码", getContext());
		else {
			fragment.show();
			ApisFactory.getApiMSchedule().load(getContext(), this, "getSchedule", xh, ma,
					TextUtils.isEmpty(ver) ? null : ver);
		}
	}

	public void getSchedule(MSystem.MClassList.Builder mclass, Son son) {
		// Loading is dismissed on every reply, before any branch.
		fragment.dismiss();
		// An image in the reply takes priority over the error code and keeps the dialog open for a
		// code.
		if (mclass.getImg().size() > 0) {
			setImg(mclass.getImg().toByteArray());
		} else if (son.getError() == 0) {
			// Saves the account only when at least one class came back, using the "account"
			// parameter recorded in son.
			if (mclass.getClass_Count() > 0) {
				F.setShareP(Frame.CONTEXT, "schedule_account", son.getParam("account"));
			}
			dismiss();
			fragment.getSchedule(mclass, son);
		}
	}
}
