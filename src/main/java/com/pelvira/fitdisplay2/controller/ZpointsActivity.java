/*
 * Shows the user's free and purchased minute balances and sells minute packs through Google Play
 * Billing. On create it paints the balances from the encrypted cached profile and then refreshes
 * them from the server. Separately, it fetches the product ID list from the server; only when that
 * list arrives does it inflate one row per ID, connect the BillingClient and query SKU details to
 * fill in the rows and make them clickable. A finished purchase goes from the
 * PurchasesUpdatedListener to receiptCheck, which posts the purchase JSON to the server and, on
 * success, reloads the profile so the balances update.
 */
package com.pelvira.fitdisplay2.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.pelvira.fitdisplay2.ApiHelper.ApiHelper;
import com.pelvira.fitdisplay2.R;
import com.pelvira.fitdisplay2.http.response.BasicResponse;
import com.pelvira.fitdisplay2.http.response.IAPProductIDsData;
import com.pelvira.fitdisplay2.http.response.ProfileData;
import com.pelvira.fitdisplay2.model.DataProxy;
import com.pelvira.fitdisplay2.util.Helper;
import com.pelvira.fitdisplay2.util.SPUtils;
import com.pelvira.fitdisplay2.view.BottomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZpointsActivity extends BaseActivity {
    public static final String TAG = ZpointsActivity.class.getSimpleName();
    /**
     * Created only inside getIAPProductIDs after the server product list arrives, so it is null
     * until then.
     */
    private BillingClient billingClient;
    /**
     * Holds the same list object that the SKU query returned, sorted in place by price text.
     */
    private List<SkuDetails> skuDetailsLists;
    /**
     * Starting product IDs; getIAPProductIDs replaces this whole list with the server's IDs before
     * any billing query reads it.
     */
    private List<String> skuList = new ArrayList<>(Arrays.asList("zpoint.060", "zpoint.120", "zpoint.180"));

    private View back_btn, history_btn;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView zpoint_free_minutes, zpoint_purchase_minutes;
    private View pointStoreValueAgreement, pointUsageAgreement;
    private ViewGroup sku_container;

    /**
     * Row views in inflation order; index i here is paired with index i of the sorted SKU details
     * and index i of skuList.
     */
    private List<View> purchase_sku_view_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zpoints);

        zpoint_free_minutes = findViewById(R.id.zpoint_free_minutes);
        zpoint_purchase_minutes = findViewById(R.id.zpoint_purchase_minutes);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh waits one second before it reloads the profile; the spinner is turned
        // off only when a successful profile response is handled.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getProfile();
                    }
                }, 1000);
            }
        });

        pointUsageAgreement = findViewById(R.id.about);
        pointUsageAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppApplication.getContext(), ZMinutesAbout.class);
                intent.putExtra("showUnderstand", false);
                intent.putExtra("title", getResources().getString(R.string.ZpointsUsageAgreement));
                startActivity(intent);
            }
        });

        // Paints the last cached profile at once, so balances appear before the network reply;
        // getProfile below overwrites them. decryptString is called twice, once for the null check
        // and once to parse.
        if (SPUtils.getInstance().decryptString("userData") != null) {
            ProfileData profileData = new Gson().fromJson(SPUtils.getInstance().decryptString("userData"), ProfileData.class);
            zpoint_free_minutes.setText(String.valueOf(profileData.getData().getUser().getFreeMinutes()));
            zpoint_purchase_minutes.setText(String.valueOf(profileData.getData().getUser().getPurchaseMinutes()));
        }

        getProfile();

        history_btn = findViewById(R.id.history_btn);
        history_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZpointsActivity.this, ZpointsHistoryActivity.class);
                startActivity(intent);
            }
        });

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sku_container = findViewById(R.id.sku_container);

        // Product rows are built only after this server call returns, so sku_container starts
        // empty.
        getIAPProductIDs();
    }

    /**
     * Fetches the profile. On success it re-caches the raw JSON, encrypted under "userData", which
     * onCreate reads next time, and it updates both balance labels. A response with isSuccess
     * false is ignored, so the labels, the cache and the refresh spinner stay as they were. Errors
     * only show the server message as a toast.
     */
    private void getProfile() {
        //Call Service
        ApiHelper.getInstance().getProfile(ZpointsActivity.this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String message) {
                Helper.toast(AppApplication.getContext(), message);
            }

            public boolean onDataResponse(String data) {
                ProfileData profileData = new Gson().fromJson(data, ProfileData.class);
                Helper.log(TAG, "LoginData=" + profileData);
                if (!profileData.isSuccess())
                    return false;

                SPUtils.getInstance().encryptString("userData", data);
                zpoint_free_minutes.setText(String.valueOf(profileData.getData().getUser().getFreeMinutes()));
                zpoint_purchase_minutes.setText(String.valueOf(profileData.getData().getUser().getPurchaseMinutes()));
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }
        });
    }

    /**
     * Called by the billing library when purchases are updated, for example after
     * launchBillingFlow. Only an OK result with a non-null list is handled. Each purchase's
     * original JSON is parsed and sent for a server receipt check. A purchase whose JSON fails to
     * parse is logged and skipped, and the others still go through.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Helper.log(TAG, "===xxx" + "+++" + billingResult.getResponseCode());
            Helper.log(TAG, "===xxx" + "purchases" + purchases);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {

                    try {
                        JSONObject json = new JSONObject(purchase.getOriginalJson());
                        receiptCheck(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Posts one purchase's JSON to the server for verification. If the server reports failure, a
     * bottom dialog offers Try Again, which sends the same JSON object again and dismisses the
     * dialog; this can repeat any number of times. On success the profile is reloaded so the new
     * purchased minutes show.
     */
    private void receiptCheck(JSONObject purchases) {
        ApiHelper.getInstance().receiptCheck(ZpointsActivity.this, purchases, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String message) {
                Helper.toast(AppApplication.getContext(), message);
            }

            @Override
            public boolean onDataResponse(String data) {
                BasicResponse loginData = new Gson().fromJson(data, BasicResponse.class);
                Helper.log(TAG, "LoginData=" + loginData);

                if (!loginData.success) {
                    BottomDialog.Builder builder = new BottomDialog.Builder(ZpointsActivity.this);
                    builder.setMessage(R.string.VerificationErrorSummary)
                            .setCloseButton(true).setButton(R.string.TryAgain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //重新嘗試
                            receiptCheck(purchases);
                            dialog.dismiss();
                        }
                    });

                    BottomDialog alertDialog = builder.create();
                    alertDialog.show();
                    return false;
                }

                getProfile();

                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }
        });
    }

    private void getIAPProductIDs() {
        //Call Service
        ApiHelper.getInstance().getIAPProductIDs(ZpointsActivity.this, new DataProxy.ResponseRawListener() {
            @Override
            public void onError(int errorCode, String message) {
                Helper.toast(AppApplication.getContext(), message);
            }

            public boolean onDataResponse(String data) {
                Gson gson = new Gson();
                Helper.log(TAG, "==-=-=-=getIAPProductIDs-=-=-=-=-" + data);
                IAPProductIDsData iapProductIDsData = gson.fromJson(data, IAPProductIDsData.class);
                // Server IDs replace the defaults; both the later SKU query and each row's click
                // check read this list.
                skuList = iapProductIDsData.getItemList();

                // One empty row is inflated now for each server ID; rows get their text and click
                // handling only when the SKU query returns.
                for (int i = 0; i < skuList.size(); i++) {
                    ViewGroup view = (ViewGroup) LayoutInflater.from(AppApplication.getContext()).
                            inflate(R.layout.li_purchase_sku, sku_container, false);
                    purchase_sku_view_list.add(view);
                    sku_container.addView(view);
                }

                // The client reports purchases to purchasesUpdatedListener, which is how a
                // finished purchase reaches receiptCheck.
                billingClient = BillingClient.newBuilder(ZpointsActivity.this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Only an OK setup runs the SKU query; any other result, or a later
                        // disconnect, is only logged, and the rows stay unfilled and unclickable.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // The BillingClient is ready. You can query purchases here.
                            Helper.log(TAG, "===xxx" + " The BillingClient is ready. You can query purchases here.");

                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            billingClient.querySkuDetailsAsync(params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                         List<SkuDetails> skuDetailsList) {
                                            // Process the result.
                                            Helper.log(TAG, "===xxx" + skuDetailsList);
                                            // The field gets the same list object before sorting,
                                            // so Collections.sort also reorders skuDetailsList,
                                            // and the loop below walks the details in price-text
                                            // order.
                                            skuDetailsLists = skuDetailsList;
                                            Collections.sort(skuDetailsLists, new PriceComparator());
                                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                                // Copied into a final local so that each click
                                                // listener captures its own index.
                                                final int skuindex = i;
                                                // Assign click listener to the button that makes the
                                                // purchase.
                                                purchase_sku_view_list.get(i).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The purchase launches only when the SKU at this
                                                        // index has the same ID as skuList's entry at this
                                                        // index; otherwise the click does nothing.
                                                        if (skuDetailsList.get(skuindex).getSku().compareTo(skuList.get(skuindex)) == 0) {
                                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                    .setSkuDetails(skuDetailsList.get(skuindex))
                                                                    .build();
                                                            // The result code is only logged; the purchase
                                                            // outcome arrives later in purchasesUpdatedListener.
                                                            int responseCode = billingClient.launchBillingFlow(ZpointsActivity.this, flowParams).getResponseCode();
                                                            Helper.log(TAG, "===xxx " + responseCode);
                                                        }
                                                    }
                                                });

                                                TextView point_title = purchase_sku_view_list.get(i).findViewById(R.id.point_title);
                                                TextView price = purchase_sku_view_list.get(i).findViewById(R.id.price);
                                                // The row title is the Play description with the
                                                // literal text "zminutes " removed; the price label
                                                // is the store's formatted price string.
                                                point_title.setText(skuDetailsList.get(i).getDescription().replace("zminutes ", ""));
                                                price.setText(skuDetailsList.get(i).getPrice());
                                            }
                                        }
                                    });
                        }
                    }

                    public void onBillingServiceDisconnected() {
                        Helper.log(TAG, "===xxx" + " onBillingServiceDisconnected");
                    }
                });


                return false;
            }
        });
    }

    /**
     * Orders SKUs by their formatted price strings with String.compareTo, so the comparison is
     * character by character as text, not numeric.
     */
    public class PriceComparator implements Comparator<SkuDetails> {
        @Override
        public int compare(SkuDetails o1, SkuDetails o2) {
            return o1.getPrice().compareTo(o2.getPrice());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {

            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {

            }
            break;
        }
    }
}
