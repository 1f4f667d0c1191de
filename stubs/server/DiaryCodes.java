// Stands in for the server's diary codes: feed 1035, a user's diaries 1036, diary page 1037, like/follow 1040, people nearby 1042,
// comments 1038 (write) and 1039 (list, a free code), writing a diary 1044 (a free code), search 1056/05; data from data/diary.json.
package server;

import static server.AppServer.newest;
import static server.AppServer.now;
import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class DiaryCodes {
	private static final String NO_DATA = "108002";

	static void register(AppServer s) throws IOException {
		s.seed("diary.json");
		s.on("1035", (b, f) -> page(b, diaries(s, b, d -> true), NO_DATA));
		s.on("1056/05", (b, f) -> page(b, diaries(s, b, d -> str(d, "content").contains(str(b, "diarysContent"))), NO_DATA));
		// a user's diaries: CZMA 01 those of attentionUserid, 02 my own
		s.on("1036", (b, f) -> {
			String who = str(b, "CZMA").equals("01") ? str(b, "attentionUserid") : str(b, "userID");
			JsonObject user = user(s, who), o = page(b, diaries(s, b, d -> str(d, "userID").equals(who)), NO_DATA);
			o.addProperty("userID", who);
			o.addProperty("userName", str(user, "nickName"));
			o.addProperty("memberHead", str(user, "memberHead"));
			o.addProperty("areaName", city(user));
			o.addProperty("isAttention", follows(s, str(b, "userID"), who) ? "1" : "0");
			return o;
		});
		// the diary page; userID is the author's, a visit counts as a view
		s.on("1037", (b, f) -> {
			JsonObject d = diary(s, str(b, "diarysId"));
			d.addProperty("browseCount", String.valueOf(Integer.parseInt(str(d, "browseCount")) + 1));
			JsonObject o = pick(d, "createTime", "content", "label", "doctorName", "hospitalName", "meitaoprice",
					"operationGrade", "beforeGrade");
			o.addProperty("userName", str(user(s, str(d, "userID")), "nickName"));
			o.addProperty("memberHead", str(user(s, str(d, "userID")), "memberHead"));
			o.addProperty("praiseCount", String.valueOf(s.where("diaryPraises", "diarysId", str(d, "diarysId")).size()));
			o.addProperty("replyCount", String.valueOf(s.where("diaryComments", "diarysId", str(d, "diarysId")).size()));
			o.add("images", d.get("images"));
			return o;
		});
		// CZMA 01 likes diarysId, 03 follows attentionUserid; each once per user
		s.on("1040", (b, f) -> {
			String user = str(b, "userID"), czma = str(b, "CZMA");
			if (user.isEmpty())
				throw new Fail("1401001", "请先登录");
			JsonObject r = new JsonObject();
			r.addProperty("userID", user);
			if (czma.equals("01")) {
				String id = diary(s, str(b, "diarysId")).get("diarysId").getAsString();
				if (s.where("diaryPraises", "diarysId", id).stream().anyMatch(p -> str(p, "userID").equals(user)))
					throw new Fail("1401001", "您已经赞过了");
				r.addProperty("diarysId", id);
				r.addProperty("isPraise", "1");
				s.table("diaryPraises").add(r);
			} else if (czma.equals("03")) {
				String who = str(b, "attentionUserid");
				user(s, who);
				if (follows(s, user, who))
					throw new Fail("1401001", "您已经关注过了");
				r.addProperty("attentionUserid", who);
				r.addProperty("isAttention", "1");
				s.table("follows").add(r);
			} else
				throw new Fail("999999", "未知业务");
			return r;
		});
		// people nearby: the members whose address is in the city areaId (every member when no region was chosen)
		s.on("1042", (b, f) -> page(b, s.table("members").stream().filter(u -> str(b, "areaId").isEmpty()
				|| s.where("cities", "cityCode", str(b, "areaId")).stream().anyMatch(c -> str(c, "cityName").equals(city(u)))).map(u -> {
					JsonObject o = pick(u, "userID", "memberHead");
					o.addProperty("userName", str(u, "nickName"));
					o.addProperty("diarysCount", String.valueOf(s.where("diaries", "userID", str(u, "userID")).size()));
					return o;
				}).toList(), NO_DATA));
		// a comment on diarysId, or with messageId a reply to that comment (kept in its thread)
		s.on("1038", (b, f) -> {
			if (str(b, "userID").isEmpty())
				throw new Fail("1381001", "请先登录");
			if (str(b, "content").trim().isEmpty())
				throw new Fail("1381002", "评论内容不能为空");
			JsonObject d = diary(s, str(b, "diarysId")), c = pick(b, "userID", "content");
			c.addProperty("messageId", s.nextId("diaryComments", "messageId"));
			c.addProperty("diarysId", str(d, "diarysId"));
			c.addProperty("replyTime", now("yyyy-MM-dd HH:mm:ss"));
			if (!str(b, "messageId").isEmpty()) {
				JsonObject to = s.find("diaryComments", "messageId", str(b, "messageId"));
				if (to == null || !str(to, "diarysId").equals(str(d, "diarysId")))
					throw new Fail("1381003", "评论不存在");
				c.addProperty("parentId", str(to, "parentId").isEmpty() ? str(to, "messageId") : str(to, "parentId"));
				c.addProperty("replyTo", str(to, "userID"));
			}
			s.table("diaryComments").add(c);
			return null;
		});
		// 1039 (free code): the comments of diarysId, newest first, each with its replies
		s.on("1039", (b, f) -> page(b, s.where("diaryComments", "diarysId", str(b, "diarysId")).stream()
				.filter(c -> str(c, "parentId").isEmpty()).sorted(newest("messageId")).map(c -> {
					JsonObject o = pick(c, "messageId", "diarysId", "content", "replyTime");
					o.addProperty("userName", str(user(s, str(c, "userID")), "nickName"));
					o.addProperty("memberHead", str(user(s, str(c, "userID")), "memberHead"));
					o.add("replyArray", MineCodes.replies(s, "diaryComments", c, r -> str(user(s, str(r, "userID")), "nickName"),
							r -> str(user(s, str(r, "replyTo")), "nickName")));
					return o;
				}).toList(), NO_DATA));
		// 1044 (free code): the user's new diary, its pictures the request's files
		s.on("1044", (b, files) -> {
			if (str(b, "userID").isEmpty())
				throw new Fail("1441001", "请先登录");
			if (str(b, "content").trim().isEmpty())
				throw new Fail("1441002", "日记内容不能为空");
			JsonObject d = pick(b, "userID", "content", "diarysTime", "hospitalName", "doctorName", "meitaoprice",
					"operationGrade", "beforeGrade", "environmentGrade", "doctorGrade");
			d.addProperty("diarysId", s.nextId("diaries", "diarysId"));
			d.addProperty("label", "");
			d.addProperty("browseCount", "0");
			d.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
			JsonArray images = new JsonArray();
			files.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> images.add(s.upload(e.getValue())));
			d.add("images", images);
			s.table("diaries").add(d);
			return pick(d, "diarysId");
		});
	}

	/** The diaries that pass, newest first, as rows of the feed for the requesting user. */
	private static List<JsonObject> diaries(AppServer s, JsonObject b, Predicate<JsonObject> which) {
		String me = str(b, "userID");
		return s.table("diaries").stream().filter(which).sorted(newest("diarysId")).map(d -> {
			String id = str(d, "diarysId"), author = str(d, "userID");
			JsonObject o = pick(d, "diarysId", "userID", "content", "label", "browseCount", "diarysTime");
			o.addProperty("userName", str(user(s, author), "nickName"));
			o.addProperty("memberHead", str(user(s, author), "memberHead"));
			o.addProperty("diarysCount", String.valueOf(s.where("diaries", "userID", author).size()));
			List<JsonObject> praises = s.where("diaryPraises", "diarysId", id);
			o.addProperty("praiseCount", String.valueOf(praises.size()));
			o.addProperty("isPraise", praises.stream().anyMatch(p -> str(p, "userID").equals(me)) ? "1" : "0");
			o.addProperty("isAttention", follows(s, me, author) ? "1" : "0");
			o.addProperty("replyCount", String.valueOf(s.where("diaryComments", "diarysId", id).size()));
			return o;
		}).toList();
	}

	private static JsonObject diary(AppServer s, String id) {
		JsonObject d = s.find("diaries", "diarysId", id);
		if (d == null)
			throw new Fail("137001", "日记不存在");
		return d;
	}

	private static JsonObject user(AppServer s, String id) {
		JsonObject u = s.find("members", "userID", id);
		if (u == null)
			throw new Fail("1361001", "用户不存在");
		return u;
	}

	/** The city of a member's address ("省 市"). */
	private static String city(JsonObject member) {
		String[] address = str(member, "address").split(" ");
		return address[address.length - 1];
	}

	private static boolean follows(AppServer s, String user, String who) {
		return s.where("follows", "userID", user).stream().anyMatch(r -> str(r, "attentionUserid").equals(who));
	}

}
