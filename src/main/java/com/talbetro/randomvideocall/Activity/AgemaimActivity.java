/*
 * Shows the age screen with a native and a banner ad. Tapping Next moves the user on to gender
 * selection. When SpalshActivity.showAds equals "show", that move waits behind an interstitial
 * that is given an AgemaimCallbackListener holding this activity; otherwise it happens at once.
 * The static currentInstance lets GenderSelectActivity finish this screen once it has opened.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.listener.AgemaimCallbackListener;

public class AgemaimActivity extends AppCompatActivity {

    public static AgemaimActivity currentInstance;


    /**
     * Records step "2" in preferences before starting the gender screen; both paths out of the
     * Next button end here.
     */
    private void openGenderSelect() {
        AppPreferences.setStep("2");
        startActivity(new Intent(this, GenderSelectActivity.class));
    }

    /**
     * Static bridge that lets code outside this class trigger the private navigation.
     */
    public static void openGenderSelectFrom(AgemaimActivity agemaimActivity) {

        agemaimActivity.openGenderSelect();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        AdHelper.logScreenEvent(this, "AgemaimActivity", "Age");

        LinearLayout ll = findViewById(R.id.ll_start_app);
        RelativeLayout rl = findViewById(R.id.rl_banner);

        AdHelper.showNativeAd(this, ll);
        AdHelper.showBannerAd(this, rl);

        // Kept so GenderSelectActivity.onCreate can finish this screen; this class never resets
        // it.
        currentInstance = AgemaimActivity.this;

        TextView nextBtn = findViewById(R.id.next);
        nextBtn.setOnClickListener(
                v -> {

                    if (SpalshActivity.showAds.equals("show")){
                        AdManager.getInstance(this).showInterstitial(new AgemaimCallbackListener(this));

                    } else {
                        openGenderSelect();
                    }

                }
        );
    }
}
