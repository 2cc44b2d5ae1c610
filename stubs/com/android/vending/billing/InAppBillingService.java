/*
 * Stand-in for the Play Store's in-app billing service (not served here). It answers with its
 * catalogue's prices and a buy intent for its purchase screen, and consumes purchase tokens; it
 * never completes a purchase itself (unpaid).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import j.c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InAppBillingService extends a.b {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    private final Context context;
    private final Map<String, String> catalogue;
    public final List<String> consumedTokens = new ArrayList<>();

    /** catalogue: product id to its price as the store shows it. */
    public InAppBillingService(Context context, Map<String, String> catalogue) {
        this.context = context;
        this.catalogue = catalogue;
    }

    @Override
    public Bundle i1(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (!catalogue.containsKey(sku)) continue;
            try {
                // Details carry only productId and price; the Play billing service also gives
                // fields such as type, title and description.
                details.add(new JSONObject().put("productId", sku).put("price", catalogue.get(sku)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle N0(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!catalogue.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return answer;
        }
        Intent purchase = new Intent(ACTION_PURCHASE).setPackage("com.android.vending")
                .putExtra("productId", sku).putExtra("packageName", packageName)
                .putExtra("developerPayload", developerPayload);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, sku.hashCode(), purchase, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public int w2(int apiVersion, String packageName, String purchaseToken) {
        // Any token is recorded and answered RESULT_OK; the Play service answers with an error for
        // an item that is not owned.
        consumedTokens.add(purchaseToken);
        return RESULT_OK;
    }
}
