/*
 * Runs BillingHelper through setup, one purchase and its consumption against PlayBilling, an
 * in-process billing service that Robolectric binds in place of Google Play's. A fresh RSA key
 * pair is made for each run. The helper gets the public half, and the purchase answer is signed
 * with the private half, so its signature matches the key the helper was given. Results records
 * what each callback receives. Before asserting, the test idles the main looper, because setup,
 * the purchase result and the consume result all reach the callbacks only after that.
 */
package ru.cylaren.GameEngine.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    static final String SKU = "fish_pack";
    static final int REQUEST = 9999;

    /**
     * One object serves as all three listeners. consumed is volatile because the test polls it in
     * a sleep loop, where it may be written from a thread other than the test's.
     */
    static final class Results implements SetupListener, PurchaseCallback, ConsumeListener {
        BillingResult setup, bought;
        Purchase purchase;
        volatile List<BillingResult> consumed;

        public void onSetupFinished(BillingResult result) { setup = result; }
        public void onPurchaseFinished(BillingResult result, Purchase p) { bought = result; purchase = p; }
        public void onConsumed(List<Purchase> purchases, List<BillingResult> results) { consumed = results; }
    }

    /** Google Play's billing service as a test runs it: everything may be bought. */
    static final class PlayBilling extends IInAppBillingService.Stub {
        final Context context;
        volatile String consumedToken;

        PlayBilling(Context context) { this.context = context; }

        /**
         * Every call answers 0, the billing API's OK code, so setup and consumption always
         * succeed.
         */
        public int isBillingSupported(int api, String pkg, String type) { return 0; }
        public Bundle getSkuDetails(int api, String pkg, String type, Bundle skus) { return new Bundle(); }
        public Bundle getPurchases(int api, String pkg, String type, String token) { return new Bundle(); }
        public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
            Bundle b = new Bundle();
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        public int consumePurchase(int api, String pkg, String token) { consumedToken = token; return 0; }
    }

    @Test
    public void withBillingServicePurchaseComesBackAndIsConsumed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBilling play = new PlayBilling(activity);
        // Robolectric's shadow application matches this action and package and hands play back as
        // the bound service when the helper binds.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "BillingService"), play);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();

        Results r = new Results();
        // The helper receives the X.509-encoded public key as a single line of Base64, with no
        // line breaks.
        BillingHelper helper = new BillingHelper(activity, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        helper.initialize();
        helper.startSetup(r);
        // The service connection arrives through the main looper, so setup finishes only once the
        // looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.setup.isSuccess());

        helper.launchPurchaseFlow(activity, SKU, "inapp", REQUEST, r, "");
        assertNotNull(shadowOf(activity).getLastIntentSenderRequest());

        // Google Play's buy screen answers with the signed purchase.
        String data = "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"token-1\"}";
        // The signature is made over the same UTF-8 bytes that travel as INAPP_PURCHASE_DATA, so
        // the helper verifies exactly the text it parses.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        // The result is taken as the helper's own because its request code matches the REQUEST
        // passed to launchPurchaseFlow.
        assertTrue(helper.handleActivityResult(REQUEST, Activity.RESULT_OK, answer));
        assertTrue(r.bought.isSuccess());
        assertEquals(SKU, r.purchase.getSku());

        helper.handlePurchase(r.purchase, r);
        for (int i = 0; i < 500 && r.consumed == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(r.consumed.get(0).isSuccess());
        assertEquals("token-1", play.consumedToken);
        // Releases the helper once the assertions are done.
        helper.dispose();
    }
}
