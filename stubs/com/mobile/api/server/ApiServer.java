// Stand-in for the app's server (not had): answers each call of ApisFactory (POST /api/NAME) from its own
// store, seeded from stubs/store.txt and changed by the calls, as protobuf bytes with headers error and msg.
package com.mobile.api.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.mobile.api.proto.MAppChat;
import com.mobile.api.proto.MAppLibrary;
import com.mobile.api.proto.MAppNews;
import com.mobile.api.proto.MAppTreeHole;
import com.mobile.api.proto.MAppUser;
import com.mobile.api.proto.MSystem;
import com.mobile.api.server.Store.MAccount;
import com.mobile.api.server.Store.MStudent;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {
	public static final int PORT = 18080;
	static final int PAGE_SIZE = 10;
	private static final int[] DIGITS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
	private static final int[][] SEGMENTS = { { 2, 0, 10, 2 }, { 12, 2, 2, 12 }, { 12, 16, 2, 12 }, { 2, 28, 10, 2 },
			{ 0, 16, 2, 12 }, { 0, 2, 2, 12 }, { 2, 14, 10, 2 } };
	private static ApiServer running;

	public final Store.MStore.Builder store = Store.MStore.newBuilder();
	/** The code each student must give, once a wrong password was given. */
	public final Map<String, String> captcha = new HashMap<String, String>();
	private final Random random = new Random();

	/** Starts the server on PORT once, and lays its store anew from the seed. */
	public static synchronized ApiServer start() throws IOException {
		if (running == null) {
			running = new ApiServer();
			running.listen(PORT);
		}
		running.seed();
		return running;
	}

	synchronized void seed() throws IOException {
		store.clear();
		captcha.clear();
		TextFormat.merge(new String(Files.readAllBytes(Paths.get("stubs/store.txt")), StandardCharsets.UTF_8), store);
	}

	private void listen(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		seed();
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/api/", exchange -> {
			Map<String, String> p = form(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A"));
			Map<String, String> auto = form(new Scanner(String.valueOf(exchange.getRequestURI().getRawQuery())));
			Message answer;
			String msg = "";
			try {
				synchronized (this) {
					answer = call(exchange.getRequestURI().getPath().substring(5), p, auto);
				}
			} catch (Refused r) {
				msg = r.getMessage();
				answer = r.answer;
			}
			exchange.getResponseHeaders().add("error", msg.isEmpty() ? "0" : "1");
			exchange.getResponseHeaders().add("msg", URLEncoder.encode(msg, "UTF-8"));
			byte[] body = answer.toByteArray();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	private static Map<String, String> form(Scanner in) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : (in.hasNext() ? in.next() : "").split("&"))
			if (pair.indexOf('=') > 0)
				p.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		return p;
	}

	static class Refused extends Exception {
		final Message answer;

		Refused(String msg, Message answer) {
			super(msg);
			this.answer = answer;
		}

		Refused(String msg) {
			this(msg, MSystem.MRet.getDefaultInstance());
		}
	}

	/** p: the call's own parameters; auto: those of every call (appid, deviceid, userid, verify). */
	private Message call(String name, Map<String, String> p, Map<String, String> auto) throws IOException, Refused {
		switch (name) {
		case "MIndex":
			return store.getIndex();
		case "MActivity":
			return MAppNews.MNewsList.newBuilder().addAllNews(page(store.getActivity().getNewsList(), p)).build();
		case "MHelp":
			return MAppNews.MNewsList.newBuilder().addAllNews(page(store.getHelp().getNewsList(), p)).build();
		case "MBusSearch":
			List<MSystem.MBus> bus = store.getBus((int) Double.parseDouble(p.get("type")) - 1).getBusList();
			return MSystem.MBusList.newBuilder().addAllBus(page(bus, p)).build();
		case "MTreeHoleList":
			return MAppTreeHole.MTopicList.newBuilder().addAllTopic(page(store.getTopics().getTopicList(), p)).build();
		case "MContacts":
			return store.getContacts();
		case "MVerifyUser":
			student(p.get("account"), p.get("password"), p.get("verify"), MSystem.MRet.newBuilder());
			for (MAccount.Builder a : store.getAccountBuilderList())
				if (a.getUser().getId().equals(auto.get("userid")))
					a.getUserBuilder().setIsV(1);
			return MSystem.MRet.getDefaultInstance();
		case "MLogin":
			for (MAccount a : store.getAccountList())
				if (a.getUser().getAccount().equals(p.get("account")) && a.getPassword().equals(p.get("password")))
					return a.getUser();
			throw new Refused("账号或密码错误");
		case "MRegist":
			for (MAccount a : store.getAccountList())
				if (a.getUser().getAccount().equals(p.get("phone")))
					throw new Refused("该账号已注册");
			MAppUser.MUser user = MAppUser.MUser.newBuilder().setId(String.valueOf(store.getAccountCount() + 1))
					.setAccount(p.get("phone")).setNickname(p.get("phone")).setVerify(UUID.randomUUID().toString()).setIsV(0).build();
			store.addAccount(MAccount.newBuilder().setUser(user).setPassword(p.get("password")));
			return user;
		case "MChangePasswd":
			return user(auto).setPassword(p.get("password")).getUser();
		case "MGetMobileVerify":
			return MSystem.MRet.newBuilder().setMsg("验证码已发送").build();
		case "MScheduleAuto":
			return classes(student(p.get("account")));
		case "MSchedule":
			return classes(student(p.get("account"), p.get("password"), p.get("verify"), MSystem.MClassList.newBuilder()));
		case "MAddClass":
			MSystem.MAddClass add = MSystem.MAddClass.parseFrom(Base64.getDecoder().decode(p.get("class")));
			student(add.getAccount()).addClass_(MSystem.MClass.newBuilder().setName(add.getName())
					.setTeacher(add.getTeacher()).setAddress(add.getAddress()).setDay(add.getDay())
					.setBegin(add.getBegin()).setEnd(add.getEnd()).setWeek(add.getWeek()));
			return MSystem.MRet.getDefaultInstance();
		case "MTermList":
			MStudent.Builder s = student(p.get("name"), p.get("password"), p.get("verify"), MSystem.MTermList.newBuilder());
			return MSystem.MTermList.newBuilder().addAllTerm(s.getTermList()).build();
		case "MBookList":
			return MAppLibrary.MBookList.newBuilder().addAllNews(library(p).getBookList()).build();
		case "MRenewBook":
			for (MAppLibrary.MBook.Builder book : library(p).getBookBuilderList())
				if (book.getId().equals(p.get("id"))) {
					book.setTime(later(book.getTime()));
					return MSystem.MRet.newBuilder().setMsg("续借成功，应还日期 " + book.getTime()).build();
				}
			throw new Refused("没有这本书");
		case "MTreeHoleAdd":
			user(auto);
			MAppTreeHole.MTopic topic = MAppTreeHole.MTopic.newBuilder().setContent(p.get("content"))
					.setId(String.valueOf(store.getTopics().getTopicCount() + 1))
					.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).build();
			store.getTopicsBuilder().addTopic(0, topic);
			return topic;
		case "MTreeHoleReport":
			user(auto);
			store.addReported(p.get("id"));
			return MSystem.MRet.getDefaultInstance();
		case "MChatMsg":
			user(auto);
			for (MAppChat.MChat chat : store.getChatList())
				if (chat.getId().equals(p.get("id")))
					return chat;
			throw new Refused("没有这条消息");
		default:
			throw new Refused("没有这个接口：" + name);
		}
	}

	private static <T> List<T> page(List<T> items, Map<String, String> p) {
		int from = Math.min(items.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE_SIZE);
		return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
	}

	private MAccount.Builder user(Map<String, String> auto) throws Refused {
		for (MAccount.Builder a : store.getAccountBuilderList())
			if (a.getUser().getId().equals(auto.get("userid")) && a.getUser().getVerify().equals(auto.get("verify")))
				return a;
		throw new Refused("请先登录");
	}

	private MStudent.Builder student(String account) throws Refused {
		for (MStudent.Builder s : store.getStudentBuilderList())
			if (s.getAccount().equals(account))
				return s;
		throw new Refused("请先登录教务系统");
	}

	/** A student of the campus system: a wrong password sets a captcha, which the next try must give. */
	private MStudent.Builder student(String account, String password, String code, Message.Builder answer)
			throws Refused {
		String want = captcha.remove(account);
		for (MStudent.Builder s : store.getStudentBuilderList())
			if (s.getAccount().equals(account) && s.getPassword().equals(password) && (want == null || want.equals(code)))
				return s;
		String next = String.valueOf(1000 + random.nextInt(9000));
		captcha.put(account, next);
		answer.setField(answer.getDescriptorForType().findFieldByName("img"), ByteString.copyFrom(captchaImage(next)));
		throw new Refused(want == null ? "学号或密码错误，请输入验证码" : "验证码错误", answer.build());
	}

	private MStudent.Builder library(Map<String, String> p) throws Refused {
		for (MStudent.Builder s : store.getStudentBuilderList())
			if (s.getAccount().equals(p.get("name")) && s.getPassword().equals(p.get("password")))
				return s;
		throw new Refused("借书证号或密码错误");
	}

	private MSystem.MClassList classes(MStudent.Builder s) {
		return MSystem.MClassList.newBuilder().addAllClass_(s.getClass_List()).setWeek(store.getWeek())
				.setNowTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).build();
	}

	private static String later(String date) {
		return java.time.LocalDate.parse(date).plusDays(30).toString();
	}

	/** The code's digits drawn as seven segments. */
	static byte[] captchaImage(String code) throws Refused {
		BufferedImage image = new BufferedImage(20 * code.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLUE);
		for (int i = 0; i < code.length(); i++)
			for (int s = 0; s < 7; s++)
				if ((DIGITS[code.charAt(i) - '0'] >> s & 1) == 1)
					g.fillRect(6 + 20 * i + SEGMENTS[s][0], 3 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new Refused("验证码错误");
		}
		return out.toByteArray();
	}
}
