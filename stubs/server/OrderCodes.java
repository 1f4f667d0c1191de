// Stands in for the server's order codes: 1015 creates an order of a product, awaiting payment (待付款).
package server;

import static server.AppServer.pick;
import static server.AppServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import server.AppServer.Fail;

final class OrderCodes {

	static void register(AppServer s) {
		// ImmediatelyPayRequest: the logged-in user's order of meitaoId for money; answers its orderId
		s.on("1015", (b, f) -> {
			if (str(b, "userID").isEmpty())
				throw new Fail("115001", "请先登录");
			if (s.find("products", "meitaoId", str(b, "meitaoId")) == null)
				throw new Fail("115002", "商品不存在");
			JsonObject o = pick(b, "userID", "meitaoId", "money", "ip", "payMent");
			o.addProperty("orderId", s.nextId("orders", "orderId"));
			o.addProperty("status", "待付款");
			s.table("orders").add(o);
			return new JsonPrimitive(str(o, "orderId"));
		});
	}
}
