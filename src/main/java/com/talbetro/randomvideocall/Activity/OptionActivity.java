/*
 * Offers two choices: live video chat, which opens MakeCallActivity, and a buy entry, which opens
 * BuyCoinActivity. Either choice opens after an interstitial when showAds equals "show" and
 * directly otherwise. The buy entry and the coin bar are visible only when in-app purchases are
 * enabled. The balance text is refreshed in onResume, so coins bought in the shop show on return.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;

public class OptionActivity extends AppCompatActivity {
    public TextView coinText;

    /**
     * Any target other than "video_chat" opens the coin shop, so the "profile" value sent by the
     * buy entry lands there.
     */
    private void navigate(String to) {
        if (to.equals("video_chat")) {
            startActivity(new Intent(getApplicationContext(), MakeCallActivity.class));

        } else {
            startActivity(new Intent(getApplicationContext(), BuyCoinActivity.class));
        }
    }

    /**
     * Static bridge used by the anonymous click and ad callbacks below.
     */
    public static void navigateFrom(OptionActivity activity, String to) {
        activity.navigate(to);
    }

    /**
     * Back opens StartActivity and finishes this screen instead of popping the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        coinText = findViewById(R.id.txtCoin);


        AdHelper.logScreenEvent(this, "OptionActivity", "Live Video Call Button");

        LinearLayout ll = findViewById(R.id.ll_start_app);
        RelativeLayout rl = findViewById(R.id.rl_banner);

        AdHelper.showNativeAd(this, ll);
        AdHelper.showBannerAd(this, rl);

        findViewById(R.id.liveVideoChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SpalshActivity.showAds.equals("show")) {
                    // Navigation runs only from onComplete, so it waits until the interstitial
                    // flow reports that it is done.
                    AdManager.getInstance(OptionActivity.this).showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            navigateFrom(OptionActivity.this, "video_chat");
                        }
                    });

                } else {
                    navigateFrom(OptionActivity.this, "video_chat");
                }
            }

        });

        RelativeLayout rl_buy = findViewById(R.id.rl_buy);
        LinearLayout ll_top = findViewById(R.id.ll_top);

        // With purchases disabled, both the buy entry and the coin bar are hidden, leaving only
        // video chat.
        if (SpalshActivity.inApp.equals("1")) {
            rl_buy.setVisibility(View.VISIBLE);
            ll_top.setVisibility(View.VISIBLE);
        } else {
            rl_buy.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);

        }



        rl_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (SpalshActivity.showAds.equals("show")) {
                    AdManager.getInstance(OptionActivity.this).showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            navigateFrom(OptionActivity.this, "profile");
                        }
                    });

                } else {
                    navigateFrom(OptionActivity.this, "profile");
                }


            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the balance reflects coins bought in BuyCoinActivity.
        coinText.setText(AppPreferences.getMainBalance() + "");
    }
}
