// Stands in for the server's region code 1009 (JYMA 02): CZMA 02 the provinces, CZMA 03 the cities of provinceCode; data from data/addr.json.
package server;

import static server.AppServer.str;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class AddrCodes {

	static void register(AppServer s) throws IOException {
		s.seed("addr.json");
		s.on("1009/02", (b, f) -> areas(s.table("provinces")));
		s.on("1009/03", (b, f) -> {
			if (s.find("provinces", "provinceCode", str(b, "provinceCode")) == null)
				throw new Fail("109001", "省份不存在");
			return areas(s.where("cities", "provinceCode", str(b, "provinceCode")));
		});
	}

	private static JsonElement areas(List<JsonObject> rows) {
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		JsonObject o = new JsonObject();
		o.add("addressArray", list);
		return o;
	}
}
