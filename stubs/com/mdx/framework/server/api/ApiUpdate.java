// Stand-in for the framework's API call: POSTs its parameters to ApiConfig.getUrl() + "api/" + name and
// calls the named method of its target on the main thread, as (Builder, Son) or (Son).
package com.mdx.framework.server.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.protobuf.Message;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.config.ApiConfig;
import com.mdx.framework.utility.Helper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiUpdate {
	/** Calls not yet answered. */
	public static final AtomicInteger RUNNING = new AtomicInteger();

	private final String name;
	private final Message.Builder answer;
	private final String[] names;
	private Object[] values = new Object[0];
	String sonId;
	final Map<String, String> sonParams = new HashMap<String, String>();

	public ApiUpdate(String name, Message.Builder answer, String... names) {
		this.name = name;
		this.answer = answer;
		this.names = names;
	}

	public ApiUpdate set(Object... values) {
		this.values = values;
		return this;
	}

	public ApiUpdate load(Context context, Object target, String method, Object... values) {
		return set(values).start(context, target, method);
	}

	public ApiUpdate setSonId(String sonId) {
		this.sonId = sonId;
		return this;
	}

	public ApiUpdate put(String key, String value) {
		sonParams.put(key, value);
		return this;
	}

	String getParam(String param) {
		for (int i = 0; i < names.length && i < values.length; i++)
			if (names[i].equals(param))
				return text(values[i]);
		return null;
	}

	public ApiUpdate start(final Context context, final Object target, final String method, final String[]... extra) {
		if (target instanceof MFragment)
			((MFragment) target).show();
		RUNNING.incrementAndGet();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Son son = call(extra);
			main.post(() -> {
				try {
					deliver(context, target, method, son);
				} finally {
					RUNNING.decrementAndGet();
				}
			});
		}).start();
		return this;
	}

	private Son call(String[][] extra) {
		synchronized (Frame.INITLOCK) {
		}
		Son son = new Son();
		son.api = this;
		Message.Builder build = answer.getDefaultInstanceForType().newBuilderForType();
		son.build = build;
		try {
			StringBuilder auto = new StringBuilder(), body = new StringBuilder();
			for (String[] p : ApiConfig.getAutoApiInitParams())
				add(auto, p[0], p[1]);
			for (String[] p : extra)
				add(body, p[0], p[1]);
			for (int i = 0; i < names.length && i < values.length; i++)
				add(body, names[i], text(values[i]));
			HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.getUrl() + "api/" + name + "?" + auto)
					.openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			build.mergeFrom(c.getInputStream());
			son.error = Integer.parseInt(c.getHeaderField("error"));
			son.msg = URLDecoder.decode(c.getHeaderField("msg"), "UTF-8");
		} catch (IOException e) {
			son.error = -1;
			son.msg = "网络错误";
		}
		return son;
	}

	private static void add(StringBuilder form, String key, String value) throws IOException {
		if (value != null)
			form.append(form.length() > 0 ? "&" : "").append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	/** A protobuf builder goes as Base64 of its bytes. */
	private static String text(Object value) {
		if (value instanceof Message.Builder)
			return Base64.encodeToString(((Message.Builder) value).buildPartial().toByteArray(), Base64.NO_WRAP);
		return value == null ? null : String.valueOf(value);
	}

	private static void deliver(Context context, Object target, String method, Son son) {
		if (target instanceof MFragment)
			((MFragment) target).dismiss();
		if (son.error != 0 && son.msg.length() > 0)
			Helper.toast(son.msg, context);
		for (Method m : target.getClass().getMethods())
			if (m.getName().equals(method))
				try {
					if (m.getParameterTypes().length == 2)
						m.invoke(target, son.build, son);
					else
						m.invoke(target, son);
					return;
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
				}
		throw new IllegalArgumentException("no method " + method + " in " + target.getClass());
	}
}
