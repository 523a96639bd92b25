/*
 * Callback receiving the cookie string, new or passed in, and the response body.
 */
package com.dravevo.lab.androidlib.network;

public interface HttpAsyncListenner {
    public void result(String cookie, String json);
}
