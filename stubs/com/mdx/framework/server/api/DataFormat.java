// Stand-in for the framework's data format of a paged list (see Frame): one page's answer as an adapter.
package com.mdx.framework.server.api;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;

public interface DataFormat {
	MAdapter<?> getAdapter(Context context, Son son, int page);
}
