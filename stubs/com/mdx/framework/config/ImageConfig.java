// Stand-in for the framework's image settings (see Frame): an image name is read from the server's img/.
package com.mdx.framework.config;

public class ImageConfig {
	/** The prefix that makes a full address of this image. */
	public static String readImageUrl(String img) {
		return img.startsWith("http") ? "" : ApiConfig.getUrl() + "img/";
	}
}
