/*
 * Stand-in for com.androidnetworking's ANError: why a request failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    /**
     * Only a message or cause is kept; the library's ANError also gives an error code and body.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
