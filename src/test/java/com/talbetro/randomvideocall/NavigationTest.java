/*
 * Tests moving between the app's screens, each starting from the defaults that AppTestBase resets.
 * The home start button shows an interstitial first when ads are on; with ads off, the saved step
 * picks the age, gender or options screen. The rate, share and back actions lead to the store
 * intents and the exit dialog. The version check offers an update only for a different known
 * version. The age, gender, options and retry screens each save their step, check their input or
 * count visits before they start the next screen.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.ads.ExitDialog;
import app.main.VersionCheckTask;
import com.talbetro.randomvideocall.Activity.AgemaimActivity;
import com.talbetro.randomvideocall.Activity.BuyCoinActivity;
import com.talbetro.randomvideocall.Activity.GenderSelectActivity;
import com.talbetro.randomvideocall.Activity.MakeCallActivity;
import com.talbetro.randomvideocall.Activity.OptionActivity;
import com.talbetro.randomvideocall.Activity.RetryActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.Activity.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


public class NavigationTest extends AppTestBase {

    private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.talbetro.randomvideocall";

    @Test
    public void homeStartShowsTheInterstitialThenTheStepsScreen() throws InterruptedException {
        StartActivity home = launchHome();
        // With ads on by default nothing starts on the tap. The next screen opens only after the
        // interstitial's callback runs on the looper.
        home.findViewById(R.id.start).performClick();
        assertNull("the interstitial comes first", nextStarted());
        idle();
        assertEquals(AgemaimActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With ads off and loginType "0" the tap starts a screen at once, and the saved step
        // chooses it: 1 opens age, 2 opens gender, 3 opens options.
        SpalshActivity.showAds = "";
        SpalshActivity.loginType = "0";
        String[][] steps = {{"1", AgemaimActivity.class.getName()}, {"2", GenderSelectActivity.class.getName()},
                {"3", OptionActivity.class.getName()}};
        for (String[] step : steps) {
            AppPreferences.setStep(step[0]);
            home.findViewById(R.id.start).performClick();
            assertEquals(step[1], nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void homeRateShareAndTheExitDialog() throws InterruptedException {
        StartActivity home = launchHome();
        // Rate opens the store page over http, and Share wraps an https link to the same page in a
        // chooser.
        home.findViewById(R.id.Rateus).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://" + STORE_PAGE, rate.getDataString());

        home.findViewById(R.id.Share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        // Back does not close home; it opens the ExitDialog, whose rate button opens the market
        // URI.
        home.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", dialog.positiveButton.getText().toString());
        dialog.rateButton.performClick();
        assertEquals("market://details?id=com.talbetro.randomvideocall", nextStarted().getDataString());

        // The one-second idle lets any delayed dismissal, such as the hide animation, finish
        // before isShowing is checked; home stays open.
        dialog.negativeButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeOffersTheStorePagesOtherVersion() throws InterruptedException {
        // The served store page names version 1.15, so the alert offers it, and its positive
        // button opens that page.
        launchHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Random Video Call Version 1.15 is available on Play Store",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://" + STORE_PAGE, nextStarted().getDataString());
    }

    @Test
    public void versionCheckOffersNoUpdateForTheSameOrAnUnknownVersion() {
        AgemaimActivity screen = launch(AgemaimActivity.class);
        // onPostExecute is called directly on the main thread. Neither the version already
        // installed nor a null result may open an alert.
        new VersionCheckTask(screen, "1.14").onPostExecute("1.14");
        new VersionCheckTask(screen, "1.14").onPostExecute(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ageNextSavesTheStepAndOpensGender() {
        AgemaimActivity age = launch(AgemaimActivity.class);
        // Next saves step "2", starts the gender screen and finishes the age screen.
        age.findViewById(R.id.next).performClick();
        idle();
        assertEquals("2", AppPreferences.getStep());
        follow(GenderSelectActivity.class);
        assertTrue("the age screen is finished", age.isFinishing());
    }

    @Test
    public void genderNeedsANickNameAndPicksOne() {
        SpalshActivity.showAds = "";
        GenderSelectActivity gender = launch(GenderSelectActivity.class);
        // Without a nickname, Next only shows a toast and starts nothing.
        gender.findViewById(R.id.next).performClick();
        assertEquals("Please Enter Nick Name", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The chosen gender is shown at full alpha and the other one is dimmed to 0.5.
        gender.female.performClick();
        assertEquals(0.5f, gender.male.getAlpha(), 0);
        assertEquals(1f, gender.female.getAlpha(), 0);
        gender.male.performClick();
        assertEquals(1f, gender.male.getAlpha(), 0);
        assertEquals(0.5f, gender.female.getAlpha(), 0);

        ((EditText) gender.findViewById(R.id.nickname)).setText("Sam");
        gender.next.performClick();
        assertEquals("3", AppPreferences.getStep());
        assertEquals(OptionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void optionsShowTheBalanceAndLeadOn() {
        SpalshActivity.showAds = "";
        OptionActivity options = launch(OptionActivity.class);
        // A new user has 50 coins. With inApp "0", both the buy row and the top bar are hidden.
        assertEquals("50", options.coinText.getText().toString());
        assertEquals(View.GONE, options.findViewById(R.id.rl_buy).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.ll_top).getVisibility());

        options.findViewById(R.id.liveVideoChat).performClick();
        assertEquals(MakeCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Back from options goes to home and finishes the options screen.
        options.onBackPressed();
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(options.isFinishing());

        SpalshActivity.inApp = "1";
        options = launch(OptionActivity.class);
        assertEquals(View.VISIBLE, options.findViewById(R.id.rl_buy).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.ll_top).getVisibility());
        options.findViewById(R.id.rl_buy).performClick();
        assertEquals(BuyCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void retryCountsVisitsToTheInterstitial() {
        // With a threshold of "1", the first visit only raises adCounter to 1. The second visit
        // shows the interstitial, which sets showAd to "false", and resets the counter to 0.
        SpalshActivity.showFullAdsCount = "1";
        AppPreferences.setShowAd("true");
        AdManager.videoLoaded = true;
        launch(RetryActivity.class);
        assertEquals(1, AdHelper.adCounter);
        assertEquals("no interstitial yet", "true", AppPreferences.getShowAd());

        launch(RetryActivity.class);
        assertEquals(0, AdHelper.adCounter);
        assertEquals("the interstitial was shown", "false", AppPreferences.getShowAd());
    }

    @Test
    public void retryCountsDownThenCallsAgain() {
        // A threshold of "5" keeps this single visit from showing an interstitial.
        SpalshActivity.showFullAdsCount = "5";
        RetryActivity retry = launch(RetryActivity.class);
        // During the countdown, back starts nothing and the centre image stays hidden.
        retry.onBackPressed();
        assertNull("back waits for the countdown", nextStarted());
        assertEquals(View.GONE, retry.centerImage.getVisibility());

        // Six seconds of looper time outlast the countdown. The timer is hidden and the centre
        // image and message are shown.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, retry.centerImage.getVisibility());
        assertEquals(View.VISIBLE, retry.messageText.getVisibility());
        assertEquals(View.GONE, retry.timerText.getVisibility());

        // Tapping the image starts the make-call screen again and finishes the retry screen.
        retry.centerImage.performClick();
        assertEquals(MakeCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(retry.isFinishing());
    }
}
