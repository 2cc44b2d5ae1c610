/*
 * Shows the gender screen, where the user enters a nickname, taps a male or female image, and then
 * moves on to OptionActivity. Next requires a nickname of at least one character. With one
 * entered, navigation waits behind an interstitial when showAds equals "show" and runs at once
 * otherwise. The gender choice only changes image transparency and is not stored. Opening this
 * screen finishes the age screen through its static currentInstance.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.listener.GenderSelectCallbackListener;

public class GenderSelectActivity extends AppCompatActivity {
    public EditText edt_nickname;
    public ImageView male, female;
    public TextView next;


    /**
     * Records step "3" in preferences before opening the options screen.
     */
    private void openOptions() {
        AppPreferences.setStep("3");
        startActivity(new Intent(this, OptionActivity.class));
    }

    /**
     * Static bridge so code outside this class can reach the private navigation.
     */
    public static void openOptionsFrom(GenderSelectActivity genderSelectActivity) {
        genderSelectActivity.openOptions();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        AdHelper.logScreenEvent(this, "GenderSelectActivity", "Gender");

        edt_nickname = findViewById(R.id.nickname);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        next = findViewById(R.id.next);

        LinearLayout ll = findViewById(R.id.ll_start_app);
        RelativeLayout rl = findViewById(R.id.rl_banner);

        AdHelper.showNativeAd(this, ll);
        AdHelper.showBannerAd(this, rl);

        next.setOnClickListener(v -> {

            if (edt_nickname.getText().toString().length() >= 1) {

                if (SpalshActivity.showAds.equals("show")){

                    AdManager.getInstance(this).showInterstitial(new GenderSelectCallbackListener(this));


                } else {
                    openOptions();
                }

            } else {
                Toast.makeText(GenderSelectActivity.this, "Please Enter Nick Name", Toast.LENGTH_SHORT).show();
            }
        });

        // Male starts highlighted; full opacity marks the chosen image and 0.5 marks the other.
        male.setAlpha(1f);
        female.setAlpha(0.5f);

        male.setOnClickListener(v -> {
            male.setAlpha(1f);
            female.setAlpha(0.5f);
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                male.setAlpha(0.5f);
                female.setAlpha(1f);
            }
        });

        // Finishes the age screen left in the back stack, so Back from here does not return to it.
        if (AgemaimActivity.currentInstance != null){
            AgemaimActivity.currentInstance.finish();
        }
    }
}
