/*
 * Serializable holder for four push fields, filled by PushMessageReceiver.
 */
package com.mdx.mobileuniversityjnu.data;

import java.io.Serializable;

/**
 * 推送消息：type 为 "1" 时是聊天消息 id
 */
public class PushMessage implements Serializable {

	public String type, id, uuid, topicid;
}
