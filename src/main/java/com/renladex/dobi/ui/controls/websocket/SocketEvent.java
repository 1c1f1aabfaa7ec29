package com.renladex.dobi.ui.controls.websocket;

/**
 * A channel message: the channel it came on (for example "eth_btc_quote" or "public"), its data
 * type t (for example "quote") and its content c as JSON text.
 */
public class SocketEvent {

    private final String channel;
    /**
     * With AppResponseDispatcher, the type is empty text when "t" is missing. The content is null
     * when "c" is missing, and is JSON text when "c" is an object or array.
     */
    private final String type;
    private final String content;

    public SocketEvent(String channel, String type, String content) {
        this.channel = channel;
        this.type = type;
        this.content = content;
    }

    public String getChannel() {
        return channel;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
