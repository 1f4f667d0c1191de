// Stands in for the server's codes of the Mine tab's rows: favourites 1008 and their removal 1007/02, group buy 1018, filtered deals 1020, points 1051 and sign-in 1052, my messages 1057, my posts 1053; seeded from data/mine.json.
package server;

import static server.AppServer.newest;
import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class MineCodes {
	/** 1020's price labels (LowPriceActivity's filter) to their [min, max) range of meitaoPrice. */
	private static final Map<String, int[]> PRICES = Map.of("1000元以下", new int[] { 0, 1000 },
			"1000-5000元", new int[] { 1000, 5000 }, "5000-10000元", new int[] { 5000, 10000 },
			"1-2万元", new int[] { 10000, 20000 }, "2万元以上", new int[] { 20000, Integer.MAX_VALUE });

	static void register(AppServer s) throws IOException {
		s.seed("mine.json");
		// the user's favourites with their products
		s.on("1008", (b, f) -> page(b, s.where("favourites", "userID", str(b, "userID")).stream().map(r -> {
			JsonObject p = s.find("products", "meitaoId", str(r, "productid"));
			JsonObject o = ProjectCodes.product(s, p, "meitaoPrice");
			o.addProperty("descriPtion", str(p, "description"));
			o.addProperty("collectid", str(r, "collectid"));
			o.addProperty("productid", str(r, "productid"));
			o.addProperty("productName", str(p, "title"));
			o.addProperty("marketPrice", str(p, "markePrice"));
			o.addProperty("reserveNumber", String.valueOf(s.where("orders", "meitaoId", str(p, "meitaoId")).size()));
			return o;
		}).toList(), "108002"));
		s.on("1007/02", (b, f) -> {
			JsonObject r = s.find("favourites", "collectid", str(b, "collectID"));
			if (r == null || !str(r, "userID").equals(str(b, "userID")))
				throw new Fail("107004", "该收藏不存在");
			s.table("favourites").remove(r);
			return null;
		});
		// IWanttoGroupMakesureRequest: a sign-up for the group buy of product groupId
		s.on("1018", (b, f) -> {
			if (str(b, "nickName").isEmpty() || str(b, "telephone").isEmpty())
				throw new Fail("118001", "参团信息未填完整");
			if (s.find("products", "meitaoId", str(b, "groupId")) == null)
				throw new Fail("118002", "商品不存在");
			s.table("groups").add(pick(b, "groupId", "catId", "hospital", "meitaoName", "nickName", "telephone", "userID"));
			return null;
		});
		// deals narrowed by price label, hospital type (公立, or 民营: any other) and the hospital's city; 1201002 when none
		s.on("1020", (b, f) -> page(b, s.table("products").stream().filter(p -> {
			JsonObject h = s.find("hospitals", "hospital", str(p, "hospital"));
			int[] range = PRICES.getOrDefault(str(b, "meitaoPrice"), new int[] { 0, Integer.MAX_VALUE });
			int price = Integer.parseInt(str(p, "meitaoPrice"));
			return price >= range[0] && price < range[1]
					&& (List.of("", "不限").contains(str(b, "hospitalNe")) || str(h, "hospitalNe").contains("公立") == str(b, "hospitalNe").equals("公立"))
					&& (str(b, "areaId").isEmpty() || str(h, "areaId").equals(str(b, "areaId")));
		}).map(p -> ProjectCodes.product(s, p, "meitaoId", "title", "meitaoPrice", "markePrice")).toList(), "1201002"));
		s.on("1051", (b, f) -> sign(s, str(b, "userID")));
		// others' comments on my diaries (CZMA 01) or my posts (02), newest first, each with its replies; 1571002 when none
		s.on("1057/01", (b, f) -> page(b, messages(s, b, "diaryComments", "diaries", "diarysId").map(c -> {
			JsonObject o = pick(c, "messageId", "diarysId", "content", "replyTime");
			JsonObject u = s.find("members", "userID", str(c, "userID"));
			o.addProperty("userName", str(u, "nickName"));
			o.addProperty("replyName", str(u, "nickName"));
			o.addProperty("memberHead", str(u, "memberHead"));
			o.addProperty("diaryTile", str(s.find("diaries", "diarysId", str(c, "diarysId")), "content"));
			o.add("replyArray", replies(s, "diaryComments", c, r -> str(s.find("members", "userID", str(r, "userID")), "nickName"),
					r -> str(s.find("members", "userID", str(r, "replyTo")), "nickName")));
			return o;
		}).toList(), "1571002"));
		s.on("1057/02", (b, f) -> page(b, messages(s, b, "postComments", "posts", "postId").map(c -> {
			JsonObject o = pick(c, "messageId", "postId", "content", "replyTime", "userName", "memberHead");
			o.addProperty("replyName", str(c, "userName"));
			o.addProperty("postTile", str(s.find("posts", "postId", str(c, "postId")), "title"));
			o.add("replyArray", replies(s, "postComments", c, r -> str(r, "userName"), r -> str(r, "toUserName")));
			return o;
		}).toList(), "1571002"));
		// 1053 (free code): my posts, newest first, as the circle's post rows; 1531002 when none
		s.on("1053", (b, f) -> page(b, s.where("posts", "userID", str(b, "userID")).stream()
				.sorted(newest("postId")).map(p -> CircleCodes.post(s, p))
				.toList(), "1531002"));
		// 1052 (free code): signs the user in today, +2 points; once a day
		s.on("1052", (b, f) -> {
			String user = str(b, "userID"), today = LocalDate.now().toString();
			if (user.isEmpty())
				throw new Fail("152001", "请先登录");
			if (s.where("signs", "userID", user).stream().anyMatch(r -> str(r, "date").equals(today)))
				throw new Fail("152002", "今天已经签到过了");
			JsonObject r = new JsonObject();
			r.addProperty("userID", user);
			r.addProperty("date", today);
			s.table("signs").add(r);
			JsonObject p = points(s, user);
			p.addProperty("integral", String.valueOf(Integer.parseInt(str(p, "integral")) + 2));
			return null;
		});
	}

	/** Top-level comments by others on the user's rows of table (diaries or posts, keyed by id), newest first. */
	private static Stream<JsonObject> messages(AppServer s, JsonObject b, String comments, String table, String id) {
		String user = str(b, "userID");
		return s.table(comments).stream().filter(c -> str(c, "parentId").isEmpty() && !str(c, "userID").equals(user)
				&& str(s.find(table, id, str(c, id)), "userID").equals(user))
				.sorted(newest("messageId"));
	}

	/** The replies to comment c: content, who replied (replyUserName) and to whom (userName). */
	static JsonArray replies(AppServer s, String comments, JsonObject c, Function<JsonObject, String> from,
			Function<JsonObject, String> to) {
		JsonArray list = new JsonArray();
		s.where(comments, "parentId", str(c, "messageId")).forEach(r -> {
			JsonObject o = pick(r, "messageId", "diarysId", "postId", "content");
			o.addProperty("replyUserName", from.apply(r));
			o.addProperty("userName", to.apply(r));
			list.add(o);
		});
		return list;
	}

	/** The user's points row, made with 0 points when missing. */
	private static JsonObject points(AppServer s, String user) {
		JsonObject p = s.find("points", "userID", user);
		if (p == null) {
			p = new JsonObject();
			p.addProperty("userID", user);
			p.addProperty("integral", "0");
			s.table("points").add(p);
		}
		return p;
	}

	/**
	 * SignResponse: points; whether signed today; this month's signed days (signDays, "1,5,6") and their count
	 * (sumDays); the days signed in a row up to today or yesterday (integralDays); the last sign-in (signTime).
	 */
	private static JsonObject sign(AppServer s, String user) {
		if (user.isEmpty())
			throw new Fail("151001", "请先登录");
		LocalDate today = LocalDate.now();
		List<LocalDate> days = s.where("signs", "userID", user).stream().map(r -> LocalDate.parse(str(r, "date"))).sorted().toList();
		List<LocalDate> month = days.stream().filter(d -> d.withDayOfMonth(1).equals(today.withDayOfMonth(1))).toList();
		int row = 0;
		for (LocalDate d = days.contains(today) ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1))
			row++;
		JsonObject o = new JsonObject();
		o.addProperty("integral", str(points(s, user), "integral"));
		o.addProperty("isSignin", days.contains(today) ? "1" : "0");
		o.addProperty("signDays", month.stream().map(d -> String.valueOf(d.getDayOfMonth())).collect(Collectors.joining(",")));
		o.addProperty("sumDays", String.valueOf(month.size()));
		o.addProperty("integralDays", String.valueOf(row));
		o.addProperty("signTime", days.isEmpty() ? "" : days.get(days.size() - 1).toString());
		return o;
	}
}
