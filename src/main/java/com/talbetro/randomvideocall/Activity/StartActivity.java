/*
 * Home screen. onCreate reads the installed version name for a version check, fills the native and
 * banner ad slots, and wires the Start, Rate and Share buttons. It also starts an asynchronous
 * fetch that copies the first social settings entry into static AdKeys fields. Start may show an
 * interstitial first, depending on SpalshActivity.showAds, and then openNextScreen picks the next
 * activity from SpalshActivity.loginType and the stored step. Back asks for confirmation, and Yes
 * closes the task and ends the process.
 */
package com.talbetro.randomvideocall.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import app.network.SocialApi;
import app.network.SocialSettingsResponse;
import app.ads.AdHelper;
import app.ads.AdKeys;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.ads.ExitDialog;
import app.main.VersionCheckTask;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends AppCompatActivity {
    public String appVersion;

    /**
     * Runs the request asynchronously through Retrofit's enqueue. This method returns at once, and
     * the AdKeys fields change later, whenever a response arrives.
     */
    public static void fetchSocialLinks(Context context) {
        ApiClient.createRetrofit().create(SocialApi.class).fetchSocial().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so those leave AdKeys
                    // untouched.
                    if (response.body() != null) {

                        // string() reads the whole body and can be called only once, so the text
                        // is kept in a local for both logging and parsing.
                        String responseText = response.body().string();
                        Log.e("xxx", responseText);

                        Gson mGson = new Gson();
                        SocialSettingsResponse socialSettingsResponse = mGson.fromJson(responseText, SocialSettingsResponse.class);
                        ArrayList<SocialSettingsResponse.SocialLinks> socialSettings = socialSettingsResponse.getSocialSettings();

                        // The videos' base URL comes as the Twitter URL, the call status as its
                        // status. An empty list throws at get(0); the catch swallows it and leaves
                        // all three keys unchanged.
                        AdKeys.videoBaseUrl = socialSettings.get(0).getTwitterUrl();
                        AdKeys.callStatus = socialSettings.get(0).getTwitterUrlStatus();
                        AdKeys.instagramUrlStatus = socialSettings.get(0).getInstagramUrlStatus();

                        Log.e("-----twitter_url", "------------twitter_url" + AdKeys.videoBaseUrl);

                    }
                } catch (Exception e) {
                }
            }

            // Network failures are ignored, and AdKeys keep whatever values they held.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);
        AdHelper.logScreenEvent(this, "StartActivity", "Home");

        // If the package lookup fails, appVersion stays null, and that null is what
        // VersionCheckTask receives.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VersionCheckTask versionChecker = new VersionCheckTask(this, appVersion);

        versionChecker.execute();
        AdHelper.showNativeAd(this, findViewById(R.id.ll_start_app));

        AdHelper.showBannerAd(this, findViewById(R.id.rl_banner));


        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showAds is "show" by default or when show_full was "0". In that case the next
                // screen opens only from the ad's onComplete, once the interstitial is done.
                if (SpalshActivity.showAds.equals("show")) {
                    AdManager.getInstance(StartActivity.this).showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            openNextScreen();
                        }
                    });
                } else {
                    openNextScreen();
                }
            }
        });

        findViewById(R.id.Rateus).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String url = getPackageName();
                    // Opens the store page for this app's own package. If no app can handle the
                    // view intent, the exception is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }

        });

        findViewById(R.id.Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser asks the user to pick a target app each time rather than using a
                // default.
                startActivity(Intent.createChooser(sendIntent, "Share..."));
            }
        });


        // Runs in each onCreate, so the social settings are fetched again whenever this screen is
        // recreated.
        fetchSocialLinks(this);
    }

    /**
     * Yes dismisses the dialog, closes every activity in the task with finishAffinity on API 16
     * and up, and then ends the process with System.exit. No only dismisses it.
     */
    private void showExitDialog() {
        final ExitDialog dialog = new ExitDialog(StartActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setStyleIndex(4);
        dialog.setAnimated(true);
        dialog.setTitleText("Start Service");
        dialog.setMessageText("Application require permission to get news updates about this application");
        dialog.setPositiveButton("Yes", exitDialog -> {
            exitDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
            System.exit(0);
        });
        dialog.setNegativeButton("No", exitDialog -> exitDialog.dismiss());
        dialog.show();
    }

    /**
     * If building or showing the dialog throws, the app exits directly by the same steps as the
     * Yes button.
     */
    @Override
    public void onBackPressed() {
        try {
            showExitDialog();

        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
            System.exit(0);
        }
    }

    /**
     * loginType "1" always leads to AgemaimActivity. Otherwise the stored step decides: "1" gives
     * AgemaimActivity, "2" GenderSelectActivity, and anything else OptionActivity. For example,
     * loginType "0" with step "2" opens GenderSelectActivity. This screen is not finished, so Back
     * returns here.
     */
    public void openNextScreen() {
        if (SpalshActivity.loginType.equals("1")) {
            startActivity(new Intent(getApplicationContext(), AgemaimActivity.class));
        } else  if(AppPreferences.getStep().equals("1")){
            startActivity(new Intent(getApplicationContext(), AgemaimActivity.class));
        }else  if(AppPreferences.getStep().equals("2")){
            startActivity(new Intent(getApplicationContext(), GenderSelectActivity.class));
        }else {
            startActivity(new Intent(getApplicationContext(), OptionActivity.class));
        }

    }
}
