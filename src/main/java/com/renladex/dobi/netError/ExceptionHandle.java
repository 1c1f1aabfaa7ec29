/*
 * Turns any Throwable from a network call into a ResponeThrowable that carries an integer code and
 * a short English message, and maps those codes back to text. convertThrowable tests the exception
 * type in a fixed order (HTTP, server, JSON parse, connect, SSL, then anything else). HTTP
 * failures keep the HTTP status code, and server exceptions keep their own code. The Error
 * constants supply the codes for every other case, and getErrorMessage gives the text for those
 * constants.
 */
package com.renladex.dobi.netError;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandle {

    /**
     * The result is never null. For example, an HttpException with status 404 gives code 404 and
     * "Network error", and an IOException matches no branch and gives code 1000 (DEFAULT) with "An
     * unknown error".
     */
    public static ResponeThrowable convertThrowable(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException exception= (HttpException) e;
            ex = new ResponeThrowable(e, ExceptionHandle.Error.HTTP_ERROR);
            int code = exception.code();
            // The error code set in the constructor is replaced by the HTTP status, so HTTP_ERROR
            // never reaches the caller from this branch.
            ex.code = exception.code();
            ex.message = "Network error" ;
        }else if (e instanceof ServerException){
            ServerException exception = (ServerException) e;
            ex = new ResponeThrowable(exception, exception.code);
            ex.message = exception.message;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ResponeThrowable(e, Error.PARSE_ERROR);
            ex.message = "Parse error";
        }else if(e instanceof ConnectException){
            ex = new ResponeThrowable(e, Error.NETWORK_ERROR);
            ex.message= "The connection fails";

        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, Error.SSL_ERROR);
            ex.message = "Certificate validation failed";
        } else {
            ex = new ResponeThrowable(e, Error.DEFAULT);
            ex.message = "An unknown error";
        }
        return ex;
    }

    /**
     * Only the five Error constants have text here. Any other code, such as 1004 or an HTTP
     * status, returns the empty string.
     */
    public static String getErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case Error.HTTP_ERROR:
                message = "Protocol error";
                break;
            case Error.PARSE_ERROR:
                message = "Parse error";
                break;
            case Error.DEFAULT:
                message = "An unknown error";
                break;
            case Error.NETWORK_ERROR:
                message = "Network error";
                break;
            case Error.SSL_ERROR:
                message = "A certificate error";
                break;
        }

        return message;
    }

    /**
     * These are compile-time constants, so they can be used as switch labels even though the class
     * is an inner class.
     */
    public class Error {
        public static final int HTTP_ERROR = 1003;
        public static final int NETWORK_ERROR = 1002;
        public static final int PARSE_ERROR = 1001;
        public static final int DEFAULT = 1000;
        public static final int SSL_ERROR = 1005;
    }

    /**
     * The wrapped throwable becomes the cause. The public message field is separate from
     * getMessage(), which still comes from the cause.
     */
    public static class ResponeThrowable extends Exception{
        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing ExceptionHandle
     * instance. convertThrowable copies its code and message into the result.
     */
    class ServerException extends RuntimeException{
        int code;
        String message;
    }
}
