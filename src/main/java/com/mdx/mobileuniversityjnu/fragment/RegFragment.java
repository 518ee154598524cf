/*
 * Serves two forms on one layout: registration, while whatdo keeps its default, or a password
 * change, when the launching intent's "regname" extra holds another title. create picks the mode
 * and wires the submit button, which checks the three fields and sends either a registration
 * request or a change-password request. The reply reaches regist, which logs the user in, records
 * the credentials in default shared preferences and closes the screen. login and toIndex handle a
 * login reply in a similar way, and setActionBar builds the custom bar whose title view create
 * writes to.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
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

import java.util.ArrayList;

public class RegFragment extends MFragment
{
	@Override
	protected void create(Bundle savedInstanceState)
	{
		setContentView(R.layout.frg_reg);
		phone = (EditText) findViewById(R.id.account);
		vcode = (EditText) findViewById(R.id.vcode);
		passwd = (EditText) findViewById(R.id.passwd);
		LoadingShow = true;
		submmit = (Button) findViewById(R.id.submit);
		if(!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("regname")))
		{
			whatdo = getActivity().getIntent().getStringExtra("regname");
		}
		// title is assigned in setActionBar, so that method must already have run or this call
		// fails on null.
		title.setText(whatdo);
		submmit.setText(whatdo);
		if (whatdo.equals("注册"))
		{
			submmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					String code = vcode.getText().toString();
					String passwd = RegFragment.this.passwd.getText().toString();
					String phone = RegFragment.this.phone.getText().toString();
					if (TextUtils.isEmpty(phone))
					{
						Helper.toast("请输入用户名", getContext());
						return;
					}
					if (TextUtils.isEmpty(code))
					{
						Helper.toast("请输入旧密码", getContext());
						return;
					}
					if (TextUtils.isEmpty(passwd))
					{
						Helper.toast("请输入新密码", getContext());
						return;
					}
					// In this mode the vcode field acts as the confirmation entry, and the request
					// goes out only when it equals passwd. The password is sent as an Md5 digest,
					// tagged "regist" to match the handler method below.
					if (!passwd.equals(code))
					{
						Helper.toast("两次密码不统一", getContext());
						return;
					}
					ApisFactory.getApiMRegist().load(getContext(), RegFragment.this, "regist", phone, Md5.mD5(passwd), "", code, "android");
				}
			});
		} else
		{
			vcode.setHint("旧密码");
			passwd.setHint("新密码");
			// The stored account and password are read once, here, so the checks in the click
			// handler compare against the values present at creation, not against later edits.
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT);
			final String username = sp.getString("login_account", "");
			final String npasswd = sp.getString("login_passwd", "");
			submmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					String code = vcode.getText().toString();
					String passwd = RegFragment.this.passwd.getText().toString();
					String phone = RegFragment.this.phone.getText().toString();
					if (TextUtils.isEmpty(phone))
					{
						Helper.toast("请输入用户名", getContext());
						return;
					}
					if (TextUtils.isEmpty(code))
					{
						Helper.toast("请输入密码", getContext());
						return;
					}
					if (TextUtils.isEmpty(passwd))
					{
						Helper.toast("请输入密码", getContext());
						return;
					}
					// Only the stored account, with its stored password, may change it, and the new one must differ
					if(!phone.equals(username)||!code.equals(npasswd)||passwd.equals(npasswd)){
						Helper.toast("用户名和密码不匹配", getContext());
						return;
					}
					// Only the Md5 digest of the new password is sent; the account is not passed.
					ApisFactory.getApiMChangePasswd().load(getContext(), RegFragment.this, "regist",Md5.mD5(passwd));
				}
			});
		}
	}

	public EditText vcode;
	public EditText passwd;
	public Button submmit;
	public String whatdo = "注册";
	public EditText phone;
	public int time = 0;

	/**
	 * Accepts any entry of exactly 11 characters that starts with "1", without checking that the
	 * characters are digits. It then sets time to 60 and requests a code tagged "getvcode".
	 */
	public View.OnClickListener getcodeClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View arg0)
		{
			if (!TextUtils.isEmpty(phone.getText()))
			{
				if (phone.getText().toString().startsWith("1") && phone.getText().toString().length() == 11)
				{
					time = 60;
					ApisFactory.getApiMGetMobileVerify().load(getContext(), RegFragment.this, "getvcode", phone.getText().toString());
				} else
				{
					Helper.toast("请输入正确的手机号", getContext());
				}
			} else
			{
				Helper.toast("请输入手机号", getContext());
			}
		}
	};

	/**
	 * Does nothing when the error code is nonzero, so the form stays open. On success in
	 * registration mode, it stores the request's "phone" param and the typed password, closes
	 * every framework handle and opens IndexAct. In password-change mode it only replaces the
	 * stored password.
	 */
	public void regist(Son son)
	{
		if (son.getError() == 0)
		{
			MAppUser.MUser.Builder user = (MAppUser.MUser.Builder) son.getBuild();
			F.LoginUser(user);
			F.setPushid(user.getVerify());
			Helper.toast(whatdo + "成功", getContext());
			if (whatdo.equals("注册"))
			{
				PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT).edit().putString("login_account", son.getParam("phone")).putString("login_passwd", passwd.getText().toString()).commit();
				Intent intent = new Intent(getActivity(), IndexAct.class);
				Frame.HANDLES.closeAll();
				startActivity(intent);
			} else
			{
				PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT).edit().putString("login_passwd", passwd.getText().toString()).commit();

			}
			getActivity().finish();
		}
	}

	/**
	 * On success, keeps the user in F.USER, tags the push channel with the user's verify string,
	 * stores the credentials from the request params and saves the builder under "login", then
	 * moves to the index screen. On failure the saved "login" builder is deleted.
	 */
	public void login(final MAppUser.MUser.Builder user, Son son)
	{
		if (son.getError() == 0)
		{
			F.USER = user;
			final ArrayList<String> tags = new ArrayList<String>();
			tags.add(user.getVerify());
			F.setShareP(getContext(), "pushtarget", user.getVerify());
			PushManager.setTags(getContext(), tags);
			PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT).edit().putString("login_account", son.getParam("phone")).putString("login_passwd", son.getParam("password")).commit();
			Helper.saveBuilder("login", user);
			F.LoginUser(F.USER);
			toIndex();
		} else
		{
			Helper.deleteBuilder("login");
		}
	}

	/**
	 * Starts IndexAct and finishes the host activity, so going back does not return to this form.
	 */
	public void toIndex()
	{
		Intent i = new Intent(getContext(), IndexAct.class);
		getContext().startActivity(i);
		getActivity().finish();
	}

	public TextView title;

	/**
	 * Replaces the standard title with a custom view. The back button finishes the activity, the
	 * create button is removed, and commons keeps its space but is hidden; the title view is kept
	 * in the field that create uses.
	 */
	public void setActionBar(ActionBar actionBar, Context context)
	{
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		layout.gravity = Gravity.RIGHT;
		View view = LayoutInflater.from(context).inflate(R.layout.item_treehole_actionbar, null);
		actionBar.setCustomView(view, layout);
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				getActivity().finish();
			}
		});
		title = (TextView) view.findViewById(R.id.title);
		TextView commons = (TextView) view.findViewById(R.id.commons);
		title.setText(whatdo);
		view.findViewById(R.id.create).setVisibility(View.GONE);
		commons.setVisibility(View.INVISIBLE);

	}
}
