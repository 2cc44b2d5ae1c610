/*
 * Sells coin packs through the Play Store billing service bound in onCreate, and adds coins to the
 * balance in AppPreferences after a purchase returns. Once the service connects, a worker thread
 * queries it for the four product ids, builds one PointItem per returned entry and fills a
 * two-column grid on the UI thread. Tapping a tile stores its position in selectedIndex and starts
 * the purchase flow with request code 1003. onActivityResult then reads the purchase JSON off the
 * UI thread and passes its token back to the service. Back on the UI thread, it logs the price and
 * date to Firebase and adds the coin amount.
 */
package com.talbetro.randomvideocall.Activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPreferences;
import app.main.PointItem;
import app.main.PointsAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoinActivity extends AppCompatActivity {

    /**
     * Null until onServiceConnected fills it, and set back to null by onServiceDisconnected, so
     * startPurchase and onDestroy test it first.
     */
    public j.c.a.a.a billingService;
    public ServiceConnection billingConnection;
    public RecyclerView itemsRecycler;

    /**
     * The three arrays are parallel: index i of the titles, coin amounts and product ids describes
     * one pack, for example index 1 is "Advance", 800 coins, "com.230coin".
     */
    public final String[] itemTitles = {"Basic", "Advance", "15% OFF", "20% OFF"};
    public final String[] itemCoinAmounts = {"300", "800", "1200", "2000"};
    public final String[] itemProductIds = {"com.130coin", "com.230coin", "com.400coin", "com.500coin"};

    /**
     * Filled from the service's detail list in the order the service returns it; the grid reports
     * positions in this list on a tap.
     */
    public ArrayList<PointItem> products = new ArrayList<>();
    /**
     * Position of the last tapped tile; onActivityResult uses it both to pick the price it logs
     * and to pick the amount from itemCoinAmounts that it credits.
     */
    public int selectedIndex = 0;

    /**
     * Does nothing when no service is held. Sends API version 3, this package name, the product id
     * and the "inapp" type to the service, then launches the PendingIntent stored under
     * "BUY_INTENT" with request code 1003, which onActivityResult filters on. A failed send or a
     * remote error is only printed.
     */
    private void startPurchase(String productId) {
        if (billingService != null) {
            try {
                Bundle buyIntentBundle = billingService.N0(
                        3,
                        getPackageName(),
                        productId,
                        "inapp",
                        "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ"
                );
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                startIntentSenderForResult(
                        pendingIntent.getIntentSender(),
                        1003,
                        new Intent(),
                        0,
                        0,
                        0
                );
            } catch (IntentSender.SendIntentException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the flow this screen started, finished with RESULT_OK, goes further; a cancelled
        // purchase credits nothing.
        if (requestCode != 1003 || resultCode != RESULT_OK) return;

        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

        // The remote service call runs on a worker thread; Firebase writes, the balance update and
        // the toast are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ob = new JSONObject(purchaseData);
                    String str = ob.getString("productId");

                    // Passes the purchase token from the result JSON back to the service with API
                    // version 3. If parsing or this remote call throws, the catch blocks below are
                    // reached before runOnUiThread, so no coins are credited.
                    billingService.w2(3, getPackageName(), ob.getString("purchaseToken"));

                    Log.d("ProductDetail111", "Token  : " + ob.getString("purchaseToken") + " IDD   : " + str);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FirebaseDatabase dbHelper = FirebaseDatabase.getInstance();
                            String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                            // push() creates a child with a generated key under the purchase node,
                            // so each purchase gets its own record holding rupees and date.
                            DatabaseReference productRef = dbHelper.getReference("Random_Video_Call_In_App_Purchase").push();
                            productRef
                                    .child("rupees")
                                    .setValue(products.get(selectedIndex).getRupees());

                            productRef
                                    .child("date")
                                    .setValue(currentDateTimeString);

                            // Adds the pack's coin count to the stored balance, e.g. a balance of
                            // 50 with selectedIndex 1 gives 50 + 800 = 850.
                            int coinsEarned = AppPreferences.getMainBalance() + Integer.parseInt(itemCoinAmounts[selectedIndex]);
                            AppPreferences.setMainBalance(coinsEarned);

                            Toast.makeText(BuyCoinActivity.this, "Successful Purchase Coin", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        ).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_coin);

        itemsRecycler = findViewById(R.id.rv_points);

        // The connection callbacks drive the whole screen: the grid stays empty until the service
        // connects and the product query succeeds.
        billingConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = j.c.a.a.a.b.b(service);

                if (billingService != null) {
                    // Get product details.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // All four product ids go into the ITEM_ID_LIST entry of the query
                            // bundle.
                            ArrayList<String> skuList = new ArrayList<String>();

                            for (int i=0; i<itemProductIds.length; i++) {
                                skuList.add(itemProductIds[i]);
                            }

                            Bundle querySkus = new Bundle();
                            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                            try {
                                Bundle skuDetails = billingService.i1(3, getPackageName(), "inapp", querySkus);

                                // Only response code 0 fills the grid; any other code leaves it
                                // empty without a message.
                                int respons = skuDetails.getInt("RESPONSE_CODE");

                                if (respons == 0) {
                                    ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                                    for (String thisResponse : responseList) {
                                        PointItem coin = new PointItem();
                                        JSONObject object = new JSONObject(thisResponse);
                                        String sku = object.getString("productId");
                                        String rupees = object.getString("price");
                                        Log.d("priceCCCCC", rupees);

                                        // The product id, not the display title, is stored as the
                                        // item title, because the tap handler passes getTitle()
                                        // straight to the purchase call.
                                        coin.setTitle(sku);
                                        coin.setRupees(rupees);
                                        products.add(coin);
                                    }

                                    // Views may only be touched on the UI thread, so the adapter
                                    // and layout manager are set up there after parsing.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PointsAdapter adapter = new PointsAdapter(
                                                    BuyCoinActivity.this,
                                                    itemCoinAmounts,
                                                    itemTitles,
                                                    products
                                            );

                                            itemsRecycler.setHasFixedSize(true);
                                            // Two columns, so the four packs show as two rows.
                                            itemsRecycler.setLayoutManager(new GridLayoutManager(BuyCoinActivity.this, 2));

                                            adapter.setOnItemClickListener(new PointsAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int position) {
                                                    selectedIndex = position;
                                                    BuyCoinActivity.launchPurchase(BuyCoinActivity.this, products.get(position).getTitle());
                                                }
                                            });

                                            itemsRecycler.setAdapter(adapter);
                                        }
                                    });


                                }

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        };

        // Binds explicitly to the Play Store package with BIND_AUTO_CREATE; onServiceConnected
        // runs later and asynchronously.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    public static void launchPurchase(BuyCoinActivity activity, String productId) {
        activity.startPurchase(productId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinding is skipped when no service object is held.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }


}
