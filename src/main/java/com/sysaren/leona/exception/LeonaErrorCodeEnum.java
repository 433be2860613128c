package com.sysaren.leona.exception;

/**
 * Error codes of the library.
 */
public enum LeonaErrorCodeEnum {
    /**
     * Names become exception messages, so renaming one changes what callers and tests match.
     */
    SIGN_FAIL,
    VERIFY_FAIL
}
