// Stand-in for the framework's activity that hosts the MFragment named by the extra className (see Frame).
package com.mdx.framework.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mdx.framework.Frame;

public class MActivity extends AppCompatActivity {
	protected MFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Frame.HANDLES.add(this);
		try {
			fragment = (MFragment) Class.forName(getClassName()).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(getClassName(), e);
		}
		if (getSupportActionBar() != null)
			fragment.setActionBar(getSupportActionBar(), this);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	protected String getClassName() {
		return getIntent().getStringExtra("className");
	}

	@Override
	public void finish() {
		fragment.finish();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Frame.HANDLES.remove(this);
		super.onDestroy();
	}
}
