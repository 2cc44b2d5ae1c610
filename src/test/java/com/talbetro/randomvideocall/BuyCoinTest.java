/*
 * Tests the coin shop against a billing service that is bound for the Play Store package before
 * each test, with four products and their prices. listed waits for the shop's adapter and then
 * forces a layout so that the grid cells exist. purchase builds the result intent in the JSON
 * shape that the shop reads. The main test follows a purchase from the options screen through the
 * buy request, the balance credit, the token consumption and the Firebase record, and back to the
 * refreshed balance. The second test checks that a cancelled result changes none of these.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPreferences;
import com.android.vending.billing.InAppBillingService;
import com.talbetro.randomvideocall.Activity.BuyCoinActivity;
import com.talbetro.randomvideocall.Activity.OptionActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuyCoinTest extends AppTestBase {

    private InAppBillingService store;

    /** The host's part: the Play billing service stand-in, bound as the Play Store would be. */
    @Before
    public void bindTheStore() {
        // LinkedHashMap keeps the products in insertion order, which matches the order of the
        // packs checked in the grid.
        Map<String, String> catalogue = new LinkedHashMap<>();
        catalogue.put("com.130coin", "₹130.00");
        catalogue.put("com.230coin", "₹230.00");
        catalogue.put("com.400coin", "₹400.00");
        catalogue.put("com.500coin", "₹500.00");
        store = new InAppBillingService(RuntimeEnvironment.getApplication(), catalogue);
        // Robolectric hands back store to any bindService call whose intent has this action and
        // the Play Store package.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(InAppBillingService.ACTION_BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
    }

    private static BuyCoinActivity listed(BuyCoinActivity shop) throws InterruptedException {
        waitFor(() -> shop.itemsRecycler.getAdapter() != null);
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView create and bind its
        // cells now, so getChildAt can read all four.
        shop.itemsRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shop.itemsRecycler.layout(0, 0, 1080, 1920);
        return shop;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static Intent purchase(String productId, String token) {
        // The JSON is built by concatenation, which works only because the ids and tokens used
        // here contain no quotes or backslashes.
        return new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}");
    }

    @Test
    public void buyRowOpensTheShopAndAPurchaseRaisesTheBalance() throws InterruptedException {
        // With inApp "1" the options screen shows the buy row that is clicked below.
        SpalshActivity.inApp = "1";
        SpalshActivity.showAds = "";
        ActivityController<OptionActivity> options = Robolectric.buildActivity(OptionActivity.class).setup();
        options.get().findViewById(R.id.rl_buy).performClick();
        BuyCoinActivity shop = listed(follow(BuyCoinActivity.class));

        RecyclerView grid = shop.itemsRecycler;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getChildCount());
        // Each row holds the points, the offer label and the price that the catalogue gives for
        // the matching product, in grid order.
        String[][] packs = {{"300", "Basic", "₹130.00"}, {"800", "Advance", "₹230.00"},
                {"1200", "15% OFF", "₹400.00"}, {"2000", "20% OFF", "₹500.00"}};
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(packs[i][0], text(cell, R.id.txtPoint));
            assertEquals(packs[i][1], text(cell, R.id.txtOffer));
            assertEquals(packs[i][2], text(cell, R.id.txtRs));
        }

        // The second cell is the 800-point pack. Its buy flow is sent as an IntentSender request
        // with code 1003, and the saved intent names its product.
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentSenderRequest buy = shadowOf(shop).getLastIntentSenderRequest();
        assertEquals(1003, buy.requestCode);
        Intent storeScreen = shadowOf(((RoboIntentSender) buy.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals("com.230coin", storeScreen.getStringExtra("productId"));

        // The store's answer is delivered directly with the same request code 1003.
        shop.onActivityResult(1003, Activity.RESULT_OK, purchase("com.230coin", "token-1"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Successful Purchase Coin", ShadowToast.getTextOfLatestToast());
        // 850 is the starting balance of 50 plus the 800 points of the pack that was bought.
        assertEquals(850, AppPreferences.getMainBalance());
        assertEquals("token-1", store.consumedTokens.get(0));

        // A one-element array lets the anonymous listener hand the snapshot back, since it cannot
        // assign a local variable.
        Object[] records = new Object[1];
        FirebaseDatabase.getInstance().getReference("Random_Video_Call_In_App_Purchase")
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                records[0] = snapshot.getValue(Map.class);
            }
        });
        // Idling delivers the single-value event, so records[0] is filled before it is read.
        idle();
        Map<?, ?> purchases = (Map<?, ?>) records[0];
        // Exactly one purchase record is expected, holding the price paid and a date that is not
        // empty.
        assertEquals(1, purchases.size());
        Map<?, ?> record = (Map<?, ?>) purchases.values().iterator().next();
        assertEquals("₹230.00", record.get("rupees"));
        assertFalse(((String) record.get("date")).isEmpty());

        // Pausing and resuming the options screen must show the new balance, so the test expects
        // the coin text to be refreshed on resume.
        options.pause().resume();
        assertEquals("850", options.get().coinText.getText().toString());
    }

    @Test
    public void aCancelledPurchaseChangesNothing() throws InterruptedException {
        // The shop is opened directly, with inApp left at its default, and its first pack is
        // clicked before the cancelled result arrives.
        BuyCoinActivity shop = listed(Robolectric.buildActivity(BuyCoinActivity.class).setup().get());
        shop.itemsRecycler.getChildAt(0).performClick();
        shop.onActivityResult(1003, Activity.RESULT_CANCELED, purchase("com.130coin", "token-2"));
        // The 300 ms sleep and the idle give any purchase handling time to act. No toast, a
        // balance still at 50 and no consumed token show that nothing ran.
        Thread.sleep(300);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(50, AppPreferences.getMainBalance());
        assertTrue(store.consumedTokens.isEmpty());
    }
}
