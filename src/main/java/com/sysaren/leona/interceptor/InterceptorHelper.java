package com.sysaren.leona.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * Reads request bodies for signing; a request without a body reads as "".
 */
public class InterceptorHelper {

    public static String requestBody2String(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Decodes as UTF-8 whatever charset the media type names, so signing sees that text.
        return buffer.readUtf8();
    }

}
