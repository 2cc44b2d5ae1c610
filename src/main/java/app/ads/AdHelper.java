/*
 * Loads banner and native ads from two networks, Tapdaq and StartApp, into layouts the caller
 * supplies, and also offers a shared loading dialog and an analytics event helper. The show
 * methods choose which network goes first. When SpalshActivity.adType is "alt_native" they
 * alternate using static flags that every caller shares; otherwise Tapdaq always goes first. When
 * a loader fails, it passes the same layout once to the other network's loader. The layout's view
 * tag carries the "this is a fallback" marker across that hop, and the called loader clears it as
 * soon as it reads it. StartApp loads run only when SpalshActivity.startAppShow is "0".
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Utility class to handle ad loading and display (banner, native, fallback) for the app.
 */
public class AdHelper {

    /**
     * Flips on each alt_native banner request: false sends the next request to StartApp, true
     * sends it to Tapdaq. It is static, so every activity shares the same alternation.
     */
    public static boolean bannerFlag = false;
    /**
     * Starts true, so the first alternating showNativeAd call uses Tapdaq.
     */
    public static boolean nativeFlag = true;
    public static boolean nativeEnabled = true;
    public static LinearLayout adContainer = null;
    public static FirebaseAnalytics analytics;
    public static int adCounter = 0;
    /**
     * The one shared reference to the current loading dialog. showLoadingDialog replaces it and
     * hideLoadingDialog dismisses whatever it points to.
     */
    public static Dialog loadingDialog;
    /**
     * Also returned by getTag, so it is the log tag for every Tapdaq listener in this class.
     */
    public static String tapdaqSampleId = "TAPDAQ_SAMPLE123";

    /** Displays banner ad either from Tapdaq or StartApp */
    public static void showBannerAd(Activity activity, RelativeLayout view) {
        // Example with alt_native: starting from bannerFlag false, calls go StartApp, Tapdaq,
        // StartApp and so on. Any other adType value goes straight to Tapdaq.
        if (SpalshActivity.adType.equals("alt_native")) {
            if (bannerFlag) {
                bannerFlag = false;
                loadTapdaqBanner(activity, view);
            } else {
                bannerFlag = true;
                loadStartAppBanner(activity, view);
            }
        } else {
            loadTapdaqBanner(activity, view);
        }
    }

    /** Loads StartApp native ad */
    public static void loadStartAppNative(Activity activity, LinearLayout nativeContainer, ImageView placeoholder) {
        // A load that is itself Tapdaq's fallback ends the chain when it fails.
        final boolean fallback = nativeContainer.getTag() != null;
        // The marker is cleared before any network call, so a later independent load on this
        // container starts a fresh chain. Callers must leave this view's tag unset, because any
        // non-null tag marks a load as a fallback.
        if (fallback) nativeContainer.setTag(null);
        // When startAppShow is not "0", nothing is requested and no listener ever runs, so a
        // fallback chain stops here.
        if (SpalshActivity.startAppShow.equals("0")) {
            StartAppNativeAd nativeAd = new StartAppNativeAd(activity);
            // Requests a single ad with its bitmaps downloaded up front, so onReceiveAd can set
            // the icon and image bitmaps directly.
            nativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(1)
                    .setAutoBitmapDownload(true)
                    .setPrimaryImageSize(4), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    // The placeholder is hidden as soon as a response arrives, even if the ad list
                    // turns out to be empty.
                    placeoholder.setVisibility(View.GONE);
                    ArrayList<NativeAdDetails> nativeAds = nativeAd.getNativeAds();
                    // Only the first ad is used. An empty list adds nothing to the container.
                    NativeAdDetails adDetails = nativeAds.size() > 0 ? nativeAds.get(0) : null;
                    if (adDetails != null) {
                        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated without attaching so it can be filled and registered before it
                        // is added. The container is not cleared, so each success appends one more
                        // view.
                        View adView = inflater.inflate(R.layout.native_startapp_home, nativeContainer, false);

                        ImageView adIcon = adView.findViewById(R.id.ad_app_icon);
                        ImageView adImage = adView.findViewById(R.id.ad_image);
                        TextView adBody = adView.findViewById(R.id.ad_body);
                        RatingBar adStars = adView.findViewById(R.id.ad_stars);
                        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);
                        TextView adHeadline = adView.findViewById(R.id.ad_headline);

                        adHeadline.setText(adDetails.getTitle());
                        adBody.setText(adDetails.getDescription());
                        adIcon.setImageBitmap(adDetails.getSecondaryImageBitmap());
                        adImage.setImageBitmap(adDetails.getImageBitmap());
                        adCallToAction.setText("INSTALL");

                        // Only the call-to-action, the icon and the main image are registered as
                        // clickable. The headline, body and stars are not.
                        ArrayList<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adCallToAction);
                        clickableViews.add(adIcon);
                        clickableViews.add(adImage);

                        Log.e("Rating ", "-------->> " + adDetails.getRating());
                        // A rating of exactly 0 counts as no rating, so the star bar is hidden
                        // instead of shown empty.
                        if (adDetails.getRating() != 0.0f) {
                            adStars.setRating(adDetails.getRating());
                        } else {
                            adStars.setVisibility(View.GONE);
                        }

                        // Ties the listed views to this ad before the view is added to the
                        // container.
                        adDetails.registerViewForInteraction(adView, clickableViews);
                        nativeContainer.addView(adView);
                    }
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // The placeholder is shown again so the slot is not left blank while the
                    // fallback loads or after the chain ends.
                    placeoholder.setVisibility(View.VISIBLE);
                    // StartApp native failure falls back to Tapdaq once, and Tapdaq failure falls
                    // back here once, so each network is tried at most once per load.
                    if (!fallback) {
                        nativeContainer.setTag(Boolean.TRUE);
                        loadMediatedNativeAd(activity, placeoholder, nativeContainer);
                    }
                }
            });
        }
    }

    /** Returns the tag used for logging */
    public static String getTag() {
        // Returns tapdaqSampleId, so changing that field changes every log tag used in this class.
        return AdHelper.tapdaqSampleId;
    }

    /** Displays native ad from Tapdaq or StartApp */
    public static void showNativeAd(Activity activity, LinearLayout nativeContainer) {
        // The placeholder is looked up in the activity by R.id.banner, so each calling layout
        // needs an ImageView with that id.
        ImageView placeholder = activity.findViewById(R.id.banner);
        if (SpalshActivity.adType.equals("alt_native")) {
            if (nativeFlag) {
                nativeFlag = false;
                AdHelper.loadMediatedNativeAd(activity, placeholder, nativeContainer);
            } else {
                nativeFlag = true;
                // Only this branch checks for a null container, because loadStartAppNative reads
                // the container's tag immediately.
                if (nativeContainer != null) {
                    AdHelper.loadStartAppNative(activity, nativeContainer, placeholder);
                }
            }
        } else {
            AdHelper.loadMediatedNativeAd(activity, placeholder, nativeContainer);
        }
    }

    /** Logs screen impression to Firebase Analytics */
    public static void logScreenEvent(Activity activity, String key, String value) {
        // Fetches the analytics instance on every call and stores it in the shared field. Each
        // call logs one All_Screen_Counter event with a single string parameter, for example key
        // "screen" with value "home".
        analytics = FirebaseAnalytics.getInstance(activity);
        Bundle param = new Bundle();
        param.putString(key, value);
        analytics.logEvent("All_Screen_Counter", param);
    }

    /** Shows a loading dialog */
    public static void showLoadingDialog(final Activity activity) {
        try {
            // Nothing is shown for an activity that is finishing.
            if (!activity.isFinishing()) {
                // Any dialog still on screen is dismissed before the field is overwritten;
                // otherwise it would remain visible with no reference left to hide it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new Dialog(activity);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background and missing title leave only the custom_loging
                // layout visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.custom_loging);
                // Back presses and outside touches do not close it; hideLoadingDialog is the way
                // to close it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        } catch (Error error) {
            error.toString();
        } catch (Exception exception) {
            exception.toString();
        }
    }

    /** Hides the loading dialog if it's showing */
    public static void hideLoadingDialog() {
        try {
            // Does nothing when no dialog exists or when it is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        } catch (Error error) {
            error.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /** Loads and displays a StartApp banner ad */
    public static void loadStartAppBanner(final Activity activity, final RelativeLayout bannerLayout) {
        // A load that is itself Tapdaq's fallback ends the chain when it fails.
        final boolean fallback = bannerLayout.getTag() != null;
        // Cleared before the startAppShow check, so the marker does not outlive this call even
        // when StartApp is switched off.
        if (fallback) bannerLayout.setTag(null);
        if (SpalshActivity.startAppShow.equals("0")) {
            Banner startAppBanner = new Banner(activity, new BannerListener() {
                @Override
                public void onReceiveAd(View banner) {}

                @Override
                public void onFailedToReceiveAd(View banner) {
                    // Falls back to Tapdaq unless this load was Tapdaq's own fallback, so a load
                    // adds at most one view of each network to bannerLayout.
                    if (!fallback) {
                        bannerLayout.setTag(Boolean.TRUE);
                        loadTapdaqBanner(activity, bannerLayout);
                    }
                }

                @Override
                public void onClick(View banner) {}
            });
            // The banner is added right away, before any ad arrives, centred along the bottom edge
            // of the layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerLayout.addView(startAppBanner, layoutParams);
        }
    }

    /** Loads and displays a banner ad via Tapdaq SDK */
    public static void loadTapdaqBanner(final Activity activity, RelativeLayout bannerLayout) {
        // A load that is itself StartApp's fallback ends the chain when it fails.
        final boolean fallback = bannerLayout.getTag() != null;
        // Cleared immediately, so a later direct call on the same layout is not treated as a
        // fallback.
        if (fallback) bannerLayout.setTag(null);
        TMBannerAdView bannerAdView = new TMBannerAdView(activity);
        // The view is added before loading and stays in the layout even if the load fails.
        bannerLayout.addView(bannerAdView);
        // Uses the shared SpalshActivity.placementTag placement with the standard banner size.
        bannerAdView.load(activity, SpalshActivity.placementTag, TMBannerAdSizes.STANDARD, new TMAdListenerBase() {
            @Override
            public void didClick() {}

            @Override
            public void didClose() {}

            @Override
            public void didDisplay() {}

            @Override
            public void didFailToDisplay(TMAdError e) {
                Log.i(getTag(), "didFailToDisplay " + e.getErrorMessage());
            }

            @Override
            public void didFailToLoad(TMAdError e) {
                Log.i(getTag(), "didFailToLoad " + e.getErrorMessage());
                // Passes the layout to StartApp with the marker set. If StartApp then fails, it
                // does not call back here.
                if (!fallback) {
                    bannerLayout.setTag(Boolean.TRUE);
                    loadStartAppBanner(activity, bannerLayout);
                }
            }

            @Override
            public void didFailToRefresh(TMAdError e) {
                Log.i(getTag(), "didFailToRefresh " + e.getErrorMessage());
            }

            @Override
            public void didLoad() {
                Log.i(getTag(), "didLoad");
            }

            @Override
            public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
                Log.i(getTag(), "didLoad : " + tdMediatedNativeAd.getTitle());
            }

            @Override
            public void didRefresh() {}

            @Override
            public void willDisplay() {}
        });
    }

    /** Loads a mediated native ad using Tapdaq */
    public static void loadMediatedNativeAd(Activity activity, ImageView placeholder, LinearLayout nativeContainer) {
        // A load that is itself StartApp's fallback ends the chain when it fails.
        final boolean fallback = nativeContainer != null && nativeContainer.getTag() != null;
        // A null container skips the marker entirely and never counts as a fallback.
        if (fallback) nativeContainer.setTag(null);
        // Uses the same placementTag as the banner and video loads.
        Tapdaq.getInstance().loadMediatedNativeAd(activity, SpalshActivity.placementTag, new TMAdListener() {
            @Override
            public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
                super.didLoad(tdMediatedNativeAd);
                // On success, the placeholder is hidden and a NativeAdLayout bound to the ad is
                // appended to the container.
                placeholder.setVisibility(View.GONE);
                NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
                nativeAdLayout.bindAd(tdMediatedNativeAd);
                nativeAdLayout.setVisibility(View.VISIBLE);
                nativeContainer.addView(nativeAdLayout);
                Log.i(getTag(), "didLoad");
            }

            @Override
            public void didFailToLoad(TMAdError e) {
                // Builds one multi-line log entry: the top-level error first, then one line per
                // sub-error, grouped by key. Example: code 5 with message m and a sub-error under
                // key k with code 7 and message n gives "didFailToLoad: 5 - m" followed by the
                // line " k - 7: n".
                String errorMessage = String.format(Locale.ENGLISH, "didFailToLoad: %d - %s", e.getErrorCode(), e.getErrorMessage());
                for (String key : e.getSubErrors().keySet()) {
                    for (TMAdError error : e.getSubErrors().get(key)) {
                        String additionalMessage = String.format(Locale.ENGLISH, "%s - %d: %s", key, error.getErrorCode(), error.getErrorMessage());
                        errorMessage = errorMessage.concat("\n ").concat(additionalMessage);
                    }
                }
                Log.i(getTag(), errorMessage);
                placeholder.setVisibility(View.VISIBLE);
                // A null container, or a load that was StartApp's fallback, ends the chain here.
                if (nativeContainer != null && !fallback) {
                    nativeContainer.setTag(Boolean.TRUE);
                    AdHelper.loadStartAppNative(activity, nativeContainer, placeholder);
                }
            }

            @Override
            public void didDisplay() {
                Log.i(getTag(), "didDisplay");
            }

            @Override
            public void didClick() {
                Log.i(getTag(), "didClick");
            }
        });
    }
}
