package com.sysaren.leona.exception;

/**
 * Unchecked exception naming the error code of the step that failed.
 */
public class LeonaRuntimeException extends RuntimeException {

    public LeonaRuntimeException(LeonaErrorCodeEnum code) {
        // The message is exactly the code's name, and tests compare it verbatim.
        super(code.name());
    }

    public LeonaRuntimeException(LeonaErrorCodeEnum code, Throwable cause) {
        super(code.name(), cause);
    }

}
