/*
 * Stand-in for the Audience Network ads SDK, an ad service that is not rebuilt here: only the
 * members that the app calls.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
