package com.mdx.mobileuniversityjnu.dataforamt;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.DataFormat;
import com.mdx.framework.server.api.Son;
import com.mdx.mobileuniversityjnu.adapter.ActivityAdapter;
import com.mobile.api.proto.MAppNews;

public class HpDataFormat implements DataFormat {

	@Override
	public MAdapter<?> getAdapter(Context context, Son son, int page) {
		return new ActivityAdapter(context, ((MAppNews.MNewsList.Builder) son.getBuild()).getNewsBuilderList());
	}
}
