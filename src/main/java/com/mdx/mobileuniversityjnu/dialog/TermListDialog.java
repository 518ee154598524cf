/*
 * A non-cancelable login dialog that reads a student number, a password and, once the server asks
 * for it, a verification code, then requests the term list from the API. onCreate fills the fields
 * from default shared preferences and wires the exit, auto-switch and search buttons. search()
 * checks the input and starts the load, naming getdata as the callback by string, so that method's
 * name and parameters must stay in step with the call. On success getdata saves the credentials
 * and the terms, sends a "TERM" broadcast to this app's own package and closes the dialog.
 */
package com.mdx.mobileuniversityjnu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.widget.MImageView;
import com.mdx.mobileuniversityjnu.R;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MSystem;

import java.util.List;

public class TermListDialog extends Dialog {
	private EditText account, password, verify;
	private View exit,verifyLayout;
	private SharedPreferences userinfo;
	private View slidButton;
	private Context context;
	private boolean automatic;
	private String name, passwords, ver;
	private List<MSystem.MTerm.Builder> list;
	private MImageView image;
	/**
	 * Sent to the server as 0.0 when the typed credentials match the stored ones and as 1.0
	 * otherwise.
	 */
	private double needRefresh;
	private Button search;

	public TermListDialog(Context context) {
		super(context);
		this.context = context;
	}

	public TermListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_liblogin);
		setCancelable(false);
		account = (EditText) findViewById(R.id.dialog_xuehao);
		password = (EditText) findViewById(R.id.dialog_mima);
		search = (Button)findViewById(R.id.dialog_chaxun);
		exit = findViewById(R.id.dialog_tuichu);
		slidButton = findViewById(R.id.dialog_slidbutton);
		verify = (EditText) findViewById(R.id.searchgpa_verify);
		image = (MImageView) findViewById(R.id.searchgpa_image);
		verifyLayout = findViewById(R.id.gpa_verify);
		verifyLayout.setVisibility(View.GONE);
		userinfo = PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT);
		if (userinfo.getString("schedule_xuehao", "").equals("")
				&& userinfo.getString("schedule_mima", "").equals("")) {
			automatic = true;
			userinfo.edit().putBoolean("automatic", true).commit();
		}
		account.setText(userinfo.getString("schedule_xuehao", ""));
		password.setText(userinfo.getString("schedule_mima", ""));
		automatic = userinfo.getBoolean("automatic", false);
		if (automatic) {
			slidButton.setBackgroundResource(R.drawable.switch_on);
		} else
			slidButton.setBackgroundResource(R.drawable.switch_off);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit closes the dialog and finishes the host only when the context is an
				// Activity. Because setCancelable(false) also blocks the back key, the dialog
				// cannot otherwise be left without a successful search.
				if (context instanceof Activity) {
					TermListDialog.this.dismiss();
					((Activity) context).finish();
				}
			}
		});
		slidButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the flag, swaps the switch drawable and saves the flag at once
				// with commit().
				if (automatic) {
					automatic = !automatic;
					slidButton.setBackgroundResource(R.drawable.switch_off);
					userinfo.edit().putBoolean("automatic", automatic).commit();
				} else {
					automatic = !automatic;
					slidButton.setBackgroundResource(R.drawable.switch_on);
					userinfo.edit().putBoolean("automatic", automatic).commit();
				}
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		name = account.getText().toString();
		passwords = password.getText().toString();
		ver = verify.getText().toString();
		// Checks run in order: the number, then the password, then the code. The code is required
		// only while the verification row is visible, and that row stays hidden until getdata
		// receives an image.
		if (TextUtils.isEmpty(name))
			Helper.toast("请输入学号", getContext());
		else if (TextUtils.isEmpty(passwords))
			Helper.toast("请输入密码", getContext());
		else if(TextUtils.isEmpty(ver)&&verifyLayout.getVisibility()==View.VISIBLE)
			Helper.toast("请输入校验码", getContext());
		else {
			// An empty code is sent as null rather than as an empty string.
			if(TextUtils.isEmpty(ver))
				ver = null;
			// unchanged stored credentials need no refresh on the server side
			if (userinfo.getString("schedule_xuehao", "").equals(name)
					&& userinfo.getString("schedule_mima", "").equals(passwords)) {
				needRefresh = 0.0;
			} else
				needRefresh = 1.0;
			ApisFactory.getApiMTermList().load(getContext(), this, "getdata",
					ver,name,passwords,needRefresh,0.0);
		}
	}
	/**
	 * A response that carries an image means a code is needed. The image is saved to a fixed file
	 * and shown, and the user must type the code and search again. A response with no image and a
	 * non-zero error changes nothing, and the dialog stays open.
	 */
	public void getdata(MSystem.MTermList.Builder builder, Son son) {
		if(builder.hasImg()){
			verifyLayout.setVisibility(View.VISIBLE);
			image.setObj(Helper.saveFile("gpaverify_imge", builder.getImg().toByteArray()));
			image.reload();
		}else if(son.getError()==0){
		userinfo.edit().putString("schedule_xuehao", name).commit();
		userinfo.edit().putString("schedule_mima", passwords).commit();
		// Terms are stored under indexed keys, and xueqinum is the count. For example, three terms
		// give xueqiID0..2 and xueqiURL0..2 with xueqinum = 3. Keys from an earlier, longer list
		// are not removed, so readers must use xueqinum as the bound.
		for(int i=0;i<builder.getTermBuilderList().size();i++){
		userinfo.edit().putString("xueqiID"+i, builder.getTermBuilderList().get(i).getName()).commit();
		userinfo.edit().putString("xueqiURL"+i, builder.getTermBuilderList().get(i).getUrl()).commit();
		}
		userinfo.edit().putInt("xueqinum", builder.getTermBuilderList().size()).commit();
		Intent intent = new Intent();
		intent.setAction("TERM");
		// setPackage limits delivery to receivers in this app. The code extra is null when no code
		// was typed.
		intent.setPackage(getContext().getPackageName());
		intent.putExtra("name", name);
		intent.putExtra("password", passwords);
		intent.putExtra("code", ver);
		getContext().sendBroadcast(intent);
		dismiss();
	}
	}
}
