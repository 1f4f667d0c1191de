// Stands in for the server's codes of the project tab: categories 1010/1013, booking 1012, deals 1019 (of a category too), product 1014, favourite 1007/01.
package server;

import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.util.List;

import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class ProjectCodes {
	private static final String NO_DATA = "108002";

	static void register(AppServer s) {
		// categories of a parent: level 1 under parentId "148", level 2 (projects) under a level-1 catId
		s.on("1010", (b, f) -> page(b, s.where("categories", "parentid", str(b, "parentId")), NO_DATA));
		s.on("1013", (b, f) -> page(b, s.where("categories", "parentid", str(b, "catId")).stream().map(c -> {
			JsonObject o = pick(c, "catId");
			o.addProperty("title", str(c, "catNmae"));
			return o;
		}).toList(), NO_DATA));
		s.on("1012", (b, f) -> {
			JsonObject r = pick(b, "telephone", "budgetaryPrice", "catId", "catName", "meitaoName", "orderTime", "nickName", "userID");
			for (String k : List.of("telephone", "nickName", "orderTime", "budgetaryPrice", "catId", "meitaoName"))
				if (str(r, k).isEmpty())
					throw new Fail("112001", "预约信息未填完整");
			s.table("reservations").add(r);
			return null;
		});
		// deals; a category page narrows them to a level-1 category (parentId) and one of its projects (meitaoName)
		s.on("1019", (b, f) -> page(b, s.table("products").stream().filter(p -> {
			JsonObject c = s.find("categories", "catId", str(p, "catId"));
			return (str(b, "parentId").isEmpty() || str(c, "parentid").equals(str(b, "parentId")))
					&& (str(b, "meitaoName").isEmpty() || str(c, "catNmae").equals(str(b, "meitaoName")));
		}).map(p -> product(s, p, "meitaoId", "title", "meitaoPrice", "markePrice")).toList(), NO_DATA));
		s.on("1014", (b, f) -> {
			JsonObject p = s.find("products", "meitaoId", str(b, "meitaoId"));
			if (p == null)
				throw new Fail("114001", "商品不存在");
			JsonObject o = product(s, p, "title", "hospital", "meitaoPrice", "markePrice", "subtractPrice",
					"hfgc", "zyf", "mjfs", "sssj", "xgwcsj", "ywbh");
			o.addProperty("meitaoId", p.get("meitaoId").getAsInt());
			o.addProperty("catId", p.get("catId").getAsInt());
			o.addProperty("hospitalAddress", str(s.find("hospitals", "hospital", str(p, "hospital")), "address"));
			o.addProperty("content", s.absSrc(str(p, "content")));
			return o;
		});
		s.on("1007/01", (b, f) -> {
			String user = str(b, "userID"), id = str(b, "commodityID");
			if (user.isEmpty())
				throw new Fail("107001", "请先登录");
			if (s.find("products", "meitaoId", id) == null)
				throw new Fail("107003", "商品不存在");
			if (s.where("favourites", "userID", user).stream().anyMatch(r -> str(r, "productid").equals(id)))
				throw new Fail("107002", "已收藏过该商品");
			JsonObject r = new JsonObject();
			r.addProperty("collectid", s.nextId("favourites", "collectid"));
			r.addProperty("userID", user);
			r.addProperty("productid", id);
			s.table("favourites").add(r);
			return null;
		});
	}

	/** The given keys of a product, with its hospital's name and its picture as an absolute URL. */
	static JsonObject product(AppServer s, JsonObject p, String... keys) {
		JsonObject o = pick(p, keys);
		o.addProperty("hospitalName", str(s.find("hospitals", "hospital", str(p, "hospital")), "title"));
		o.addProperty("indexjpg", s.abs(str(p, "indexjpg")));
		return o;
	}
}
