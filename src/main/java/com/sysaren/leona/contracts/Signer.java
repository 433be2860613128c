package com.sysaren.leona.contracts;

import java.security.InvalidKeyException;

/**
 * Signs request bodies and verifies response signatures; handed in by the library's caller.
 */
public interface Signer {

    /**
     * The same body and nonce must give the signature that verify accepts.
     */
    String sign(String body, String nonce) throws InvalidKeyException;

    boolean verify(String body, String nonce, String signature) throws InvalidKeyException;

}
