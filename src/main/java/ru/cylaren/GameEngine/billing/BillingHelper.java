/*
 * Wraps the in-app billing AIDL service. initialize builds the ServiceConnection, and startSetup
 * binds it and reports through the SetupListener. After that, the inventory, purchase and consume
 * calls read the shared service field, which is null whenever billing cannot be used. Inventory
 * and consume calls run on new worker threads and post their listeners to a main-looper handler.
 * The purchase flow ends in an activity result that the caller must forward to
 * handleActivityResult, and dispose unbinds and drops the pending listeners.
 */
package ru.cylaren.GameEngine.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Google Play in-app billing (API 3) through Google Play's billing service. A purchase counts only
 * when Google Play's signature over it checks out with the app's public key. Where no billing
 * service binds, setup reports billing unavailable and nothing can be bought. Listeners are called
 * on the main thread.
 */
public final class BillingHelper {
    /**
     * Response codes as Google Play returns them. Codes 3 and 6 are also used here for failures
     * raised locally.
     */
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ERROR = 6;
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String publicKey;
    /**
     * Bound to the main looper, so listener calls from the worker threads run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServiceConnection connection;
    /**
     * volatile because worker threads read it. Each method copies it to a local once, so a
     * disconnect partway through cannot change it within one call.
     */
    private volatile IInAppBillingService service;
    /**
     * True only when bindService succeeded; dispose unbinds only in that case.
     */
    private boolean bound;
    private SetupListener setupListener;
    /**
     * Request code and callback of the one purchase flow in progress. A second launch replaces
     * both.
     */
    private int requestCode;
    private PurchaseCallback purchaseCallback;

    public BillingHelper(Context context, String base64PublicKey) {
        // The application context is used, so the binding and the package name are not tied to any
        // one activity.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    /**
     * Prepares the connection to Google Play's billing service, which startSetup binds.
     */
    public final void initialize() {
        // Must run before startSetup, which passes this connection to bindService.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                BillingResult result;
                try {
                    // This is also reached from startSetup with a null binder. asInterface of null
                    // gives null, so setup then reports billing as unavailable.
                    if (service == null) {
                        result = new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable");
                    } else if (service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP) != RESULT_OK) {
                        // Cleared so that later calls see billing as unavailable instead of using
                        // a service that rejected API 3 in-app items.
                        service = null;
                        result = new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing v3 not supported");
                    } else {
                        result = new BillingResult(RESULT_OK, "Setup successful");
                    }
                } catch (Exception e) {
                    service = null;
                    result = new BillingResult(RESULT_ERROR, "Setup failed: " + e);
                }
                // The listener is called once and then dropped, so a later reconnect does not
                // report setup again.
                if (setupListener != null) {
                    setupListener.onSetupFinished(result);
                    setupListener = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Until onServiceConnected runs again, every call reports billing as unavailable.
                service = null;
            }
        };
    }

    /**
     * Binds Google Play's billing service; the listener then hears whether billing works.
     */
    public final void startSetup(SetupListener listener) {
        setupListener = listener;
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // Without a binding, the callback runs directly with a null binder on the calling
            // thread, so the listener still gets a result.
            connection.onServiceConnected(null, null);
        }
    }

    /**
     * Reads the owned purchases and the details of the given SKUs on a worker thread.
     */
    public final void queryInventoryAsync(final List<String> skus, final InventoryListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    result = queryInventory(inventory, skus);
                } catch (Exception e) {
                    // Remote, JSON and parse failures all end up here as RESULT_ERROR. The
                    // listener still receives whatever inventory was filled so far.
                    result = new BillingResult(RESULT_ERROR, "Error refreshing inventory: " + e);
                }
                final BillingResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInventoryLoaded(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills the inventory in two phases: owned purchases page by page, then SKU details. The first
     * non-OK response code is returned unchanged.
     */
    private BillingResult queryInventory(Inventory inventory, List<String> skus) throws Exception {
        IInAppBillingService s = service;
        if (s == null) {
            return new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable");
        }
        String continuation = null;
        do {
            // Each page may carry a continuation token, and a null or empty token ends the loop.
            Bundle owned = s.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuation);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != RESULT_OK) {
                return new BillingResult(response, "Error reading owned items");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Entries whose signature fails verify are skipped without an error. Purchases are
            // keyed by sku, so a repeated sku keeps the last one.
            for (int i = 0; data != null && signatures != null && i < data.size(); i++) {
                if (verify(data.get(i), signatures.get(i))) {
                    Purchase purchase = new Purchase(data.get(i));
                    inventory.purchases.put(purchase.sku, purchase);
                }
            }
            continuation = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuation != null && continuation.length() > 0);

        // Google Play gives the details of at most 20 SKUs per call.
        for (int from = 0; from < skus.size(); from += 20) {
            Bundle query = new Bundle();
            // Example: 45 SKUs are sent as the slices 0 to 20, 20 to 40 and 40 to 45. An empty
            // list makes no call at all.
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus.subList(from, Math.min(from + 20, skus.size()))));
            Bundle details = s.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
            int response = details.getInt("RESPONSE_CODE");
            if (response != RESULT_OK) {
                return new BillingResult(response, "Error reading SKU details");
            }
            ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
            for (int i = 0; list != null && i < list.size(); i++) {
                // Details are keyed by the productId inside each JSON entry, not by the requested
                // SKU string.
                String sku = new JSONObject(list.get(i)).getString("productId");
                inventory.skuDetails.put(sku, new SkuDetails(sku, list.get(i)));
            }
        }
        return new BillingResult(RESULT_OK, "Inventory refresh successful");
    }

    /**
     * Starts Google Play's buy screen; its answer comes to handleActivityResult, then to the
     * callback.
     */
    public final void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, PurchaseCallback callback, String extraData) {
        // Failures before the buy screen opens call the callback immediately, on the calling
        // thread.
        IInAppBillingService s = service;
        if (s == null) {
            callback.onPurchaseFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"), null);
            return;
        }
        try {
            Bundle buy = s.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
            int response = buy.getInt("RESPONSE_CODE");
            if (response != RESULT_OK) {
                callback.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent intent = buy.getParcelable("BUY_INTENT");
            // Stored before the activity starts, so handleActivityResult can match the result to
            // this flow.
            this.requestCode = requestCode;
            this.purchaseCallback = callback;
            activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Cleared so that a later activity result with this request code is not reported a
            // second time.
            purchaseCallback = null;
            callback.onPurchaseFinished(new BillingResult(RESULT_ERROR, "Failed to launch purchase flow: " + e), null);
        }
    }

    /**
     * Returns false for results of other requests. A purchase reaches the callback only with a
     * valid signature.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PurchaseCallback callback = purchaseCallback;
        // Example: a result for code 1001 while the flow used 1002 returns false and leaves the
        // callback pending.
        if (requestCode != this.requestCode || callback == null) {
            return false;
        }
        // Cleared before reporting, so each flow gets exactly one answer.
        purchaseCallback = null;
        if (data == null) {
            callback.onPurchaseFinished(new BillingResult(RESULT_ERROR, "Null data in purchase result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as success.
        int response = data.getIntExtra("RESPONSE_CODE", RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Example: a result of RESULT_CANCELED with response 0 reaches the callback as
        // RESULT_ERROR (6). A non-zero response is passed on as it is.
        if (resultCode != Activity.RESULT_OK || response != RESULT_OK) {
            callback.onPurchaseFinished(new BillingResult(response != RESULT_OK ? response : RESULT_ERROR, "Purchase not completed"), null);
        } else if (purchaseData == null || signature == null || !verify(purchaseData, signature)) {
            callback.onPurchaseFinished(new BillingResult(RESULT_ERROR, "Signature verification failed"), null);
        } else {
            try {
                // The Purchase constructor parses the JSON. A parse failure becomes RESULT_ERROR
                // with no purchase.
                callback.onPurchaseFinished(new BillingResult(RESULT_OK, "Success"), new Purchase(purchaseData));
            } catch (Exception e) {
                callback.onPurchaseFinished(new BillingResult(RESULT_ERROR, "Failed to parse purchase data"), null);
            }
        }
        return true;
    }

    /**
     * Consumes a bought purchase so that it can be bought again.
     */
    public final void handlePurchase(Purchase purchase, ConsumeListener listener) {
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        consumeAsync(purchases, listener);
    }

    /**
     * Consumes the purchases on a worker thread; the listener gets one result per purchase.
     */
    public final void consumeAsync(final List<Purchase> purchases, final ConsumeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BillingResult> results = new ArrayList<BillingResult>();
                for (Purchase purchase : purchases) {
                    // Read once per purchase, so a disconnect partway through makes only the
                    // remaining purchases fail as unavailable.
                    IInAppBillingService s = service;
                    int response;
                    try {
                        response = s == null ? RESULT_BILLING_UNAVAILABLE
                                : s.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
                    } catch (Exception e) {
                        response = RESULT_ERROR;
                    }
                    // results keeps the order of purchases, one entry each, so the same index
                    // pairs a result with its purchase.
                    results.add(new BillingResult(response, response == RESULT_OK ? "Successful consume of sku " + purchase.sku : "Error consuming sku " + purchase.sku));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumed(purchases, results);
                    }
                });
            }
        }).start();
    }

    public final void dispose() {
        // After dispose the service is null, so further calls report billing as unavailable and
        // late activity results find no callback.
        if (bound) {
            context.unbindService(connection);
            bound = false;
        }
        service = null;
        setupListener = null;
        purchaseCallback = null;
    }

    /**
     * Checks Google Play's SHA1withRSA signature over the purchase data with the app's public key.
     */
    private boolean verify(String purchaseData, String signature) {
        try {
            Signature check = Signature.getInstance("SHA1withRSA");
            // The key is decoded on every call. A bad key, bad Base64 or a malformed signature
            // throws and counts as not verified.
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            check.update(purchaseData.getBytes("UTF-8"));
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
