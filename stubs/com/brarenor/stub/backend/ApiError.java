/*
 * Backend stand-in: an error answer, sent as {code, msg, data:null}.
 */
package com.brarenor.stub.backend;

public final class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
