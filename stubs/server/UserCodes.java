// Stands in for the server's account codes: log in 1001, register 1002, SMS code 1005, reset a password 1006, profile 1003/1004, and the version check (no YWMA).
package server;

import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class UserCodes {
	private static final Random RANDOM = new Random();

	static void register(AppServer s) throws IOException {
		s.seed("user.json");
		// LoginRequest: userID the phone and password; with otherSource, userID the platform's user, who gets an account on first sign-in
		s.on("1001", (b, f) -> {
			JsonObject m;
			if (!str(b, "otherSource").isEmpty()) {
				m = s.table("members").stream().filter(r -> str(r, "otherSource").equals(str(b, "otherSource"))
						&& str(r, "openId").equals(str(b, "userID"))).findFirst().orElse(null);
				if (m == null) {
					m = member(s, "", str(b, "userID"), "");
					m.addProperty("otherSource", str(b, "otherSource"));
					m.addProperty("openId", str(b, "userID"));
				}
			} else {
				m = s.find("members", "memberPhone", str(b, "userID"));
				if (m == null)
					throw new Fail("101001", "该手机号未注册");
				if (!str(m, "password").equals(str(b, "password")))
					throw new Fail("101002", "密码错误");
			}
			return login(m);
		});
		// SMS code for a phone: CZMA 01 registering, 02 binding a new phone (both refuse a registered phone); the code goes to the log
		s.on("1005", (b, f) -> {
			String phone = str(b, "memberPhone");
			if (phone.isEmpty())
				throw new Fail("105001", "请输入手机号");
			if (s.find("members", "memberPhone", phone) != null)
				throw new Fail("105002", "该手机号已注册");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.table("smscodes").removeIf(r -> str(r, "memberPhone").equals(phone));
			JsonObject c = new JsonObject();
			c.addProperty("memberPhone", phone);
			c.addProperty("code", code);
			s.table("smscodes").add(c);
			System.out.println("SMS to " + phone + ": 验证码 " + code);
			return null;
		});
		// RegisterRequest: phone, SMS code, nickname, password; answers the new user as a login does
		s.on("1002", (b, f) -> {
			checkCode(s, b);
			if (s.find("members", "memberPhone", str(b, "memberPhone")) != null)
				throw new Fail("102001", "该手机号已注册");
			return login(member(s, str(b, "memberPhone"), str(b, "nickName"), str(b, "password")));
		});
		// a forgotten password: the new password for a registered phone
		s.on("1006", (b, f) -> {
			JsonObject m = s.find("members", "memberPhone", str(b, "memberPhone"));
			if (m == null)
				throw new Fail("106001", "该手机号未注册");
			m.addProperty("password", str(b, "password"));
			return null;
		});
		s.on("1003", (b, f) -> pick(me(s, b, "104003", "用户名不存在！"), "memberHead", "memberPhone", "nickName", "userSex", "address"));
		// UpdatePersonalRequest: 01 avatar (file part memberHead), 02 nickname, 03 phone with its SMS code, 04 sex, 05 address, 06 password
		s.on("1004/01", (b, f) -> {
			JsonObject m = me(s, b, "104001", "操作失败");
			if (!f.containsKey("memberHead"))
				throw new Fail("104001", "操作失败");
			m.addProperty("memberHead", s.upload(f.get("memberHead")));
			return null;
		});
		s.on("1004/02", (b, f) -> set(me(s, b, "104001", "操作失败"), "nickName", str(b, "nickName")));
		s.on("1004/03", (b, f) -> {
			JsonObject m = me(s, b, "104001", "操作失败");
			checkCode(s, b);
			return set(m, "memberPhone", str(b, "memberPhone"));
		});
		s.on("1004/04", (b, f) -> set(me(s, b, "104001", "操作失败"), "userSex", str(b, "userSex")));
		s.on("1004/05", (b, f) -> set(me(s, b, "104001", "操作失败"), "address", str(b, "address")));
		s.on("1004/06", (b, f) -> {
			JsonObject m = me(s, b, "104001", "操作失败");
			if (!str(m, "password").equals(str(b, "password")))
				throw new Fail("104004", "原密码错误");
			return set(m, "password", str(b, "newPassword"));
		});
		// UpdateReq (sent without YWMA): the newest version when it is newer than currVersion
		s.on("", (b, f) -> {
			JsonObject v = s.table("versions").stream().max((x, y) -> x.get("versionCode").getAsInt() - y.get("versionCode").getAsInt()).get();
			if (v.get("versionCode").getAsInt() <= b.get("currVersion").getAsInt())
				throw new Fail("100001", "已是最新版本");
			JsonObject o = pick(v, "versionCode", "versionName", "description");
			o.addProperty("linkAddress", s.abs(str(v, "file")));
			return o;
		});
	}

	private static JsonObject me(AppServer s, JsonObject b, String code, String msg) {
		JsonObject m = s.find("members", "userID", str(b, "userID"));
		if (m == null)
			throw new Fail(code, msg);
		return m;
	}

	private static JsonElement set(JsonObject m, String key, String value) {
		m.addProperty(key, value);
		return null;
	}

	private static void checkCode(AppServer s, JsonObject b) {
		JsonObject c = s.find("smscodes", "memberPhone", str(b, "memberPhone"));
		if (c == null || !str(c, "code").equals(str(b, "code")))
			throw new Fail("105003", "验证码错误");
		s.table("smscodes").remove(c);
	}

	private static JsonObject member(AppServer s, String phone, String nickName, String password) {
		JsonObject m = new JsonObject();
		m.addProperty("userID", s.nextId("members", "userID"));
		m.addProperty("memberPhone", phone);
		m.addProperty("nickName", nickName);
		m.addProperty("password", password);
		m.addProperty("memberHead", "");
		m.addProperty("userSex", "");
		m.addProperty("address", "");
		s.table("members").add(m);
		return m;
	}

	/** RegisterRespose: the user's id (a number), phone, nickname and avatar */
	private static JsonObject login(JsonObject m) {
		JsonObject o = pick(m, "memberHead", "memberPhone", "nickName");
		o.addProperty("userID", m.get("userID").getAsInt());
		return o;
	}
}
