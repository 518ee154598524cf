/*
 * Login screen that sends the MD5 of the password to the login API, with the reply reaching login.
 * On success it stores the user and push id through F, saves the credentials to default
 * preferences, opens the next page and finishes this activity. On failure it deletes the "login"
 * builder.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.act.IndexAct;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppUser;

/**
 * 登录：成功后打开登录前要去的页面（clasname, clastype），没有就回首页
 */
public class LoginFragment extends MFragment {

	public EditText account, passwd;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_login);
		account = (EditText) findViewById(R.id.account);
		passwd = (EditText) findViewById(R.id.passwd);
		LoadingShow = true;
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString();
				String password = passwd.getText().toString();
				if (TextUtils.isEmpty(name))
					Helper.toast("请输入用户名", getContext());
				else if (TextUtils.isEmpty(password))
					Helper.toast("请输入密码", getContext());
				else
					ApisFactory.getApiMLogin().load(getContext(), LoginFragment.this, "login", name,
							Md5.mD5(password));
			}
		});
		findViewById(R.id.reg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration opens with no parameters.
				F.startActivity(getContext(), RegFragment.class, 0, null);
			}
		});
	}

	public void login(MAppUser.MUser.Builder user, Son son) {
		if (son.getError() == 0) {
			F.LoginUser(user);
			F.setPushid(user.getVerify());
			// The account is taken from son's parameters, but the saved password is the text still
			// in the field, not the hash that was sent.
			PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT).edit()
					.putString("login_account", son.getParam("account"))
					.putString("login_passwd", passwd.getText().toString()).commit();
			String clasname = getActivity().getIntent().getStringExtra("clasname");
			if (clasname != null) {
				// clastype defaults to 0 when the extra is absent.
				F.startActivity(getContext(), clasname, getActivity().getIntent().getIntExtra("clastype", 0), null);
			} else {
				startActivity(new Intent(getContext(), IndexAct.class));
			}
			// Runs on both paths, so the login page leaves the back stack after a successful
			// login.
			getActivity().finish();
		} else {
			// Removes the builder stored under "login".
			Helper.deleteBuilder("login");
		}
	}
}
