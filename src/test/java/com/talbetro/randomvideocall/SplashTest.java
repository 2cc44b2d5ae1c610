/*
 * Launches SpalshActivity under Robolectric in four set-ups: settings read, settings file missing,
 * the ad SDK failing and no network. Each test puts its conditions in place before the launch: the
 * settings path in a system property, Tapdaq's static failing flag, or the shadow network state.
 * The outcome is read from SpalshActivity's static fields and from the next activity the app asked
 * to start, through helpers of AppTestBase.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.ads.AdManager;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.Activity.StartActivity;
import com.tapdaq.sdk.Tapdaq;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SplashTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a one-off settings file whose values are distinct markers, so each assertion shows
     * which key reached which field; only show_full and isAlterNative are left to the caller.
     */
    private SpalshActivity splashWith(String showFull, String isAlterNative) throws Exception {
        File settings = folder.newFile();
        Files.write(settings.toPath(), ("{\"Random_Video_Call\": {\"banner\": \"b1\", \"interstitial\": \"i1\","
                + " \"native1\": \"n1\", \"native_banner\": \"nb1\", \"showFullAdsCount\": \"4\","
                + " \"isAlterNative\": \"" + isAlterNative + "\", \"show_full\": \"" + showFull + "\", \"inApp\": \"1\","
                + " \"login_type\": \"2\", \"start_app_show\": \"1\", \"mPlacementTag\": \"tag9\","
                + " \"display_ads_sec\": \"12\"}}").getBytes());
        // A system property stays set for the rest of the JVM, so it is set afresh before each
        // launch.
        System.setProperty(FirebaseDatabase.FILE_SETTING, settings.getPath());
        SpalshActivity splash = launch(SpalshActivity.class);
        // Polling isFinishing, not a single idle(), gives the activity time for whatever it does
        // before it leaves.
        waitFor(splash::isFinishing);
        return splash;
    }

    @Test
    public void launchCopiesTheRemoteSettingsAndOpensHome() throws Exception {
        SpalshActivity splash = splashWith("0", "0");

        assertTrue(splash.isFinishing());
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("b1", SpalshActivity.bannerId);
        assertEquals("i1", SpalshActivity.interstitialId);
        assertEquals("n1", SpalshActivity.native1Id);
        assertEquals("nb1", SpalshActivity.nativeBannerId);
        assertEquals("4", SpalshActivity.showFullAdsCount);
        assertEquals("1", SpalshActivity.inApp);
        assertEquals("2", SpalshActivity.loginType);
        assertEquals("1", SpalshActivity.startAppShow);
        assertEquals("tag9", SpalshActivity.placementTag);
        assertEquals("12", SpalshActivity.displayAdsSec);
        // show_full "0" gives showAds "show" and isAlterNative "0" gives adType "only_fb"; with
        // both "1" below they become "" and "alt_native".
        assertEquals("show", SpalshActivity.showAds);
        assertEquals("only_fb", SpalshActivity.adType);
        assertTrue("the video ad is preloaded", AdManager.videoLoaded);

        // Launching again overwrites the same static fields, so the values above are replaced, not
        // added to.
        splashWith("1", "1");
        assertEquals("", SpalshActivity.showAds);
        assertEquals("alt_native", SpalshActivity.adType);
    }

    @Test
    public void readErrorOpensHomeWithTheDefaults() {
        // No file is created at this path, so the read fails; the values checked below are what
        // the activity holds without settings.
        System.setProperty(FirebaseDatabase.FILE_SETTING, new File(folder.getRoot(), "missing.json").getPath());
        SpalshActivity splash = launch(SpalshActivity.class);
        idle();

        assertTrue(splash.isFinishing());
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("show", SpalshActivity.showAds);
        assertEquals("random_lucky_call", SpalshActivity.placementTag);
    }

    @Test
    public void adSdkFailureOpensHomeAfterASecond() throws Exception {
        Tapdaq.failing = true;
        SpalshActivity splash = launch(SpalshActivity.class);
        idle();
        // Straight after launch nothing has been started yet; the move home comes later, which
        // waitFor polls for.
        assertNull(nextStarted());

        // A one-element array lets the lambda pass out the intent it found, since a lambda can't
        // assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(StartActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noConnectionShowsAToastAndStays() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection, and it is set before the
        // launch.
        shadowOf(manager).setActiveNetworkInfo(null);
        SpalshActivity splash = launch(SpalshActivity.class);
        idle();

        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(!splash.isFinishing());
    }
}
