package com.renladex.dobi.ui.controls.websocket.dispatcher;

import com.renladex.dobi.ui.controls.websocket.SocketEvent;
import com.renladex.dobi.ui.controls.websocket.SocketListener;
import com.renladex.dobi.ui.controls.websocket.SocketMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's dispatcher: every message goes to onSocketMessage as it came; a message of the
 * server's channel form {"channel": ..., "data": {"t": ..., "c": ...}} also goes to onSocketEvent
 * with its parts. Text that is not such JSON is only passed on as a message.
 */
public class AppResponseDispatcher implements ResponseDispatcher {

    @Override
    public void dispatch(String text, SocketListener listener) {
        // Sent first and for any text, so messages that are not JSON or not channel messages still
        // reach the listener.
        listener.onSocketMessage(new SocketMessage(text));
        try {
            JSONObject json = new JSONObject(text);
            JSONObject data = json.optJSONObject("data");
            // A message without "channel", or whose "data" is not an object, gives no event.
            if (json.has("channel") && data != null) {
                // "c" is passed on as text: an object or array as its JSON, a string as itself,
                // and null when missing.
                Object content = data.opt("c");
                listener.onSocketEvent(new SocketEvent(json.getString("channel"), data.optString("t"),
                        content == null ? null : content.toString()));
            }
        } catch (JSONException e) {
            // Not a channel message.
        }
    }
}
