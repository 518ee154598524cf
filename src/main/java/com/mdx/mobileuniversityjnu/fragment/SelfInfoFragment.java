/*
 * Profile page that reuses the tree-hole layout: the nickname goes in the content view, the
 * account in the time view, and the submit button is relabelled to change password. The button
 * opens RegFragment with regname set to that title. F.USER must be set before this page opens.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.mobileuniversityjnu.F;
import com.mdx.mobileuniversityjnu.R;

import java.util.HashMap;
import java.util.Map;

public class SelfInfoFragment extends MFragment {

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_treehole);
		((TextView) findViewById(R.id.content)).setText(F.USER.getNickname());
		((TextView) findViewById(R.id.time)).setText(F.USER.getAccount());
		((TextView) findViewById(R.id.submit)).setText("修改密码");
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("regname", "修改密码");
				F.startActivity(getContext(), RegFragment.class, 0, params);
			}
		});
	}
}
