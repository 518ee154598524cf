// Stand-in for the framework's helpers (see Frame): toasts, files, protobuf builders saved by name.
package com.mdx.framework.utility;

import android.content.Context;
import android.widget.Toast;

import com.google.protobuf.Message;
import com.mdx.framework.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.FileInputStream;

public class Helper {
	public static void toast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	private static File file(String name) {
		return new File(Frame.CONTEXT.getFilesDir(), name);
	}

	public static String saveFile(String name, byte[] data) {
		File file = file(name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return file.getPath();
	}

	public static void saveBuilder(String name, Message.Builder builder) {
		saveFile(name + ".builder", builder.buildPartial().toByteArray());
	}

	public static void readBuilder(String name, Message.Builder builder) {
		File file = file(name + ".builder");
		if (!file.exists())
			return;
		try (FileInputStream in = new FileInputStream(file)) {
			builder.mergeFrom(in);
		} catch (IOException e) {
			file.delete();
		}
	}

	public static void deleteBuilder(String name) {
		file(name + ".builder").delete();
	}
}
