// Stand-in for the app's framework (com.mdx.framework): only the members the app calls.
package com.mdx.framework;

import android.app.Activity;
import android.content.Context;

import com.mdx.framework.activity.MFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frame {
	public static Context CONTEXT;
	/** API calls wait on it until F.init has set their parameters. */
	public static final Object INITLOCK = new Object();
	public static final Handles HANDLES = new Handles();

	public static void init(Context context) {
		CONTEXT = context;
	}

	public static class Handles {
		private final List<Activity> activities = new ArrayList<Activity>();
		private final Map<String, MFragment> fragments = new HashMap<String, MFragment>();

		public void add(Activity activity) {
			activities.add(activity);
		}

		public void remove(Activity activity) {
			activities.remove(activity);
		}

		public void put(String id, MFragment fragment) {
			fragments.put(id, fragment);
		}

		public void remove(String id, MFragment fragment) {
			if (fragments.get(id) == fragment)
				fragments.remove(id);
		}

		public void closeAll() {
			for (Activity activity : new ArrayList<Activity>(activities))
				activity.finish();
		}

		public void sentAll(String id, int index, Object value) {
			MFragment fragment = fragments.get(id);
			if (fragment != null)
				fragment.disposeMsg(index, value);
		}
	}
}
