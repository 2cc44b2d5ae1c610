/*
 * Shows a six-second countdown after a call, then reveals the center image and message so the user
 * can go back to MakeCallActivity for another call. Some visits show an interstitial before the
 * countdown: each visit adds one to AdHelper.adCounter, and the visit that finds it at
 * SpalshActivity.showFullAdsCount or above resets it to 0 and shows the ad instead. Back does
 * nothing until the countdown has finished.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;

public class RetryActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView coinText;
    public TextView timerText, messageText;
    public ImageView centerImage;


    /**
     * True only after the countdown has finished; onBackPressed ignores Back until then.
     */
    public Boolean finishedFlag = false;
    public CountDownTimer countdown;

    private void bindViews() {
        coinText = findViewById(R.id.txtCoin);
        LinearLayout ll_top = findViewById(R.id.ll_top);
        if (SpalshActivity.inApp.equals("1")){
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }

        timerText = findViewById(R.id.timer_txt);
        centerImage = findViewById(R.id.centerImage);
        messageText = findViewById(R.id.message);

        LinearLayout ll = findViewById(R.id.ll_start_app);
        RelativeLayout rl = findViewById(R.id.rl_banner);

        AdHelper.showNativeAd(this, ll);
        AdHelper.showBannerAd(this, rl);


        // Only the center image uses this class as its click listener, so onClick handles only
        // that id.
        centerImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (finishedFlag) {
            startActivity(new Intent(this, MakeCallActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.centerImage:
                startActivity(new Intent(this, MakeCallActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish);

        bindViews();

        AdHelper.logScreenEvent(this, "RetryActivity", "Count Second");


        // With showFullAdsCount of 3, visits that find the counter at 0, 1 and 2 only count up,
        // and the visit that finds 3 resets it and shows the ad, so an ad appears on every fourth
        // visit.
        if (AdHelper.adCounter >= Integer.parseInt(SpalshActivity.showFullAdsCount)) {
            AdHelper.adCounter = 0;

            // The countdown starts only after the ad flow completes, so the timer does not run
            // behind the interstitial.
            AdManager.getInstance(this).showInterstitial(new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    startCountdown();
                }
            });


        }else {
            AdHelper.adCounter++;
            startCountdown();
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        coinText.setText(AppPreferences.getMainBalance() + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown must not outlive the screen that it updates.
        if (countdown != null) {
            countdown.cancel();
        }
    }

    public void startCountdown() {

        // Runs for 6000 ms in 1000 ms ticks; integer division shows whole seconds left, e.g. 4999
        // ms displays 4.
        countdown = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                finishedFlag = false;
                timerText.setText("" + millisUntilFinished / 1000);
            }

            // When time is up, the timer text is hidden, the retry image and message appear, and
            // Back starts working.
            public void onFinish() {
                finishedFlag = true;
                timerText.setText("00:00");

                timerText.setVisibility(View.GONE);
                centerImage.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
            }

        }.start();

    }

}
