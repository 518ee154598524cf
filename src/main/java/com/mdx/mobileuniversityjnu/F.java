/*
 * Keeps app-wide static state and helpers. The login session is restored and mirrored into plain
 * strings. Those strings are handed to every API request through the listener that init registers.
 * It also holds preference read/write helpers, a cyclic color palette with pressed-state
 * drawables, push-tag upkeep and share setup. startActivity turns a fragment class name into an
 * Intent for one of three host activities. Before that, it may divert to a check page or to the
 * login page. init must run before isLogined or UserId reflect a stored login, since until then
 * the strings are empty.
 */
package com.mdx.mobileuniversityjnu;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.mdx.framework.Frame;
import com.mdx.framework.config.ApiConfig;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.server.api.OnApiInitListener;
import com.mdx.framework.utility.Device;
import com.mdx.framework.utility.Helper;
import com.mdx.mobileuniversityjnu.act.NoTitleAct;
import com.mdx.mobileuniversityjnu.act.TitlePurpleAct;
import com.mdx.mobileuniversityjnu.act.TitleTransparentAct;
import com.mdx.mobileuniversityjnu.data.ExpFaceLib;
import com.mdx.mobileuniversityjnu.fragment.ChecksfFragment;
import com.mdx.mobileuniversityjnu.fragment.LoginFragment;
import com.mdx.mobileuniversityjnu.fragment.MarketAddFragment;
import com.mdx.mobileuniversityjnu.fragment.MarketIndexFragment;
import com.mdx.mobileuniversityjnu.fragment.MarketProductDetailFragment;
import com.mdx.mobileuniversityjnu.fragment.SelfInfoFragment;
import com.mdx.mobileuniversityjnu.fragment.TreeHoleAddFragment;
import com.mdx.mobileuniversityjnu.fragment.TreeHoleFragment;
import com.mdx.mobileuniversityjnu.fragment.TreeHolesFragment;
import com.mdx.mobileuniversityjnu.receive.Utils;
import com.mobile.api.proto.MAppIndex;
import com.mobile.api.proto.MAppUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class F {
	public static String deviceid = "1";

	public static String POST_BRODCAST = "com.brodcast.activity";
	public static String POST_MESSAGE_BRODCAST = "com.brodcast.push.activity";

	public static int version = 0;
	/**
	 * Starts as an empty builder. LoginUser replaces the reference, while UpdateUser changes the
	 * current one in place.
	 */
	public static MAppUser.MUser.Builder USER = MAppUser.MUser.newBuilder();
	public static MAppIndex.MUnread.Builder unread;
	public static ExpFaceLib FaceLib = new ExpFaceLib();

	public static boolean isInPumpkAct = false;
	public static boolean isInTalkAct = false;

	// 登陆用户
	public static String UserName = "", UserId = "", Verify = "", Account = "";

	public static boolean isInLogin = false;

	/**
	 * The order matters. The saved builder is read into USER, LoginUser derives the session
	 * strings from it, and only then is the request-parameter listener installed.
	 */
	public static void init() {
		// Uses the same "login" key that LoginUser and UpdateUser save to.
		Helper.readBuilder("login", USER);
		Account = PreferenceManager.getDefaultSharedPreferences(Frame.CONTEXT)
				.getString("account", "");
		// If nothing with an account was stored, this leaves UserId, UserName and Verify as "".
		LoginUser(USER);

		ApiConfig.setAutoApiInitParams(new OnApiInitListener() {

			@Override
			public String[][] onApiInitListener() {
				// Built anew on every call, so it always carries the UserId and Verify current at
				// request time; later logins need no re-registration.
				return new String[][] { { "appid", BaseConfig.getAppid() },
						{ "deviceid", Device.getId() }, { "userid", UserId },
						{ "verify", Verify } };
			}
		});
		// Push work is started only when no binding is recorded yet.
		if (!Utils.hasBind(Frame.CONTEXT)) {
			PushManager.startWork(Frame.CONTEXT, 0,
					Utils.getMetaValue(Frame.CONTEXT, "api_key"));
		}
	}

	/**
	 * Whether the builder has an account decides the branch. Only then is it saved under "login".
	 * An account-less builder clears the session strings in memory without rewriting the stored
	 * copy.
	 */
	public static void LoginUser(MAppUser.MUser.Builder user) {
		USER = user;
		if (USER.hasAccount()) {
			UserId = USER.getId();
			UserName = USER.getNickname();
			Verify = USER.getVerify();
			Helper.saveBuilder("login", user);
		} else {
			UserId = "";
			UserName = "";
			Verify = "";
		}
	}

	/**
	 * Merges only the fields set on the given builder into the current USER and saves the whole of
	 * it. UserId, Verify and the cached UserName string keep their prior values.
	 */
	public static void UpdateUser(MAppUser.MUser.Builder user) {
		if (user.hasHeadImg()) {
			USER.setHeadImg(user.getHeadImg());
		}
		if (user.hasNickname()) {
			USER.setNickname(user.getNickname());
		}
		if (user.hasBelong()) {
			USER.setBelong(user.getBelong());
		}
		if (user.hasBirthday()) {
			USER.setBirthday(user.getBirthday());
		}
		if (user.hasIsV()) {
			USER.setIsV(user.getIsV());
		}
		Helper.saveBuilder("login", USER);

	}

	/**
	 * Login state rests only on Verify being non-empty, not on USER itself.
	 */
	public static boolean isLogined() {
		return !TextUtils.isEmpty(F.Verify);
	}

	/**
	 * ARGB palette shared by getColor and getColorDrawable, indexed cyclically.
	 */
	public static int[] Colors = { -1869062, -40298, -22107, -13691, -13026,
			-11818753, -7372545, -16726809, -8984132, -6498181, -2565928 };

	public static Drawable[] colorDrawable = new StateListDrawable[Colors.length];

	static {
		for (int i = 0; i < Colors.length; i++) {
			StateListDrawable sd = new StateListDrawable();
			// The pressed state must be added before the empty state set. A StateListDrawable
			// picks the first match, and the empty set matches every state. The pressed color is
			// the base value minus a fixed offset.
			sd.addState(new int[] { android.R.attr.state_pressed },
					new ColorDrawable(Colors[i] - 2105376));
			sd.addState(new int[] {}, new ColorDrawable(Colors[i]));
			colorDrawable[i] = sd;
		}
	}

	public static int colorind = 0;

	/**
	 * Wraps any index into range, e.g. 13 % 11 = 2, and -3 % 11 = -3, which becomes 3.
	 */
	public static int getColor(int ind) {
		return Colors[Math.abs(ind % Colors.length)];
	}

	public static Drawable getColorDrawable(int ind) {

		return colorDrawable[Math.abs(ind % colorDrawable.length)];

	}

	public static void clearNotify(int id) {
		// <!-----------消除推送------------->
		NotificationManager nm = (NotificationManager) Frame.CONTEXT
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
		// <!-----------消除推送------------->
	}

	/**
	 * Reads a boolean flag keyed by the id itself; it is false when the key is absent.
	 */
	public static boolean getPushedUserid(Context context, String id) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getBoolean(id, false);
	}

	public static void setPushedUserid(Context context, String id, boolean text) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// A false value removes the key rather than storing false, so getPushedUserid reads both
		// cases as false.
		if (!text)
			editor.remove(id);
		else
			editor.putBoolean(id, text);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static String getShareP(Context context, String id) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns "" when the key was never set.
		return sp.getString(id, "");
	}

	public static void setShareP(Context context, String id, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(id, value);
		editor.commit();
	}

	public static void startActivity(Context context, Class<?> fragment,
			int type, Map<String, Object> params) {
		startActivity(context, fragment.getName(), type, params);
	}

	/**
	 * There are three routes. A user with IsV 0 who opens one of four fragments goes to
	 * ChecksfFragment. A logged-out user who opens one of three fragments goes to LoginFragment.
	 * Everything else opens the requested fragment directly.
	 */
	public static void startActivity(Context context, String fragment,
			int type, Map<String, Object> params) {
		// The recursive call targets ChecksfFragment, which matches neither guarded list, so it
		// falls through to a direct launch and cannot loop. The original name and params travel
		// under "clasname" and "param".
		if (USER != null
				&& USER.getIsV() == 0
				&& (fragment.equals(TreeHoleFragment.class.getName())
						|| fragment.equals(TreeHoleAddFragment.class.getName())
						|| fragment.equals(MarketAddFragment.class.getName()) || fragment
							.equals(MarketProductDetailFragment.class.getName()))) {
			Map<String, Object> pars = new HashMap<String, Object>();
			pars.put("clasname", fragment);
			pars.put("clastype", 0);
			pars.put("param", params);
			F.startActivity(context, ChecksfFragment.class, 0, pars);
		} else {
			// When logged out, any fragment other than the three below still opens directly.
			if (isLogined() == false) {
				// 登陆后跳转显示
				Map<String, Object> pars = new HashMap<String, Object>();
				pars.put("login", 1);
				pars.put("clasname", fragment);

				boolean isdo = false;

				if (TreeHolesFragment.class.getName().equals(fragment)) {
					pars.put("clastype", 0);
					isdo = true;
				} else if (MarketIndexFragment.class.getName().equals(fragment)) {
					pars.put("clastype", 0);
					isdo = true;
				} else if (SelfInfoFragment.class.getName().equals(fragment)) {
					pars.put("clastype", 2);
					isdo = true;
				}

				if (isdo) {
					// LoginFragment is in neither list, so this recursive call launches it with
					// NoTitleAct. The return keeps the requested fragment from opening as well.
					F.startActivity(context, LoginFragment.class, 2, pars);
					return;
				}
			}

			// Type 0 and any value other than 1 or 2 fall back to TitlePurpleAct.
			Class<?> useAction = TitlePurpleAct.class;
			switch (type) {
			case 0:

				break;
			case 1:
				useAction = TitleTransparentAct.class;
				break;
			case 2:
				useAction = NoTitleAct.class;
				break;
			}
			Intent i = new Intent(context, useAction);
			i.putExtra("className", fragment);
			// The specific types are tested before Serializable, so they become typed extras. Null
			// values, and values of no listed type, are left out silently. A nested Map, as in the
			// ChecksfFragment redirect, goes through the Serializable branch.
			if (params != null) {
				for (String key : params.keySet()) {
					Object obj = params.get(key);
					if (obj instanceof Boolean) {
						i.putExtra(key, (Boolean) obj);
						continue;
					}
					if (obj instanceof Integer) {
						i.putExtra(key, (Integer) obj);
						continue;
					}
					if (obj instanceof Float) {
						i.putExtra(key, (Float) obj);
						continue;
					}
					if (obj instanceof Double) {
						i.putExtra(key, (Double) obj);
						continue;
					}
					if (obj instanceof Long) {
						i.putExtra(key, (Long) obj);
						continue;
					}
					if (obj instanceof String) {
						i.putExtra(key, (String) obj);
						continue;
					}
					if (obj instanceof Serializable) {
						i.putExtra(key, (Serializable) obj);
						continue;
					}
					if (obj instanceof Byte[]) {
						i.putExtra(key, (Byte[]) obj);
						continue;
					}
					if (obj instanceof String[]) {
						i.putExtra(key, (String[]) obj);
						continue;
					}
					if (obj instanceof Parcelable) {
						i.putExtra(key, (Parcelable) obj);
					}
				}
			}
			context.startActivity(i);
		}

	}

	/**
	 * The tag is remembered under "pushtarget". With null or the same id, it re-sends the stored
	 * tag. With a new id, it deletes the old tag, sets the new one and stores it. A null argument
	 * never clears the stored tag.
	 */
	public static void setPushid(String pushid) {
		String npushid = getShareP(Frame.CONTEXT, "pushtarget");
		if (pushid == null) {
			if (TextUtils.isEmpty(npushid))
				return;
			ArrayList<String> tags = new ArrayList<String>();
			tags.add(npushid);
			PushManager.setTags(Frame.CONTEXT, tags);
		} else if (pushid.equals(npushid)) {
			ArrayList<String> tags = new ArrayList<String>();
			tags.add(pushid);
			PushManager.setTags(Frame.CONTEXT, tags);
		} else {
			// remove the previously stored tag before setting the new one
			if (!TextUtils.isEmpty(npushid)) {
				ArrayList<String> tags = new ArrayList<String>();
				tags.add(npushid);
				PushManager.delTags(Frame.CONTEXT, tags);
			}
			ArrayList<String> tags = new ArrayList<String>();
			tags.add(pushid);
			PushManager.setTags(Frame.CONTEXT, tags);
			F.setShareP(Frame.CONTEXT, "pushtarget", pushid);
		}
	}

	// <!-----------分享------------>
	public static FrontiaSocialShare getShare(Context context) {
		// Configures the share object with the given context and the QQ and WeChat client settings
		// on every call before returning it.
		FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
		mSocialShare.setContext(context);
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "掌上南大");
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),
				"YOUR_WEIXIN_APP_ID");
		return mSocialShare;
	}
}
