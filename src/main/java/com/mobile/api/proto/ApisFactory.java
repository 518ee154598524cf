/*
 * Builds one ApiUpdate per server method. Each pairs the method name with a new protobuf builder
 * and the parameter names the call takes, in order. Each call returns a fresh ApiUpdate, so
 * callers never share a builder.
 */
package com.mobile.api.proto;

import com.mdx.framework.server.api.ApiUpdate;

public class ApisFactory {

	public static ApiUpdate getApiMIndex() {
		return new ApiUpdate("MIndex", MAppIndex.MIndex.newBuilder());
	}

	public static ApiUpdate getApiMActivity() {
		// MActivity and MHelp both fill an MNewsList builder, so the two lists share one message
		// type.
		return new ApiUpdate("MActivity", MAppNews.MNewsList.newBuilder());
	}

	public static ApiUpdate getApiMHelp() {
		return new ApiUpdate("MHelp", MAppNews.MNewsList.newBuilder());
	}

	public static ApiUpdate getApiMBusSearch() {
		// Bus search takes only a "type" parameter.
		return new ApiUpdate("MBusSearch", MSystem.MBusList.newBuilder(), "type");
	}

	public static ApiUpdate getApiMTreeHoleList() {
		return new ApiUpdate("MTreeHoleList", MAppTreeHole.MTopicList.newBuilder());
	}

	public static ApiUpdate getApiMContacts() {
		return new ApiUpdate("MContacts", MSystem.MContactList.newBuilder());
	}

	public static ApiUpdate getApiMVerifyUser() {
		// MVerifyUser and MSchedule list the same account, password and verify names. They differ
		// only in builder: MRet here, MClassList there.
		return new ApiUpdate("MVerifyUser", MSystem.MRet.newBuilder(), "account", "password", "verify");
	}

	public static ApiUpdate getApiMLogin() {
		return new ApiUpdate("MLogin", MAppUser.MUser.newBuilder(), "account", "password");
	}

	public static ApiUpdate getApiMRegist() {
		// The only call with five parameters, ending in device.
		return new ApiUpdate("MRegist", MAppUser.MUser.newBuilder(), "phone", "password", "nickname", "code",
				"device");
	}

	public static ApiUpdate getApiMChangePasswd() {
		// Only the new password is listed, with no account.
		return new ApiUpdate("MChangePasswd", MAppUser.MUser.newBuilder(), "password");
	}

	public static ApiUpdate getApiMGetMobileVerify() {
		return new ApiUpdate("MGetMobileVerify", MSystem.MRet.newBuilder(), "phone");
	}

	public static ApiUpdate getApiMScheduleAuto() {
		// Needs only the account, while MSchedule also sends password and verify.
		return new ApiUpdate("MScheduleAuto", MSystem.MClassList.newBuilder(), "account");
	}

	public static ApiUpdate getApiMSchedule() {
		return new ApiUpdate("MSchedule", MSystem.MClassList.newBuilder(), "account", "password", "verify");
	}

	public static ApiUpdate getApiMAddClass() {
		return new ApiUpdate("MAddClass", MSystem.MRet.newBuilder(), "class");
	}

	public static ApiUpdate getApiMTermList() {
		// The student is named "name" here, not "account", as in MBookList and MRenewBook.
		return new ApiUpdate("MTermList", MSystem.MTermList.newBuilder(), "verify", "name", "password", "refresh",
				"type");
	}

	public static ApiUpdate getApiMBookList() {
		return new ApiUpdate("MBookList", MAppLibrary.MBookList.newBuilder(), "name", "password");
	}

	public static ApiUpdate getApiMRenewBook() {
		return new ApiUpdate("MRenewBook", MSystem.MRet.newBuilder(), "name", "password", "id");
	}

	public static ApiUpdate getApiMTreeHoleAdd() {
		// Adding a topic fills an MTopic builder rather than an MRet.
		return new ApiUpdate("MTreeHoleAdd", MAppTreeHole.MTopic.newBuilder(), "content");
	}

	public static ApiUpdate getApiMTreeHoleReport() {
		return new ApiUpdate("MTreeHoleReport", MSystem.MRet.newBuilder(), "id");
	}

	/**
	 * Takes a message id and fills an MChat builder.
	 */
	public static ApiUpdate getApiMChatMsg() {
		return new ApiUpdate("MChatMsg", MAppChat.MChat.newBuilder(), "id");
	}
}
