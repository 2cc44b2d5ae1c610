/*
 * Reads and writes a few app settings in one private SharedPreferences file named "Application",
 * which it opens from the Application instance on every call. Each getter supplies its own default
 * when its key is absent, and each setter saves through apply().
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.talbetro.randomvideocall.Common.Application;

/**
 * Quick use methods for getting and setting preferences
 */
public class AppPreferences {
    public static final String FIRST_TIME_VIDEO_KEY = "firstTimeVideo";

    public static final String MAIN_BALANCE_KEY = "mainBalance";

    public static final String FCM_TOKEN_ID_KEY = "FCMTokenID";

    public static final String STEP_KEY = "step";

    public static final String SHOW_AD_KEY = "ShowAd";

   
    /**
     * Every accessor below goes through this, so all keys live in the same private file.
     */
    public static SharedPreferences getPrefs() {
        return Application.getInstance().getSharedPreferences("Application", Activity.MODE_PRIVATE);
    }

    //Balance
    public static int getMainBalance() {
        // Until setMainBalance stores a value, this reads 50.
        return getPrefs().getInt(MAIN_BALANCE_KEY, 50);
    }

    public static void setMainBalance(int mainBalance) {
        // apply() writes to disk in the background, but a getter called right after already sees
        // the new value in memory.
        getPrefs().edit().putInt(MAIN_BALANCE_KEY, mainBalance).apply();
    }

    //Step
    public static String getStep() {
        // The step is kept as text; when absent it reads "1".
        return getPrefs().getString(STEP_KEY, "1");
    }

    public static void setStep(String step) {
        getPrefs().edit().putString(STEP_KEY, step).apply();
    }

    //Show Ad
    public static String getShowAd() {
        return getPrefs().getString(SHOW_AD_KEY, "");
    }

    public static void setShowAd(String showAD) {
        getPrefs().edit().putString(SHOW_AD_KEY, showAD).apply();
    }

    //FCM TOKEN
    public static String getFcmToken() {
        return getPrefs().getString(FCM_TOKEN_ID_KEY, "");
    }

    public static void setFcmToken(String step) {
        getPrefs().edit().putString(FCM_TOKEN_ID_KEY, step).apply();
    }

    //First time video
    public static String getFirstTimeVideo() {
        // Stored as text rather than a boolean, so an absent key reads back as the string "false".
        return getPrefs().getString(FIRST_TIME_VIDEO_KEY, "false");
    }

    public static void setFirstTimeVideo(String ft) {
        getPrefs().edit().putString(FIRST_TIME_VIDEO_KEY, ft).apply();
    }

}
