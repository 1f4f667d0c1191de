// Stands in for the server's questions to doctors (问医生): 1041 lists them, newest first, of a category and/or a user;
// 1017 (a free code) asks one, its pictures as multipart files.
package server;

import static server.AppServer.newest;
import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.AppServer.Fail;

final class QuestionCodes {

	static void register(AppServer s) throws IOException {
		s.seed("question.json");
		// LineQuestionRequst: catId narrows to a category, userID to that user's questions; none: 1411002
		s.on("1041", (b, f) -> page(b, s.table("questions").stream()
				.filter(q -> str(b, "catId").isEmpty() || str(q, "catId").equals(str(b, "catId")))
				.filter(q -> str(b, "userID").isEmpty() || str(q, "userID").equals(str(b, "userID")))
				.sorted(newest("questionId"))
				.map(q -> {
					JsonObject o = pick(q, "questionId", "title", "content");
					o.addProperty("pictures", String.valueOf(q.has("pictures") ? q.getAsJsonArray("pictures").size() : 0));
					return o;
				}).toList(), "1411002"));
		// EnquireDoctorOwnRequest: the logged-in user's question (catId, content); its title is the content's start
		s.on("1017", (b, f) -> {
			String content = str(b, "content").trim();
			if (str(b, "userID").isEmpty())
				throw new Fail("117001", "请先登录");
			if (content.isEmpty())
				throw new Fail("117002", "问题内容不能为空");
			JsonObject q = pick(b, "userID", "catId");
			q.addProperty("questionId", s.nextId("questions", "questionId"));
			q.addProperty("title", content.length() > 20 ? content.substring(0, 20) + "…" : content);
			q.addProperty("content", content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>"));
			JsonArray pictures = new JsonArray();
			f.values().forEach(p -> pictures.add(s.upload(p)));
			q.add("pictures", pictures);
			s.table("questions").add(q);
			return null;
		});
	}
}
