/* Stand-in for the Tapdaq SDK's ad listener with rewards (not served here). */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.model.rewards.TDReward;

public class TMAdListener extends TMAdListenerBase {

    public void didVerify(TDReward reward) {}
}
