/*
 * Supplies the face-tag-to-drawable map used for emoji rendering, plus a list of its tags. The
 * superclass constructor still fills the inherited map. This class fills its own private map, and
 * getMap and getFaces both read that one.
 */
package com.mdx.mobileuniversityjnu.data;

import com.mdx.expression.text.ExpressionLibs;
import com.mdx.mobileuniversityjnu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpFaceLib extends ExpressionLibs {

	/**
	 * Hides the inherited protected field of the same name, so superclass code that reads mMap
	 * directly sees the other map.
	 */
	private Map<String, Integer> mMap;

	public ExpFaceLib() {
		mMap = new HashMap<String, Integer>();
		mMap.put("[微笑]", R.drawable.abc_ab_solid_light_holo);
		mMap.put("[不屑]", R.drawable.abc_ab_bottom_solid_dark_holo);
		mMap.put("[高兴]", R.drawable.abc_ab_bottom_solid_light_holo);
		mMap.put("[坏]", R.drawable.abc_ab_bottom_transparent_dark_holo);
		mMap.put("[坏笑]", R.drawable.abc_ab_bottom_transparent_light_holo);
		mMap.put("[惊讶]", R.drawable.abc_ab_share_pack_holo_dark);
		mMap.put("[流口水]", R.drawable.abc_ab_solid_dark_holo);
		mMap.put("[郁闷]", R.drawable.abc_ab_stacked_solid_dark_holo);
	}

	@Override
	public Map<String, Integer> getMap() {
		return mMap;
	}

	/**
	 * Returns a fresh list each call, in HashMap iteration order, which is not insertion order.
	 */
	public List<String> getFaces() {
		return new ArrayList<String>(mMap.keySet());
	}

}
