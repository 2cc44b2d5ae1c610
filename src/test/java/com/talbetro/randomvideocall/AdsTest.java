/*
 * Robolectric tests of how the app places ads. Each test starts from the state that AppTestBase
 * resets, and may set adType, the failing flags of the two networks or AdManager fields before it
 * opens the age screen. count reads only the direct children of a container, so the tests check
 * which network filled a slot by the type of view that was added. showBothAgain drives one more
 * round of native and banner requests through a bounded looper loop. Later tests cover the
 * interstitial callback in each branch, the loading dialog, and NativeAdLayout binding one ad at a
 * time, including an image that arrives late.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdHelper;
import app.ads.AdManager;
import app.ads.AppPreferences;
import app.ads.NativeAdLayout;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.talbetro.randomvideocall.Activity.AgemaimActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdsTest extends AppTestBase {

    private AgemaimActivity screen;
    private LinearLayout natives;
    private RelativeLayout banners;
    /**
     * Counts how often the interstitial callback runs; showInterstitial sets it back to zero
     * before each call.
     */
    private int completed;

    /** A screen that shows ads: its onCreate already made one banner and one native call. */
    private void openScreen() {
        screen = launch(AgemaimActivity.class);
        idle();
        // The container that receives native ads; the tests count NativeAdLayout children in it
        // and look up the StartApp headline id inside it.
        natives = screen.findViewById(R.id.ll_start_app);
        banners = screen.findViewById(R.id.rl_banner);
    }

    /** Shows both again and runs what follows, failing if the ad answers go on without end. */
    private void showBothAgain() {
        AdHelper.showNativeAd(screen, natives);
        AdHelper.showBannerAd(screen, banners);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued main-looper tasks one at a time with a cap of 50. If a chain of fallbacks
        // keeps posting work, the queue is still busy after the cap and the assertion below fails,
        // where a plain idle would keep running.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue("the fallbacks end", looper.isIdle());
    }

    /**
     * Only direct children count; views nested deeper inside a child are not seen.
     */
    private static int count(ViewGroup group, Class<? extends View> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) n++;
        }
        return n;
    }

    @Test
    public void altNativeAlternatesTheNetworks() {
        openScreen();
        // After onCreate in the default alt_native mode the native slot holds a Tapdaq layout with
        // no StartApp headline, while the banner slot holds a StartApp Banner and the R.id.banner
        // view stays hidden.
        assertEquals(1, count(natives, NativeAdLayout.class));
        assertNull(natives.findViewById(R.id.ad_headline));
        assertEquals(View.GONE, screen.findViewById(R.id.banner).getVisibility());
        assertEquals(1, count(banners, Banner.class));
        assertEquals(0, count(banners, TMBannerAdView.class));

        // The second round swaps networks in each slot. The StartApp headline appears beside the
        // first native layout, and a Tapdaq banner view joins the StartApp banner.
        showBothAgain();
        assertNotNull("StartApp native", natives.findViewById(R.id.ad_headline));
        assertEquals(1, count(natives, NativeAdLayout.class));
        assertEquals(1, count(banners, TMBannerAdView.class));
    }

    @Test
    public void otherAdTypesUseTapdaqAlone() {
        // With adType "only_fb" both rounds go to Tapdaq, so after two rounds each slot has two
        // Tapdaq views and no StartApp view.
        SpalshActivity.adType = "only_fb";
        openScreen();
        showBothAgain();
        assertEquals(2, count(natives, NativeAdLayout.class));
        assertNull(natives.findViewById(R.id.ad_headline));
        assertEquals(2, count(banners, TMBannerAdView.class));
        assertEquals(0, count(banners, Banner.class));
    }

    @Test
    public void aFailedTapdaqLoadFallsBackToStartApp() {
        // Tapdaq fails from the start, so the first native request, which is Tapdaq's turn, falls
        // back to StartApp at once. The next banner request, which is Tapdaq's turn, also falls
        // back to StartApp, which makes two Banners.
        Tapdaq.failing = true;
        openScreen();
        assertNotNull(natives.findViewById(R.id.ad_headline));
        assertEquals(View.GONE, screen.findViewById(R.id.banner).getVisibility());

        AdHelper.showBannerAd(screen, banners);
        idle();
        assertEquals(2, count(banners, Banner.class));
    }

    @Test
    public void aFailedStartAppLoadFallsBackToTapdaq() {
        // StartApp fails from the start. The first banner, which is StartApp's turn, falls back to
        // a Tapdaq view, and the second native request falls back to a second Tapdaq layout with
        // no headline.
        StartAppSDK.failing = true;
        openScreen();
        assertEquals(1, count(banners, TMBannerAdView.class));

        AdHelper.showNativeAd(screen, natives);
        idle();
        assertEquals(2, count(natives, NativeAdLayout.class));
        assertNull(natives.findViewById(R.id.ad_headline));
    }

    @Test
    public void whenBothNetworksFailEachIsTriedOnce() {
        openScreen();
        // The flags are set after the first successful round. In the round that follows, each
        // network gets one attempt per request. The banner slot gains a Tapdaq view and a second
        // StartApp banner, giving 2 and 1, and no new native layout appears. The chain stops, and
        // R.id.banner is made visible.
        Tapdaq.failing = StartAppSDK.failing = true;
        showBothAgain();
        assertEquals(2, count(banners, Banner.class));
        assertEquals(1, count(banners, TMBannerAdView.class));
        assertEquals(1, count(natives, NativeAdLayout.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());

        // Only StartApp still fails now. The banner request falls back to Tapdaq once more, so an
        // earlier double failure does not stop later fallbacks, and the native slot gains a second
        // Tapdaq layout.
        Tapdaq.failing = false;
        showBothAgain();
        assertEquals("a later load falls back again", 2, count(banners, TMBannerAdView.class));
        assertEquals(2, count(natives, NativeAdLayout.class));
    }

    private void showInterstitial() {
        completed = 0;
        AdManager.getInstance(screen).showInterstitial(() -> completed++);
    }

    @Test
    public void interstitialRunsTheCallbackOnceInEachBranch() {
        // A two-second display gap, so the 2 s idle further down turns showAd back to "true".
        SpalshActivity.displayAdsSec = "2";
        openScreen();

        // Branch with a video loaded and showAd "true". The callback waits for the looper and then
        // runs exactly once, showAd becomes "false", and videoLoaded is true again because the
        // next video was preloaded.
        AdManager.videoLoaded = true;
        AppPreferences.setShowAd("true");
        showInterstitial();
        assertEquals(0, completed);
        idle();
        assertEquals(1, completed);
        assertEquals("false", AppPreferences.getShowAd());
        assertTrue("the next video is preloaded", AdManager.videoLoaded);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("true", AppPreferences.getShowAd());

        // While cooling down with showAd "false", the callback runs synchronously and nothing else
        // is shown.
        AppPreferences.setShowAd("false");
        showInterstitial();
        assertEquals("cooling down: at once", 1, completed);

        // With no video loaded, a StartApp interstitial is shown and the callback only runs after
        // the looper is idled.
        AdManager.videoLoaded = false;
        showInterstitial();
        assertEquals("StartApp shows first", 0, completed);
        idle();
        assertEquals(1, completed);

        // With startAppShow "1" and no video, the callback runs at once, and idling does not run
        // it a second time.
        SpalshActivity.startAppShow = "1";
        showInterstitial();
        assertEquals(1, completed);
        idle();
        assertEquals(1, completed);

        AdManager.videoLoaded = true;
        AppPreferences.setShowAd("true");
        // A loaded video that Tapdaq fails to show still ends in exactly one callback run once the
        // looper is idled.
        Tapdaq.failing = true;
        showInterstitial();
        idle();
        assertEquals("a video that fails to show goes on", 1, completed);
    }

    @Test
    public void loadingDialogCantBeCancelledAndHides() {
        openScreen();
        // The loading dialog must show and refuse cancellation; hideLoadingDialog then dismisses
        // that same dialog.
        AdHelper.showLoadingDialog(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        AdHelper.hideLoadingDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdLayoutBindsTheTextsOfOneAdAtATime() {
        // Each getter of the ad fills exactly one view. The double rating 4 is shown as "4.0", and
        // the icon view is placed as the first child of a visible container.
        NativeAdLayout layout = new NativeAdLayout(RuntimeEnvironment.getApplication());
        View icon = new View(RuntimeEnvironment.getApplication());
        layout.bindAd(new TDMediatedNativeAd() {
            @Override public String getTitle() { return "Title"; }
            @Override public String getSubtitle() { return "Subtitle"; }
            @Override public String getBody() { return "Body"; }
            @Override public String getCaption() { return "Caption"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public String getPrice() { return "Free"; }
            @Override public String getStore() { return "Store"; }
            @Override public double getStarRating() { return 4; }
            @Override public View getAppIconView() { return icon; }
        });
        assertEquals("Title", layout.titleView.getText().toString());
        assertEquals("Subtitle", layout.subtitleView.getText().toString());
        assertEquals("Body", layout.bodyView.getText().toString());
        assertEquals("Caption", layout.captionView.getText().toString());
        assertEquals("Install", layout.ctaButton.getText().toString());
        assertEquals("Free", layout.priceView.getText().toString());
        assertEquals("Store", layout.storeView.getText().toString());
        assertEquals("4.0", layout.ratingView.getText().toString());
        assertEquals(View.VISIBLE, layout.iconContainer.getVisibility());
        assertEquals(icon, layout.iconContainer.getChildAt(0));

        // A second ad that only supplies a title must clear every other slot from the first ad.
        // The texts become empty, the rating becomes "0.0", and the icon container is hidden and
        // emptied.
        layout.bindAd(new TDMediatedNativeAd() {
            @Override public String getTitle() { return "Second"; }
        });
        assertEquals("Second", layout.titleView.getText().toString());
        for (View slot : new View[]{layout.subtitleView, layout.bodyView, layout.captionView, layout.priceView, layout.storeView}) {
            assertEquals("", ((TextView) slot).getText().toString());
        }
        assertEquals("0.0", layout.ratingView.getText().toString());
        assertEquals(View.GONE, layout.iconContainer.getVisibility());
        assertEquals(0, layout.iconContainer.getChildCount());
    }

    @Test
    public void aRebindDropsTheLastAdsLateImage() throws InterruptedException {
        NativeAdLayout layout = new NativeAdLayout(RuntimeEnvironment.getApplication());
        // The image URL is a file URI to a drawable in the project, so the layout loads it off the
        // main thread without going to the network.
        String url = new File("src/main/res/drawable/ic_male.png").toURI().toString();
        layout.bindAd(new TDMediatedNativeAd() {
            @Override public List<TDMediatedNativeAdImage> getImages() { return Collections.singletonList(new TDMediatedNativeAdImage(null, url)); }
        });
        // Sleeps for up to 10 s (200 × 50 ms) while the main looper stays empty. The loop ends
        // once the image load has posted its result, which is left queued so that the rebind below
        // happens before it runs.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(50);
        layout.bindAd(new TDMediatedNativeAd() {
            @Override public List<TDMediatedNativeAdImage> getImages() { return Collections.emptyList(); }
        });
        // Running the first ad's late result after the rebind must leave the image view holding a
        // drawable whose bitmap is null.
        idle();
        assertNull(((BitmapDrawable) layout.imageView.getDrawable()).getBitmap());
    }
}
