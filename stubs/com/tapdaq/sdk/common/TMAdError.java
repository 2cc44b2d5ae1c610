/* Stand-in for the Tapdaq SDK's ad error (not served here). */
package com.tapdaq.sdk.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMAdError {

    private final int errorCode;
    private final String errorMessage;
    /**
     * Always empty here; nothing fills it.
     */
    private final Map<String, List<TMAdError>> subErrors = new HashMap<>();

    public TMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The errors of each mediated network, by network name. */
    public Map<String, List<TMAdError>> getSubErrors() {
        return subErrors;
    }
}
