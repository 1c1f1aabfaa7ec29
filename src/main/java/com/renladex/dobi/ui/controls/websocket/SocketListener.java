package com.renladex.dobi.ui.controls.websocket;

/**
 * Receives a WebSocketClient's state and messages, on the main thread.
 */
public interface SocketListener {

    /** The client is set up and takes messages to send (they go out once connected). */
    void onServiceBindSuccess();

    /**
     * Called on every opened connection, reconnections included.
     */
    void onConnected();

    /**
     * Sent only for the current socket while started; with reconnect set, another attempt follows
     * after a pause.
     */
    void onConnectError(Throwable error);

    void onDisconnected();

    /** Every text message as it came. */
    void onSocketMessage(SocketMessage message);

    /** A channel message ({channel, data:{t, c}}) taken apart by the response dispatcher. */
    void onSocketEvent(SocketEvent event);
}
