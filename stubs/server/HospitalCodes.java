// Stands in for the server's codes of the hospital tab: hospitals 1021, doctors 1022 (of a hospital too), hospital page 1023, its deals 1011 and cases 1024, doctor 1025 (a free code: doctor details by doctorId), search 1056/02 hospitals, 1056/03 doctors; data from data/hospital.json.
package server;

import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class HospitalCodes {
	private static final String NO_DATA = "108002";

	static void register(AppServer s) throws IOException {
		s.seed("hospital.json");
		// each hospitalInfo row completes the hospital of its id, or is a hospital of its own
		for (JsonObject info : s.table("hospitalInfo")) {
			JsonObject h = s.find("hospitals", "hospital", str(info, "hospital"));
			if (h == null)
				s.table("hospitals").add(h = new JsonObject());
			for (Map.Entry<String, JsonElement> e : info.entrySet())
				h.add(e.getKey(), e.getValue());
		}
		// hospitals of the area (all when areaId is empty), each with up to two of its deals
		s.on("1021", (b, f) -> page(b, s.table("hospitals").stream()
				.filter(h -> str(b, "areaId").isEmpty() || str(h, "areaId").equals(str(b, "areaId")))
				.map(h -> hospital(s, h)).toList(), NO_DATA));
		// doctors of a hospital when hospital is given, else of the area
		s.on("1022", (b, f) -> page(b, s.table("doctors").stream().filter(d -> str(b, "hospital").isEmpty()
				? str(b, "areaId").isEmpty() || str(s.find("hospitals", "hospital", str(d, "hospital")), "areaId").equals(str(b, "areaId"))
				: str(d, "hospital").equals(str(b, "hospital"))).map(d -> doctor(s, d)).toList(), NO_DATA));
		s.on("1023", (b, f) -> {
			JsonObject h = s.find("hospitals", "hospital", str(b, "hospital"));
			if (h == null)
				throw new Fail("123001", "医院不存在");
			JsonObject o = pick(h, "title", "hospitalNe", "address", "telphone");
			o.addProperty("introduction", s.absSrc(str(h, "introduction")));
			o.add("imgArray", h.get("imgArray"));
			return o;
		});
		s.on("1011", (b, f) -> page(b, s.where("products", "hospital", str(b, "hospital")).stream()
				.map(p -> ProjectCodes.product(s, p, "meitaoId", "title", "meitaoPrice", "markePrice")).toList(), NO_DATA));
		s.on("1024", (b, f) -> page(b, s.where("cases", "hospital", str(b, "hospital")).stream()
				.map(c -> pick(c, "title")).toList(), NO_DATA));
		s.on("1025", (b, f) -> {
			JsonObject d = s.find("doctors", "doctorId", str(b, "doctorId"));
			if (d == null)
				throw new Fail("125001", "医生不存在");
			return doctor(s, d);
		});
		s.on("1056/02", (b, f) -> page(b, s.table("hospitals").stream()
				.filter(h -> str(h, "title").contains(str(b, "hospitalName"))).map(h -> hospital(s, h)).toList(), NO_DATA));
		s.on("1056/03", (b, f) -> page(b, s.table("doctors").stream()
				.filter(d -> str(d, "title").contains(str(b, "doctorName"))).map(d -> doctor(s, d)).toList(), NO_DATA));
	}

	private static JsonObject hospital(AppServer s, JsonObject h) {
		JsonObject o = pick(h, "hospital", "title", "hospitalNe", "address");
		o.addProperty("indexjpg", s.abs(str(h, "indexjpg")));
		JsonArray deals = new JsonArray();
		s.where("products", "hospital", str(h, "hospital")).stream().limit(2)
				.forEach(p -> deals.add(pick(p, "meitaoId", "title", "meitaoPrice")));
		o.add("meitaoList", deals);
		return o;
	}

	private static JsonObject doctor(AppServer s, JsonObject d) {
		JsonObject o = pick(d, "doctorId", "title", "adept", "honor1", "honor2", "position", "introduction");
		o.addProperty("indexjpg", s.abs(str(d, "indexjpg")));
		return o;
	}
}
