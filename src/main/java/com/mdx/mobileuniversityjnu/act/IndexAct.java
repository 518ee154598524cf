/*
 * Activity whose getClassName gives MActivity the IndexFragment class name.
 */
package com.mdx.mobileuniversityjnu.act;

import com.mdx.framework.activity.MActivity;
import com.mdx.mobileuniversityjnu.fragment.IndexFragment;

public class IndexAct extends MActivity {

	@Override
	protected String getClassName() {
		return IndexFragment.class.getName();
	}
}
