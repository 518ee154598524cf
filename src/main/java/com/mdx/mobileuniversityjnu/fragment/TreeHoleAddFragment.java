/*
 * Compose screen for a tree-hole post. The face button opens TreeHoleFaceDialog with onFace, which
 * inserts the tapped tag at the cursor and renders the faces again. Submit sends the text with
 * callback add. On success the activity finishes and each handler with id "TreeHolesFragment" gets
 * message 0, which makes that list reload.
 */
package com.mdx.mobileuniversityjnu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mdx.expression.text.Expression;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.R;
import com.mdx.mobileuniversityjnu.dialog.TreeHoleFaceDialog;
import com.mobile.api.proto.ApisFactory;

public class TreeHoleAddFragment extends MFragment {

	public EditText content;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_treehole_add);
		content = (EditText) findViewById(R.id.content);
		LoadingShow = true;
		final View.OnClickListener onFace = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectionStart gives -1 when there is no cursor, so it is clamped to 0 and
				// the tag goes at the start.
				int start = Math.max(content.getSelectionStart(), 0);
				// insert changes the Editable itself; the whole text is then spanned again so
				// earlier tags still show as images.
				String text = content.getText().insert(start, (String) v.getTag()).toString();
				content.setText(Expression.getSpannable(text));
				// Puts the cursor just after the inserted tag; start 3 with "[abc]" gives 8.
				content.setSelection(start + ((String) v.getTag()).length());
			}
		};
		findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TreeHoleFaceDialog(getActivity(), onFace).show();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text is refused, but text made only of spaces is sent.
				if (TextUtils.isEmpty(content.getText()))
					Helper.toast("请输入内容", getContext());
				else
					ApisFactory.getApiMTreeHoleAdd().load(getContext(), TreeHoleAddFragment.this, "add",
							content.getText().toString());
			}
		});
	}

	public void add(Son son) {
		if (son.getError() == 0) {
			Helper.toast("发表成功", getContext());
			getActivity().finish();
			Frame.HANDLES.sentAll("TreeHolesFragment", 0, son.getBuild());
		}
	}
}
