package com.renladex.dobi.ui.controls.websocket.dispatcher;

import com.renladex.dobi.ui.controls.websocket.SocketListener;

/**
 * Turns each received text message into listener calls.
 */
public interface ResponseDispatcher {

    /**
     * The client calls this on the main thread, and only while started.
     */
    void dispatch(String text, SocketListener listener);
}
