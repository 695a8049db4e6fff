/*
 * Carries the text of a failed ad load, which is either the server's error field or an exception
 * message.
 */
package com.belvovik.mobileads.models;

public class BelvovikError {

    private final String errorMessage;

    public BelvovikError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
