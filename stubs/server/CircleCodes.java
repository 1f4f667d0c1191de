// Stands in for the server's circle codes: 1054 banner, 1043 circles (01 recommended, 02 mine), 1049 join, 1050 members,
// 1045 a circle's posts, 1055 one post, 1046 a post's comments, 1047 comment or reply, 1048 write a post, 1056/04 search.
package server;

import static server.AppServer.now;
import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class CircleCodes {

	static void register(AppServer s) throws IOException {
		s.seed("circle.json");
		s.on("1054", (b, f) -> page(b, s.table("circleBanners"), "108002"));
		// recommended (all) circles, paged
		s.on("1043/01", (b, f) -> page(b, s.table("circles").stream().map(c -> circle(s, c, str(b, "userID"))).toList(), "108002"));
		// the circles the user joined, paged; none is an empty list
		s.on("1043/02", (b, f) -> {
			String user = login(b, "1431001");
			List<JsonObject> mine = s.table("circles").stream().filter(c -> member(s, str(c, "bbsId"), user)).map(c -> circle(s, c, user)).toList();
			return mine.isEmpty() ? all(mine) : page(b, mine, "108002");
		});
		// join a circle
		s.on("1049/01", (b, f) -> {
			String user = login(b, "1491001"), bbsId = str(b, "bbsId");
			if (s.find("circles", "bbsId", bbsId) == null)
				throw new Fail("1491003", "圈子不存在");
			if (member(s, bbsId, user))
				throw new Fail("1491002", "您已加入该圈子");
			JsonObject m = author(s, user);
			m.addProperty("bbsId", bbsId);
			s.table("circleMembers").add(m);
			return null;
		});
		s.on("1050", (b, f) -> page(b, s.where("circleMembers", "bbsId", str(b, "bbsId")).stream()
				.map(m -> pick(m, "userID", "userName", "memberHead")).toList(), "108002"));
		// a circle's posts: the pinned ones all in topList, the others newest first by page
		s.on("1045", (b, f) -> {
			List<JsonObject> posts = s.where("posts", "bbsId", str(b, "bbsId")).stream()
					.sorted(Comparator.comparing((JsonObject p) -> str(p, "postTime")).reversed()).map(p -> post(s, p)).toList();
			List<JsonObject> top = posts.stream().filter(p -> str(p, "isTop").equals("1")).toList();
			List<JsonObject> rest = posts.stream().filter(p -> !str(p, "isTop").equals("1")).toList();
			if (posts.isEmpty())
				throw new Fail("108002", "暂无帖子");
			JsonObject o = rest.isEmpty() ? all(rest) : page(b, rest, "108002");
			o.add("topList", all(top).get("pageList"));
			return o;
		});
		// one post, with its author and pictures
		s.on("1055", (b, f) -> {
			JsonObject p = s.find("posts", "postId", str(b, "postId"));
			if (p == null)
				throw new Fail("1551001", "帖子不存在");
			JsonObject o = post(s, p);
			for (String k : List.of("userName", "memberHead"))
				o.addProperty(k, str(p, k));
			o.add("imgArray", p.get("imgArray"));
			return o;
		});
		// a post's comments in floor order, each with its replies
		s.on("1046", (b, f) -> {
			List<JsonObject> comments = s.where("postComments", "postId", str(b, "postId")).stream()
					.filter(c -> str(c, "parentId").isEmpty()).toList();
			return page(b, Stream.iterate(0, i -> i + 1).limit(comments.size()).map(i -> {
				JsonObject c = comments.get(i), o = pick(c, "messageId", "postId", "content", "userName", "memberHead", "replyTime");
				o.addProperty("floorNumber", String.valueOf(i + 1));
				o.add("replyArray", MineCodes.replies(s, "postComments", c, r -> str(r, "userName"), r -> str(r, "toUserName")));
				return o;
			}).toList(), "108002");
		});
		// comment on a post, or (messageId) reply to one of its comments or replies
		s.on("1047", (b, f) -> {
			String user = login(b, "1471001");
			if (str(b, "content").isEmpty())
				throw new Fail("1471002", "评论内容不能为空");
			if (s.find("posts", "postId", str(b, "postId")) == null)
				throw new Fail("1471003", "帖子不存在");
			JsonObject c = author(s, user), to = s.find("postComments", "messageId", str(b, "messageId"));
			c.addProperty("messageId", s.nextId("postComments", "messageId"));
			c.addProperty("postId", str(b, "postId"));
			c.addProperty("parentId", to == null ? "" : str(to, "parentId").isEmpty() ? str(to, "messageId") : str(to, "parentId"));
			c.addProperty("toUserName", to == null ? "" : str(to, "userName"));
			c.addProperty("content", str(b, "content"));
			c.addProperty("replyTime", now("yyyy-MM-dd HH:mm:ss"));
			s.table("postComments").add(c);
			return null;
		});
		// write a post in a circle; each file part is one of its pictures
		s.on("1048", (b, f) -> {
			String user = login(b, "1481001");
			if (s.find("circles", "bbsId", str(b, "bbsId")) == null)
				throw new Fail("1481003", "圈子不存在");
			if (str(b, "title").isEmpty() || str(b, "content").isEmpty())
				throw new Fail("1481002", "标题和内容不能为空");
			JsonObject p = author(s, user);
			p.addProperty("postId", s.nextId("posts", "postId"));
			for (String k : List.of("bbsId", "title", "content"))
				p.addProperty(k, str(b, k));
			p.addProperty("postTime", now("yyyy-MM-dd HH:mm:ss"));
			p.addProperty("isTop", "0");
			JsonArray images = new JsonArray();
			f.keySet().stream().sorted().forEach(k -> {
				JsonObject img = new JsonObject();
				img.addProperty("imgSrc", s.upload(f.get(k)));
				images.add(img);
			});
			p.add("imgArray", images);
			s.table("posts").add(p);
			return null;
		});
		// search circles whose title holds bbsTitle
		s.on("1056/04", (b, f) -> page(b, s.table("circles").stream().filter(c -> str(c, "title").contains(str(b, "bbsTitle")))
				.map(c -> circle(s, c, str(b, "userID"))).toList(), "108002"));
	}

	/** {totalCount, pageList} of all the rows. */
	private static JsonObject all(List<JsonObject> rows) {
		JsonObject o = new JsonObject();
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		o.addProperty("totalCount", String.valueOf(rows.size()));
		o.add("pageList", list);
		return o;
	}

	/** The logged-in user's id; none fails with the code given. */
	private static String login(JsonObject b, String code) {
		if (str(b, "userID").isEmpty())
			throw new Fail(code, "请先登录");
		return str(b, "userID");
	}

	private static boolean member(AppServer s, String bbsId, String user) {
		return s.where("circleMembers", "bbsId", bbsId).stream().anyMatch(m -> str(m, "userID").equals(user));
	}

	/** A circle as MyCircleResponse: its member count and whether the user joined it. */
	private static JsonObject circle(AppServer s, JsonObject c, String user) {
		JsonObject o = pick(c, "bbsId", "title", "bbsTypeId", "image", "content");
		o.addProperty("numberPeople", String.valueOf(s.where("circleMembers", "bbsId", str(c, "bbsId")).size()));
		o.addProperty("isJoined", member(s, str(c, "bbsId"), user) ? "1" : "0");
		return o;
	}

	/** A post as CircleTwoPostResponse (its circle's type, the count of its comments and replies). */
	static JsonObject post(AppServer s, JsonObject p) {
		JsonObject c = s.find("circles", "bbsId", str(p, "bbsId")), o = pick(p, "postId", "title", "content", "postTime", "isTop");
		o.addProperty("bbsTypeId", str(c, "bbsTypeId"));
		o.addProperty("typeName", str(c, "typeName"));
		o.addProperty("replyCount", String.valueOf(s.where("postComments", "postId", str(p, "postId")).size()));
		return o;
	}

	/** userID, userName and memberHead of the user (the members table: userID, nickName, memberHead). */
	private static JsonObject author(AppServer s, String user) {
		JsonObject u = s.find("members", "userID", user), o = new JsonObject();
		o.addProperty("userID", user);
		o.addProperty("userName", u == null ? "" : str(u, "nickName"));
		o.addProperty("memberHead", u == null ? "" : str(u, "memberHead"));
		return o;
	}
}
