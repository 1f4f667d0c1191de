// Stands in for the server's beauty encyclopedia (美丽百科): 1027 the articles of a category, 1028 one article.
package server;

import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;

import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class EncyclopediaCodes {

	static void register(AppServer s) throws IOException {
		s.seed("encyclopedia.json");
		s.on("1027", (b, f) -> page(b, s.where("articles", "catId", str(b, "catId")).stream().map(a -> {
			JsonObject o = pick(a, "newsId", "title", "description");
			o.addProperty("indexjpg", str(a, "indexjpg").isEmpty() ? "" : s.abs(str(a, "indexjpg")));
			return o;
		}).toList(), "108002"));
		// the article's HTML, its pictures as absolute URLs (the screen opens them as they are)
		s.on("1028", (b, f) -> {
			JsonObject a = s.find("articles", "newsId", str(b, "newsId"));
			if (a == null)
				throw new Fail("128001", "文章不存在");
			JsonObject o = new JsonObject();
			o.addProperty("content", s.absSrc(str(a, "content")));
			return o;
		});
	}
}
