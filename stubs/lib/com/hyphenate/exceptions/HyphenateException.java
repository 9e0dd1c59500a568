// Stand-in for the Hyphenate IM SDK (com.hyphenate.exceptions): failure of a synchronous IM call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /** One of the {@link com.hyphenate.EMError} codes. */
    public int getErrorCode() {
        return errorCode;
    }
}
