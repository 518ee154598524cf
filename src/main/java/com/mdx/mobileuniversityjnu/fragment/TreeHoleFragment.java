/*
 * Detail page for one topic passed as the serializable "topic" extra, which must be present. It
 * shows the content with faces rendered, and the time. The submit button opens TreeHoleMoreDialog
 * with a builder made from the topic.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.expression.text.Expression;
import com.mdx.framework.activity.MFragment;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dialog.TreeHoleMoreDialog;
import com.mobile.api.proto.MAppTreeHole;

public class TreeHoleFragment extends MFragment {

	private MAppTreeHole.MTopic topic;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_treehole);
		topic = (MAppTreeHole.MTopic) getActivity().getIntent().getSerializableExtra("topic");
		((TextView) findViewById(R.id.content)).setText(Expression.getSpannable(topic.getContent()));
		((TextView) findViewById(R.id.time)).setText(topic.getTime());
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TreeHoleMoreDialog(getActivity(), topic.toBuilder()).show();
			}
		});
	}
}
