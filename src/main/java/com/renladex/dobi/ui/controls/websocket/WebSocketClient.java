/*
 * Keeps a single OkHttp WebSocket to the configured url and turns its callbacks, which arrive on
 * OkHttp's threads, into SocketListener calls posted to the main thread. start opens the
 * connection and announces onServiceBindSuccess; send writes at once when open or queues into
 * pending, which onOpen flushes; stop clears the queue, cancels a waiting reconnect and closes the
 * socket. connected and pending are shared between the caller's thread and OkHttp's, and are
 * changed only while holding the pending lock. Close and failure callbacks are matched against the
 * current webSocket, so a socket that has been replaced does not change the state.
 */
package com.renladex.dobi.ui.controls.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renladex.dobi.ui.controls.websocket.dispatcher.ResponseDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One socket connection to WebSocketConfig's url, on OkHttp's WebSocket. Messages sent before the
 * connection is open wait and go out once it opens. All listener calls come on the main thread;
 * received text goes through WebSocketConfig's response dispatcher. With reconnect set, a failed
 * or closed connection is opened again after a pause until stop() is called.
 */
public class WebSocketClient {

    /**
     * Pause between a dropped connection and the next attempt.
     */
    private static final long RECONNECT_DELAY_MS = 5000;
    /**
     * WebSocket status code for a normal closure, used both when closing and when answering the
     * server's close.
     */
    private static final int CLOSE_NORMAL = 1000;

    private final SocketListener listener;
    private final Handler mainHandler;
    private final OkHttpClient httpClient;
    private final List<String> pending = new ArrayList<>();
    /**
     * Volatile because OkHttp's threads read it in the callbacks while start, stop and reconnects
     * replace or clear it.
     */
    private volatile WebSocket webSocket;
    private boolean connected = false;
    /**
     * Starts true so the first start() goes through; afterwards it tells posted callbacks and a
     * queued reconnect to do nothing once stop() has run.
     */
    private boolean stopped = true;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            // Checked at run time in case stop() came after the task was scheduled.
            if (!stopped) {
                connect();
            }
        }
    };

    /**
     * The context is the application's; it is not kept.
     */
    public WebSocketClient(Context context, SocketListener listener) {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.httpClient = new OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
    }

    public void start() {
        // A second start() while running is ignored, so it does not open a second socket.
        if (!stopped) {
            return;
        }
        stopped = false;
        connect();
        // Posted so onServiceBindSuccess comes on the main thread, and is skipped if stop() runs
        // before it does.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    listener.onServiceBindSuccess();
                }
            }
        });
    }

    /**
     * Sends text now if connected, otherwise once the connection opens.
     */
    public void send(String text) {
        synchronized (pending) {
            // webSocket.send returns false when OkHttp will not take the message, such as on a
            // closing socket; the text is then queued and goes out on the next open.
            if (connected && webSocket != null && webSocket.send(text)) {
                return;
            }
            pending.add(text);
        }
    }

    public void stop() {
        // Set first so posted message and failure callbacks drop out and scheduleReconnect queues
        // nothing.
        stopped = true;
        mainHandler.removeCallbacks(reconnectTask);
        synchronized (pending) {
            pending.clear();
            connected = false;
        }
        if (webSocket != null) {
            webSocket.close(CLOSE_NORMAL, null);
            webSocket = null;
        }
    }

    /**
     * The url is read from WebSocketConfig on every attempt, so a changed url is used by the next
     * reconnect.
     */
    private void connect() {
        Request request = new Request.Builder().url(WebSocketConfig.getConnectUrl()).build();
        webSocket = httpClient.newWebSocket(request, new SocketCallback());
    }

    private void scheduleReconnect() {
        // Removing first keeps at most one reconnect waiting, even when both a failure and a close
        // arrive.
        if (!stopped && WebSocketConfig.isReconnect()) {
            mainHandler.removeCallbacks(reconnectTask);
            mainHandler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        }
    }

    private class SocketCallback extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // Queued texts go out in the order they were added and before any later send() can
            // write, because send() holds the same lock.
            synchronized (pending) {
                connected = true;
                for (String text : pending) {
                    socket.send(text);
                }
                pending.clear();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, final String text) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    // Read at each message, so a dispatcher set later applies at once; without
                    // one, every message goes only to onSocketMessage.
                    ResponseDispatcher dispatcher = WebSocketConfig.getResponseDispatcher();
                    if (dispatcher != null) {
                        dispatcher.dispatch(text, listener);
                    } else {
                        listener.onSocketMessage(new SocketMessage(text));
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the server's close frame so the closing handshake can finish and onClosed
            // follows.
            socket.close(CLOSE_NORMAL, null);
        }

        @Override
        public void onClosed(final WebSocket socket, int code, String reason) {
            synchronized (pending) {
                if (socket == webSocket) {
                    connected = false;
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // After stop() webSocket is null, so that last close is still reported while
                    // scheduleReconnect sees stopped and queues nothing; a close of a replaced
                    // socket is dropped.
                    if (webSocket != null && socket != webSocket) {
                        return;
                    }
                    listener.onDisconnected();
                    scheduleReconnect();
                }
            });
        }

        @Override
        public void onFailure(final WebSocket socket, final Throwable t, Response response) {
            synchronized (pending) {
                if (socket == webSocket) {
                    connected = false;
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike onClosed, a failure after stop() is not reported at all.
                    if (stopped || socket != webSocket) {
                        return;
                    }
                    listener.onConnectError(t);
                    scheduleReconnect();
                }
            });
        }
    }
}
