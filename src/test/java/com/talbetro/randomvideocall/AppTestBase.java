/*
 * Base for every Robolectric test. A static block starts the web back end once, from files on
 * disk, and points the app's proxies at it. Before each test, resetProcessState puts back the
 * static fields that the screens, the ad code and the network flags share, so that tests do not
 * depend on each other's order. The helpers drive the main looper, launch activities and follow
 * the intents the app starts.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.ads.AdHelper;
import app.ads.AdKeys;
import app.ads.AdManager;
import backend.WebBackEnd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.talbetro.randomvideocall.Activity.AgemaimActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.Activity.StartActivity;
import com.tapdaq.sdk.Tapdaq;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The host's part for every test: the web back end, fresh statics, and moving between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        try {
            // Runs once when the class loads, so all subclasses share one server. An IOException
            // becomes an IllegalStateException, which fails class initialisation before any test
            // runs.
            WebBackEnd.start(new File("stubs/data/web")).pointProxiesHere();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetProcessState() {
        // Clearing this system property keeps one test's database settings from reaching the next
        // test.
        System.clearProperty(FirebaseDatabase.FILE_SETTING);
        // These are the defaults that every test assumes: alt_native ads shown, in-app purchases
        // off, empty social settings and both ad networks working. A test changes only the fields
        // it needs.
        SpalshActivity.showFullAdsCount = "0";
        SpalshActivity.adType = "alt_native";
        SpalshActivity.showAds = "show";
        SpalshActivity.displayAdsSec = "5000";
        SpalshActivity.inApp = "0";
        SpalshActivity.loginType = "1";
        SpalshActivity.startAppShow = "0";
        AdHelper.bannerFlag = false;
        AdHelper.nativeFlag = true;
        AdHelper.adCounter = 0;
        AdHelper.loadingDialog = null;
        AdManager.instance = null;
        AdManager.callback = null;
        AdManager.videoLoaded = false;
        AdKeys.callStatus = AdKeys.videoBaseUrl = AdKeys.instagramUrlStatus = "";
        AgemaimActivity.currentInstance = null;
        Tapdaq.failing = false;
        StartAppSDK.failing = false;
    }

    static void idle() {
        // Runs every main-looper task that is due at the current virtual time; delayed tasks need
        // idleMainLooper with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop is bounded at 200 rounds of 50 ms, about 10 s. The real sleep gives work on
        // other threads, such as the web back end, time to post to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // A last idle runs anything posted during the final sleep. waitFor never fails by itself,
        // so callers assert the condition afterwards.
        idle();
    }

    static <T extends Activity> T launch(Class<T> screen) {
        // setup drives the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The home screen, once its version check has offered the sample store page's update. */
    static StartActivity launchHome() throws InterruptedException {
        StartActivity home = launch(StartActivity.class);
        // Home is returned only once its update alert exists, so the version check has completed
        // before the test goes on.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return home;
    }

    static Intent nextStarted() {
        // The started intent is taken from the queue, so each call returns the next one, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity that the app last asked for, which must be the given screen. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        // Only the component's class name is compared; the extras are carried into the built
        // activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
