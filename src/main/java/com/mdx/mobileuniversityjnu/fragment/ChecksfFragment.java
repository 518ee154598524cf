/*
 * A fragment that verifies a student's identity. The user enters a number and a password, plus a
 * code once the server asks for one. Submitting calls the verify-user API with getSchedule as the
 * callback, named by string. A response with an image reveals the code row. Success records the
 * account, marks F.USER as verified and finishes the activity. finish() launches the target
 * activity given by the intent extras clasname, clastype and param, but only when clasname is set
 * and the user is verified.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

import java.util.HashMap;
import java.util.Random;

public class ChecksfFragment extends MFragment{
	public EditText phone,vcode,passwd;
	public Button submmit,getvccode;
	public TextView title;
	public int time = 0;
	private MImageView image;
	public View verifyLayout;
	public HashMap<String, Object> params;
	public 	int classtype;
	public String clasname;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_checkself);
		phone = (EditText) findViewById(R.id.account);
		vcode = (EditText) findViewById(R.id.verify);
		passwd = (EditText) findViewById(R.id.passwd);
		image = (MImageView) findViewById(R.id.image);
		verifyLayout = findViewById(R.id.verifyLayout);
		// The target activity name, its type and its parameters come from the starting intent and
		// are used only by finish().
		clasname = getActivity().getIntent().getStringExtra("clasname");
		classtype = getActivity().getIntent().getIntExtra("clastype", 0);
		params = (HashMap<String, Object>) getActivity().getIntent().getSerializableExtra("param");
		LoadingShow = true;
		submmit = (Button) findViewById(R.id.submit);
		submmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dataload();
			}
		});
	}
	
	public void getSchedule(Son son){
		MSystem.MRet.Builder retn = (MSystem.MRet.Builder) son.getBuild();
		// A returned image means a code is required. It is saved under a fixed file name that
		// every challenge reuses, and the image cache is turned off so the new image is shown
		// instead of an old one.
		if(retn.hasImg()){
				verifyLayout.setVisibility(View.VISIBLE);
				image.setObj(Helper.saveFile("scheduleImage",retn.getImg().toByteArray()));
				image.setUseCache(false);
				image.reload();
		}else {
			// A new random colour index is chosen for every response without an image, including
			// failed ones.
			F.colorind = new Random().nextInt();
				if(son.getError()==0){
					F.Account = son.getParam("account");
					F.USER.setIsV(1);
					getActivity().finish();
				}
		}
	}
	public void finish(){
		// Both conditions must hold. With no clasname, or with the user not verified (IsV other
		// than 1), nothing is started.
		if(clasname!=null&&F.USER.getIsV()==1){
		F.startActivity(getContext(), clasname, classtype, params);
		}
	}
	private void dataload() {
			String xh = phone.getText().toString();
			String ma = passwd.getText().toString();
			String ver = vcode.getText().toString();
				// The code is required only while its row is visible. An empty code is sent as
				// null.
				if (TextUtils.isEmpty(xh))
					Helper.toast("请输入学号", getContext());
				else if (TextUtils.isEmpty(ma))
					Helper.toast("请输入密码", getContext());
				else if (TextUtils.isEmpty(ver)
						&& verifyLayout.getVisibility() == View.VISIBLE)
					Helper.toast("请输入校验码", getContext());
				else {
					if (TextUtils.isEmpty(ver))
						 ver = null;
					ApisFactory.getApiMVerifyUser().load(getContext(), this,
							"getSchedule",xh,ma,ver);
			}
	}
}
