// Stands in for the customer-service chat service: it reaches no agent, so none is online.
package chat;

import android.content.Context;

public class ChatService {

	/** Joins a chat with an agent; answers whether one is online. */
	public static boolean join(Context context) {
		return false;
	}
}
