// Stands in for the server's order codes: 1015 creates an order of a product, awaiting payment (待付款); 1029 my orders of a state, 1031 one order, and the state changes 1030 cancel, 1032 refund, 1033 confirm consumption, 1034 delete; seeded from data/order.json.
package server;

import static server.AppServer.newest;
import static server.AppServer.now;
import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import server.AppServer.Fail;

final class OrderCodes {
	/** The order list's CZMA (OrderActivity's tabs) to the state it lists. */
	private static final Map<String, String> TABS = Map.of("01", "待付款", "02", "待消费", "03", "已消费");

	static void register(AppServer s) throws IOException {
		s.seed("order.json");
		// ImmediatelyPayRequest: the logged-in user's order of meitaoId for money; answers its orderId
		s.on("1015", (b, f) -> {
			if (str(b, "userID").isEmpty())
				throw new Fail("115001", "请先登录");
			if (s.find("products", "meitaoId", str(b, "meitaoId")) == null)
				throw new Fail("115002", "商品不存在");
			JsonObject o = pick(b, "userID", "meitaoId", "money", "ip", "payMent");
			o.addProperty("orderId", s.nextId("orders", "orderId"));
			o.addProperty("status", "待付款");
			o.addProperty("addtime", now("yyyy-MM-dd HH:mm:ss"));
			s.table("orders").add(o);
			return new JsonPrimitive(str(o, "orderId"));
		});
		// 1029 (free code): the user's orders in the state of the tab CZMA names, newest first; 1291002 when none
		s.on("1029", (b, f) -> page(b, s.where("orders", "userID", str(b, "userID")).stream()
				.filter(o -> str(o, "status").equals(TABS.get(str(b, "CZMA"))))
				.sorted(newest("orderId"))
				.map(o -> order(s, o, "orderId", "meitaoId", "money")).toList(), "1291002"));
		// OrderDetailsRequest: one order by its id; until paid, the amount still to pay is the whole money
		s.on("1031", (b, f) -> {
			JsonObject o = s.find("orders", "orderId", str(b, "orderId"));
			if (o == null)
				throw new Fail("131001", "订单不存在");
			JsonObject r = order(s, o, "orderId", "money", "status", "addtime");
			boolean unpaid = str(o, "status").equals("待付款");
			r.addProperty("toPayPrice", unpaid ? str(o, "money") : "0");
			r.addProperty("payMent", unpaid ? "未支付" : "在线支付");
			r.addProperty("address", str(s.find("hospitals", "hospital",
					str(s.find("products", "meitaoId", str(o, "meitaoId")), "hospital")), "address"));
			return r;
		});
		// free codes, each moving one of the user's orders from one state to the next (delete: out of the list)
		s.on("1030", (b, f) -> move(s, b, "待付款", "已取消"));
		s.on("1032", (b, f) -> move(s, b, "待消费", "已退款"));
		s.on("1033", (b, f) -> move(s, b, "待消费", "已消费"));
		s.on("1034", (b, f) -> move(s, b, "已消费", null));
	}

	private static JsonObject move(AppServer s, JsonObject b, String from, String to) {
		JsonObject o = s.find("orders", "orderId", str(b, "orderId"));
		if (o == null || !str(o, "userID").equals(str(b, "userID")))
			throw new Fail(str(b, "YWMA").substring(1) + "001", "订单不存在");
		if (!str(o, "status").equals(from))
			throw new Fail(str(b, "YWMA").substring(1) + "002", "订单" + str(o, "status") + "，不能操作");
		if (to == null)
			s.table("orders").remove(o);
		else
			o.addProperty("status", to);
		return null;
	}

	/** The given keys of an order, with its product's title, market price and picture and its hospital's name. */
	private static JsonObject order(AppServer s, JsonObject o, String... keys) {
		JsonObject p = s.find("products", "meitaoId", str(o, "meitaoId"));
		JsonObject r = ProjectCodes.product(s, p, "title", "markePrice");
		pick(o, keys).entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
		return r;
	}
}
