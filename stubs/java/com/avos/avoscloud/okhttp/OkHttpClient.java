// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 OkHttpClient: a com.squareup.okhttp.OkHttpClient whose only route is the JVM's http proxy when one is set.
package com.avos.avoscloud.okhttp;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class OkHttpClient {
    private final com.squareup.okhttp.OkHttpClient delegate = new com.squareup.okhttp.OkHttpClient();

    public OkHttpClient() {
        // OkHttp 2 falls back to a direct connection when a selected proxy refuses; a set proxy is tried alone.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && port != null) {
            delegate.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.parseInt(port))));
        }
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate), request);
    }
}
