package com.renladex.dobi.ui.controls.websocket;

/**
 * A text message received on the socket.
 */
public class SocketMessage {

    private final String text;

    /**
     * The text exactly as it was received, unparsed.
     */
    public SocketMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
