package com.mdx.mobileuniversityjnu.dataforamt;

/**
 * 办理流程：与活动相同的新闻列表
 */
public class HpDataFormat extends ActivityDataFormat {
}
