/*
 * Unchecked exception whose message is the text meant for the user; getErrorMsg returns exactly
 * getMessage, and the two-argument form keeps the underlying cause for logging.
 */
package com.brinorio.xcynice.base;

/**
 * An error with the message that is shown to the user: a backend reply whose respCode is not
 * 1000000 (its respMsg), or a mapped network failure.
 */
public class XBaseException extends RuntimeException {

    public XBaseException(String errorMsg) {
        super(errorMsg);
    }

    public XBaseException(String errorMsg, Throwable cause) {
        super(errorMsg, cause);
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
