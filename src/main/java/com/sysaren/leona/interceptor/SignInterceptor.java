/*
 * Signs each outgoing OkHttp request and checks the signature of each response that is not a byte
 * stream. The request body is read as a string and signed with a fresh nonce by the Signer. The
 * agent ID, nonce and signature are then sent as headers. Response bodies are checked against the
 * nonce and signature headers sent back, then rebuilt as JSON. Key errors and failed checks are
 * thrown as LeonaRuntimeException.
 */
package com.sysaren.leona.interceptor;

import com.sysaren.leona.contracts.Signer;
import com.sysaren.leona.exception.LeonaErrorCodeEnum;
import com.sysaren.leona.exception.LeonaRuntimeException;
import com.sysaren.leona.utils.CommonUtil;

import java.io.IOException;
import java.security.InvalidKeyException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class SignInterceptor implements Interceptor {

    private Signer signer;
    private String agentID;
    private final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private final String CONTENT_TYPE_STREAM = "application/octet-stream";

    public SignInterceptor(Signer signer, String agentID) {
        this.signer = signer;
        this.agentID = agentID;
    }

    private String generateNonce() {
        return CommonUtil.randomStr(10, 16);
    }

    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String body = InterceptorHelper.requestBody2String(request);
        String nonce = generateNonce();
        // The empty value only makes the variable definitely assigned; the catch always throws, so
        // an empty signature is never sent.
        String sign = "";
        try {
            sign = signer.sign(body, nonce);
        } catch (InvalidKeyException e) {
            throw new LeonaRuntimeException(LeonaErrorCodeEnum.SIGN_FAIL, e);
        }
        request = request.newBuilder()
                .addHeader("X-Lehui-AgentID", agentID)
                .addHeader("X-Lehui-Nonce", nonce)
                .addHeader("X-Lehui-Signature", sign)
                .build();
        Response response = chain.proceed(request);
        // This is an exact string match, so a missing header, or application/octet-stream with a
        // charset parameter, still goes through verification.
        if (CONTENT_TYPE_STREAM.equals(response.header("Content-Type"))) {
            return response;
        }
        // A response with no body is verified as the empty string.
        String content = response.body() == null ? "" : response.body().string();

        String respNonce = CommonUtil.NVLL(response.header("X-Lehui-Nonce"));
        String respSignature = CommonUtil.NVLL(response.header("X-Lehui-Signature"));
        try {
            if (!signer.verify(content, respNonce, respSignature)) {
                throw new LeonaRuntimeException(LeonaErrorCodeEnum.VERIFY_FAIL);
            }
        } catch (InvalidKeyException e) {
            throw new LeonaRuntimeException(LeonaErrorCodeEnum.VERIFY_FAIL, e);
        }
        // the body was consumed above, so rebuild the response with it
        return response.newBuilder()
                .body(ResponseBody.create(content, MEDIA_TYPE_JSON))
                .build();
    }

}
