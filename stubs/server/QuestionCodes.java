// Stands in for the server's questions to doctors (问医生): 1041 lists them, newest first, of a category and/or a user.
package server;

import static server.AppServer.page;
import static server.AppServer.pick;
import static server.AppServer.str;

import java.io.IOException;

final class QuestionCodes {

	static void register(AppServer s) throws IOException {
		s.seed("question.json");
		// LineQuestionRequst: catId narrows to a category, userID to that user's questions; none: 1411002
		s.on("1041", (b, f) -> page(b, s.table("questions").stream()
				.filter(q -> str(b, "catId").isEmpty() || str(q, "catId").equals(str(b, "catId")))
				.filter(q -> str(b, "userID").isEmpty() || str(q, "userID").equals(str(b, "userID")))
				.sorted((x, y) -> Integer.parseInt(str(y, "questionId")) - Integer.parseInt(str(x, "questionId")))
				.map(q -> pick(q, "questionId", "title", "content")).toList(), "1411002"));
	}
}
