// Stands in for the server's search code 1056 (CZMA = the search type): 01 products whose title holds meitaoName.
package server;

import static server.AppServer.page;
import static server.AppServer.str;

final class SearchCodes {

	static void register(AppServer s) {
		s.on("1056/01", (b, f) -> page(b, s.table("products").stream()
				.filter(p -> str(p, "title").contains(str(b, "meitaoName")))
				.map(p -> ProjectCodes.product(s, p, "meitaoId", "title", "meitaoPrice", "markePrice")).toList(), "108002"));
	}
}
