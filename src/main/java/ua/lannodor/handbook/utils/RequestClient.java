/*
 * Holds one OkHttpClient, created at class load and shared by every caller.
 */
package ua.lannodor.handbook.utils;

import okhttp3.OkHttpClient;

public class RequestClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient get() {
        return client;
    }
}
