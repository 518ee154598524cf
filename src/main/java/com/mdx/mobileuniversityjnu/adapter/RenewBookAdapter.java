/*
 * Lists borrowed books with their due date and a renew button. The account name and password given
 * to the constructor are sent with the book id on every renew request. The reply comes back to
 * this adapter's renew method.
 */
package com.mdx.mobileuniversityjnu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.R;
import com.mobile.api.proto.ApisFactory;
import com.mobile.api.proto.MAppLibrary;
import com.mobile.api.proto.MSystem;

import java.util.List;

public class RenewBookAdapter extends MAdapter<MAppLibrary.MBook> {

	/**
	 * Held for the adapter's lifetime and reused for each row's request.
	 */
	private String name, password;

	public RenewBookAdapter(Context context, List<MAppLibrary.MBook> list, String name, String password) {
		super(context, list);
		this.name = name;
		this.password = password;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MAppLibrary.MBook book = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_renewbook, parent, false);
		((TextView) view.findViewById(R.id.title)).setText(book.getTitle());
		((TextView) view.findViewById(R.id.time)).setText("应还日期 " + book.getTime());
		view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string "renew" matches the name of the renew method below, which receives
				// the reply.
				ApisFactory.getApiMRenewBook().load(getContext(), RenewBookAdapter.this, "renew", name, password,
						book.getId());
			}
		});
		return view;
	}

	/**
	 * Shows the server's message only when son reports error 0; any other code shows nothing here.
	 */
	public void renew(MSystem.MRet.Builder ret, Son son) {
		if (son.getError() == 0) {
			Helper.toast(ret.getMsg(), getContext());
		}
	}
}
