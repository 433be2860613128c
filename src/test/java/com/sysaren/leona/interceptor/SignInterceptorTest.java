/*
 * Exercises the signing interceptor end to end: each test queues answers on a mock server and
 * posts through a client that carries the interceptor, with this class as its signer. It then
 * checks the sent headers, the returned body or the error code in the thrown exception. Setting
 * the key field to null makes signing fail.
 */
package com.sysaren.leona.interceptor;

import com.sysaren.leona.contracts.Signer;
import com.sysaren.leona.exception.LeonaRuntimeException;

import java.io.IOException;
import java.security.InvalidKeyException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Drives SignInterceptor through an OkHttpClient against a MockWebServer.
 */
public class SignInterceptorTest implements Signer {

    private final MockWebServer server = new MockWebServer();
    /**
     * Left non-final so a test can null it and make sign throw InvalidKeyException.
     */
    private String key = "key";

    // The test's own signer: a hash of the key, the nonce and the body; no key is an invalid key.
    public String sign(String body, String nonce) throws InvalidKeyException {
        if (key == null) {
            throw new InvalidKeyException();
        }
        // Equal inputs give equal output, so verify can recompute and compare, and signed can
        // build server answers the interceptor accepts.
        return Integer.toHexString((key + nonce + body).hashCode());
    }

    public boolean verify(String body, String nonce, String signature) throws InvalidKeyException {
        return sign(body, nonce).equals(signature);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private String post(String body) throws IOException {
        // A fresh client for each post, each built around a new interceptor that sends agent ID
        // agent-1.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor(this, "agent-1")).build();
        return client.newCall(new Request.Builder().url(server.url("/"))
                .post(RequestBody.create(body, MediaType.parse("application/json"))).build())
                .execute().body().string();
    }

    private MockResponse signed(String body) throws InvalidKeyException {
        // The signature covers only the body passed in here, so a later setBody leaves it stale.
        return new MockResponse().setBody(body).setHeader("X-Lehui-Nonce", "n0nce12345")
                .setHeader("X-Lehui-Signature", sign(body, "n0nce12345"));
    }

    private void assertRefused(String code) throws IOException {
        try {
            post("{}");
            // Reached only when post returns normally; the message holds the code name because
            // LeonaRuntimeException passes code.name() to its parent.
            fail();
        } catch (LeonaRuntimeException e) {
            assertEquals(code, e.getMessage());
        }
    }

    @Test
    public void signsRequestAndReturnsVerifiedBody() throws Exception {
        server.enqueue(signed("{\"ok\":1}"));
        assertEquals("{\"ok\":1}", post("{\"a\":1}"));
        RecordedRequest request = server.takeRequest();
        // The nonce is random for each call, so it is read back from the recorded request before
        // the expected signature is recomputed.
        String nonce = request.getHeader("X-Lehui-Nonce");
        assertEquals("agent-1", request.getHeader("X-Lehui-AgentID"));
        assertTrue(nonce.length() >= 10 && nonce.length() <= 16);
        assertEquals(sign("{\"a\":1}", nonce), request.getHeader("X-Lehui-Signature"));
    }

    @Test
    public void refusesBadOrUnsignedAnswers() throws Exception {
        // The first answer carries a signature made for a different body and the second carries
        // none; both must fail verification, in queue order.
        server.enqueue(signed("{\"ok\":1}").setBody("{\"ok\":0}"));
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        assertRefused("VERIFY_FAIL");
        assertRefused("VERIFY_FAIL");
    }

    @Test
    public void returnsStreamUntouched() throws Exception {
        server.enqueue(new MockResponse().setBody("raw").setHeader("Content-Type", "application/octet-stream"));
        assertEquals("raw", post("{}"));
    }

    @Test
    public void signFailureStopsTheCall() throws Exception {
        key = null;
        assertRefused("SIGN_FAIL");
        // No recorded request shows that the signing failure stopped the call before anything was
        // sent.
        assertEquals(0, server.getRequestCount());
    }

}
