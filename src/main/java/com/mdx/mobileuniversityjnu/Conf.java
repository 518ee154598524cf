/*
 * Holds app-wide string constants for an API key and an app key.
 */
package com.mdx.mobileuniversityjnu;

public class Conf {

	public static final String APIKEY = "YOUR_API_KEY";

	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

}
