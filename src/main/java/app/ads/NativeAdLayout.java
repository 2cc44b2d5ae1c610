/*
 * Inflates a fixed native-ad layout into itself and fills its views from a mediated Tapdaq native
 * ad. Every constructor runs init, so all view fields are set before any bind. bindAd first clears
 * the views, then copies the text fields and attaches the ad's own views (ad view, media, icon,
 * ad-choices) into their containers. It shows the first image from a drawable, or fetches it
 * asynchronously by URL, then registers the call-to-action button, starts any video and records an
 * impression. The boundAd field is the shared state that lets a late image callback tell whether
 * its ad is still the one shown.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetro.randomvideocall.R;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdImage;
import com.tapdaq.sdk.network.HttpClientBase;
import com.tapdaq.sdk.network.TClient;

public class NativeAdLayout extends RelativeLayout {

    public LayoutInflater inflater;

    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public TextView captionView;
    public FrameLayout adViewContainer;
    public FrameLayout adChoicesContainer;
    public FrameLayout mediaContainer;
    public ImageView imageView;
    public Button ctaButton;

    /**
     * Holds the ad's own icon view rather than a bitmap; bindAd hides it when the ad supplies
     * none.
     */
    public FrameLayout iconContainer;
    public TextView priceView;
    public TextView ratingView;
    public TextView storeView;

    /** The ad last bound, so that a late image of an earlier ad is dropped. */
    private TDMediatedNativeAd boundAd;

    public NativeAdLayout(Context context) {
        super(context);
        init(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout's children are added to this RelativeLayout, and the
        // returned view is this layout itself, so the lookups below search its children.
        View v = inflater.inflate(R.layout.nativead_layout, this, true);

        titleView = v.findViewById(R.id.title_textview);
        subtitleView = v.findViewById(R.id.subtitle_textview);
        bodyView = v.findViewById(R.id.body_textview);
        captionView = v.findViewById(R.id.caption_textview);

        imageView = v.findViewById(R.id.image_view);
        ctaButton = v.findViewById(R.id.cta_button);
        adChoicesContainer = v.findViewById(R.id.adchoices_view);

        iconContainer = v.findViewById(R.id.icon_image_view);
        priceView = v.findViewById(R.id.price_textview);
        storeView = v.findViewById(R.id.store_textview);
        ratingView = v.findViewById(R.id.star_rating_textview);

        mediaContainer = v.findViewById(R.id.media_view);
        adViewContainer = v.findViewById(R.id.ad_view);
    }

    /**
     * Empties all text and removes every attached ad view, so nothing from an earlier ad remains;
     * iconContainer visibility is left as is, because bindAd sets it.
     */
    public void clearViews() {
        titleView.setText("");
        subtitleView.setText("");
        bodyView.setText("");
        captionView.setText("");
        ctaButton.setText("");
        priceView.setText("");
        storeView.setText("");
        ratingView.setText("");
        adViewContainer.removeAllViews();
        mediaContainer.removeAllViews();
        adChoicesContainer.removeAllViews();
        imageView.setImageBitmap(null);
        iconContainer.removeAllViews();
    }

    public void bindAd(TDMediatedNativeAd ad) {
        // Clearing first keeps views added for a previous ad from staying beside the new one's.
        clearViews();
        // Set before the image request starts, so its callback compares against the current ad;
        // binding null also clears it, so any pending image is dropped.
        boundAd = ad;

        if (ad != null) {
            if (ad.getAdView() != null) {
                LayoutParams adViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adViewContainer.addView(ad.getAdView(), adViewParams);
            }

            if (ad.getMediaView() != null) {
                LayoutParams mediaViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mediaContainer.addView(ad.getMediaView(), mediaViewParams);
            }

            // Title, body and call-to-action are set without null checks; TextView shows null text
            // as empty.
            titleView.setText(ad.getTitle());

            if (ad.getSubtitle() != null) {
                subtitleView.setText(ad.getSubtitle());
            }

            bodyView.setText(ad.getBody());

            if (ad.getCaption() != null) {
                captionView.setText(ad.getCaption());
            }

            ctaButton.setText(ad.getCallToAction());

            if (ad.getPrice() != null) {
                priceView.setText(ad.getPrice());
            }

            // The rating is always written as a decimal string, e.g. 4.5 becomes "4.5".
            ratingView.setText(Double.toString(ad.getStarRating()));

            if (ad.getStore() != null) {
                storeView.setText(ad.getStore());
            }

            // Only the first image of the list is used; an empty or null list leaves the image
            // view blank after clearViews.
            if (ad.getImages() != null && !ad.getImages().isEmpty()) {

                TDMediatedNativeAdImage image = ad.getImages().get(0);

                if (image.getDrawable() != null) {
                    imageView.setImageDrawable(ad.getImages().get(0).getDrawable());
                } else if (image.getUrl() != null) {
                    // A new client is created for each URL load.
                    TClient client = new TClient();
                    // The bitmap arrives asynchronously, and is shown only while this ad is still
                    // bound. On error nothing happens and the image stays empty.
                    client.executeImageGET(getContext(), image.getUrl(), 0, 0, new HttpClientBase.ResponseImageHandler() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (boundAd == ad) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                        }
                    });
                }
            }

            // Visibility is set on both branches, because clearViews does not restore it after a
            // previous ad hid the icon.
            if (ad.getAppIconView() != null) {
                iconContainer.setVisibility(VISIBLE);
                iconContainer.addView(ad.getAppIconView());
            } else {
                iconContainer.setVisibility(GONE);
            }

            if (ad.getAdChoiceView() != null) {
                LayoutParams adChoicesViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adChoicesContainer.addView(ad.getAdChoiceView(), adChoicesViewParams);
            }

            // Only the call-to-action button is passed to registerView.
            ad.registerView(ctaButton);

            // Video is started only when a controller exists and reports video content.
            if (ad.getVideoController() != null && ad.getVideoController().hasVideoContent()) {
                ad.getVideoController().play();
            }

            // Register the ad as having an impression
            ad.trackImpression();
        }
    }
}
