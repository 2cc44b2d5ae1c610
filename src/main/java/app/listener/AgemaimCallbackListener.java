/*
 * Ad callback tied to one AgemaimActivity. When the ad flow ends, it has that activity open gender
 * selection.
 */
package app.listener;

import com.talbetro.randomvideocall.Activity.AgemaimActivity;

import app.ads.AdManager;

/**
 *  Handles callback after interstitial ad is shown from AgemaimActivity.
 */
public class AgemaimCallbackListener implements AdManager.AdCallback {

    public final AgemaimActivity activity;

    public AgemaimCallbackListener(AgemaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // AdManager reaches this whether the ad was shown, skipped or failed.
        AgemaimActivity.openGenderSelectFrom(activity);
    }
}
