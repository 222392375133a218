// Stand-in for the Sigmob ad SDK, which no registry here serves: a plain ad service whose loads answer on
// the main looper and whose shows report show, reward and close. Only what the app calls.
package com.sigmob.windad;

public class WindAdError {
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
