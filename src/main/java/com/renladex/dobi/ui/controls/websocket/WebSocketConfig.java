package com.renladex.dobi.ui.controls.websocket;

import com.renladex.dobi.ui.controls.websocket.dispatcher.ResponseDispatcher;

/**
 * Settings shared by every WebSocketClient, set once when the app starts.
 */
public final class WebSocketConfig {

    /**
     * Read on every connect, so a change takes effect from the next connection or reconnect.
     */
    private static String connectUrl;
    /**
     * Read for every message. When it is null, the client passes text straight to onSocketMessage.
     */
    private static ResponseDispatcher responseDispatcher;
    /**
     * False until set; read each time a connection drops or fails.
     */
    private static boolean reconnect;

    private WebSocketConfig() {
    }

    public static void setConnectUrl(String url) {
        connectUrl = url;
    }

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setResponseDispatcher(ResponseDispatcher dispatcher) {
        responseDispatcher = dispatcher;
    }

    public static ResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    /** Whether a dropped or failed connection is opened again. */
    public static void setReconnect(boolean enabled) {
        reconnect = enabled;
    }

    public static boolean isReconnect() {
        return reconnect;
    }
}
