/*
 * Library login page that reuses the dialog_liblogin layout with the verify row and slide button
 * hidden. Query checks the account and password, then calls the book list API with callback
 * getdata. On success, getdata opens RenewFragment with the name, the password and the built book
 * list as parameters. The exit button finishes the activity.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppLibrary;

import java.util.HashMap;
import java.util.Map;

public class LibraryFragment extends MFragment {

	public EditText account, password;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_liblogin);
		account = (EditText) findViewById(R.id.dialog_xuehao);
		password = (EditText) findViewById(R.id.dialog_mima);
		findViewById(R.id.gpa_verify).setVisibility(View.GONE);
		findViewById(R.id.dialog_slidbutton).setVisibility(View.GONE);
		LoadingShow = true;
		findViewById(R.id.dialog_tuichu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		findViewById(R.id.dialog_chaxun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = account.getText().toString();
				String passwords = password.getText().toString();
				if (TextUtils.isEmpty(name))
					Helper.toast("请输入学号", getContext());
				else if (TextUtils.isEmpty(passwords))
					Helper.toast("请输入密码", getContext());
				else
					ApisFactory.getApiMBookList().load(getContext(), LibraryFragment.this, "getdata", name,
							passwords);
			}
		});
	}

	public void getdata(MAppLibrary.MBookList.Builder builder, Son son) {
		// A non-zero error does nothing here and leaves the user on this page.
		if (son.getError() == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// The name and password are read back from son, not from the fields, so they match the
			// request that produced this list.
			params.put("name", son.getParam("name"));
			params.put("password", son.getParam("password"));
			// build() turns the builder into a message before it is passed on.
			params.put("build", builder.build());
			F.startActivity(getContext(), RenewFragment.class, 0, params);
		}
	}
}
