/*
 * Builds random alphanumeric strings with one SecureRandom shared by all calls, and maps null
 * strings to empty ones.
 */
package com.sysaren.leona.utils;

import java.security.SecureRandom;

/**
 * String helpers: random nonces, and "" for null.
 */
public class CommonUtil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomStr(int min, int max) {
        // The range is inclusive: min 10 and max 16 give nextInt(7), so 0 to 6 is added and
        // lengths run from 10 to 16.
        int length = min + RANDOM.nextInt(max - min + 1);
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String NVLL(String str) {
        return str == null ? "" : str;
    }

}
