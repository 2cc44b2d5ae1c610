/* Stand-in for the Tapdaq SDK's reward (not served here); the blank ads give none. */
package com.tapdaq.sdk.model.rewards;

import org.json.JSONObject;

public class TDReward {

    private final String name;
    private final int value;
    private final boolean valid;
    private final JSONObject customJson;

    public TDReward(String name, int value, boolean valid, JSONObject customJson) {
        this.name = name;
        this.value = value;
        this.valid = valid;
        this.customJson = customJson;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isValid() {
        return valid;
    }

    public JSONObject getCustom_json() {
        return customJson;
    }
}
