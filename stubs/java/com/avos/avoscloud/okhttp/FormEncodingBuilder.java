// Stand-in for the LeanCloud SDK's repackaged OkHttp 2 FormEncodingBuilder: hands on to com.squareup.okhttp.FormEncodingBuilder.
package com.avos.avoscloud.okhttp;

public class FormEncodingBuilder {
    private final com.squareup.okhttp.FormEncodingBuilder delegate = new com.squareup.okhttp.FormEncodingBuilder();

    public FormEncodingBuilder add(String name, String value) {
        delegate.add(name, value);
        return this;
    }

    public RequestBody build() {
        return new RequestBody(delegate.build());
    }
}
