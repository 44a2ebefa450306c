/*
 * Stand-in for the Audience Network ads SDK (com.facebook.ads), which is not served here and needs
 * a network. No ad is ever had: a load reports an error to the listener on the main thread, so the
 * screens take their no-ad path.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
