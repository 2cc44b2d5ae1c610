/*
 * Splash screen that, when a connection is reported, starts the Tapdaq ad SDK and, only if that
 * succeeds, reads one Firebase Realtime Database node into static fields that later screens read.
 * Control runs from onCreate to TapdaqInitListener.didInitialise, then startFetchingConfig,
 * fetchRemoteConfig and onDataChange. onDataChange stores the values, derives showAds and adType,
 * loads a video ad, may set up StartApp, and opens StartActivity. A failed Tapdaq start opens
 * StartActivity after one second, and a cancelled read opens it at once, both with whatever the
 * static fields already hold.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talbetro.randomvideocall.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMInitListener;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.ads.ConnectionChecker;

import java.util.Locale;

public class SpalshActivity extends AppCompatActivity {


    /**
     * Defaults that hold until the database read overwrites them. Being static, they outlive this
     * activity and are read by later screens: StartActivity checks showAds and loginType, and
     * VideoplayActivity checks inApp.
     */
    public static String showFullAdsCount = "0", adType = "alt_native", showAds = "show", displayAdsSec = "5000", inApp = "0";
    public static String bannerId = "", interstitialId = "", native1Id = "", nativeBannerId = "";

    public static String loginType = "1";

    public ConnectionChecker connectionChecker;
    /**
     * Instance copies of two config values; they only matter inside onDataChange, where they pick
     * adType and showAds.
     */
    public String isAlternative = "0";
    public String showFull = "0";
    public static String logTag = "TAPDAQ_SAMPLE123";
    public static String startAppShow = "0";
    public static String placementTag = "random_lucky_call";

    public static String getLogTag() {
        return logTag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdHelper.logScreenEvent(this, "SpalshActivity", "Splash");
        connectionChecker = new ConnectionChecker(this);
        // Written on every launch, before the connection check, so it is set even when the app
        // stays on this screen.
        AppPreferences.setShowAd("true");

        // Without a connection neither Tapdaq nor the config read starts, so the app stays on the
        // splash with only the toast.
        if (connectionChecker.isConnected()) {
            TapdaqConfig config = Tapdaq.getInstance().config();

            // Initialise Tapdaq
            Tapdaq.getInstance()
                    .initialize(this, "YOUR_TAPDAQ_APP_ID",
                            "YOUR_TAPDAQ_CLIENT_KEY", config, new TapdaqInitListener());
        } else {
            Toast.makeText(getApplicationContext(), "Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An inner class, so its callbacks can call startActivity, finish and fetchRemoteConfig on the
     * enclosing activity.
     */
    public class TapdaqInitListener extends TMInitListener {
        @Override
        public void didFailToInitialise(TMAdError tmAdError) {
            super.didFailToInitialise(tmAdError);
            final String logString = String.format(Locale.ENGLISH,
                    "didFailToInitialise: %d - %s",
                    tmAdError.getErrorCode(),
                    tmAdError.getErrorMessage());
            Log.i(getLogTag(), logString);

            // continue to the start screen after a short delay
            Thread td = new Thread()
            {
                public void run()
                {
                    // The one-second sleep runs on a new thread so the main thread is not blocked.
                    // If anything in the block throws, the catch ignores it and the splash stays
                    // open.
                    try {
                        sleep(1 * 1000);
                        startActivity(new Intent(getBaseContext(), StartActivity.class));
                        finish();


                    } catch (Exception ignored) {
                    }
                }
            };
            td.start();
        }

        @Override
        public void didInitialise() {
            super.didInitialise();
            Log.i(getLogTag(), "didInitialise");

            // The remote config is read only after Tapdaq has initialised.
            startFetchingConfig(SpalshActivity.this);
        }
    }

    public static void startFetchingConfig(SpalshActivity spalshActivity) {
        spalshActivity.fetchRemoteConfig();

    }

    private void fetchRemoteConfig() {
        // The node name comes from a string resource. A single-value listener reads it once and
        // then detaches, so later edits in the database don't reach a running app.
        FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_folder))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read moves on at once with the values the static fields already
                // hold.
                startActivity(new Intent(getBaseContext(), StartActivity.class));
                finish();
            }

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each value is read as a String. Some keys differ from the field they fill, e.g.
                // "isAlterNative" feeds isAlternative and "mPlacementTag" feeds placementTag.
                bannerId = dataSnapshot.child("banner").getValue(String.class);
                interstitialId = dataSnapshot.child("interstitial").getValue(String.class);
                native1Id = dataSnapshot.child("native1").getValue(String.class);
                nativeBannerId = dataSnapshot.child("native_banner").getValue(String.class);
                showFullAdsCount = dataSnapshot.child("showFullAdsCount").getValue(String.class);
                isAlternative = dataSnapshot.child("isAlterNative").getValue(String.class);
                showFull = dataSnapshot.child("show_full").getValue(String.class);
                inApp = dataSnapshot.child("inApp").getValue(String.class);
                loginType = dataSnapshot.child("login_type").getValue(String.class);
                startAppShow = dataSnapshot.child("start_app_show").getValue(String.class);
                placementTag = dataSnapshot.child("mPlacementTag").getValue(String.class);
                displayAdsSec = dataSnapshot.child("display_ads_sec").getValue(String.class);


                // show_full "0" keeps interstitials on, because StartActivity shows one only when
                // showAds equals "show"; any other value, e.g. "1", empties showAds and skips
                // them.
                if (showFull.equals("0")) {
                    showAds = "show";
                } else {
                    showAds = "";
                }
                AdManager.loadVideoAd(SpalshActivity.this);

                if (isAlternative.equals("0")) {
                    adType = "only_fb";
                } else {
                    adType = "alt_native";
                }

                // The StartApp SDK is set up only when start_app_show is "0"; any other value
                // leaves it off.
                if (startAppShow.equals("0")) {
                    StartAppSDK.init(SpalshActivity.this, "YOUR_STARTAPP_APP_ID", true);
                }


                // finish removes the splash, so Back from StartActivity does not return here.
                startActivity(new Intent(getBaseContext(), StartActivity.class));
                finish();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
