/*
 * Ad callback tied to one GenderSelectActivity. When the ad flow ends, it opens the options screen
 * from it.
 */
package app.listener;

import com.talbetro.randomvideocall.Activity.GenderSelectActivity;

import app.ads.AdManager;

public class GenderSelectCallbackListener implements AdManager.AdCallback {

    public final GenderSelectActivity activity;

    public GenderSelectCallbackListener(GenderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Runs whether the ad appeared or not.
        GenderSelectActivity.openOptionsFrom(activity);
    }
}
