/*
 * Drives the in-app purchase paths end to end under Robolectric. Each test launches the game
 * through GameHost and opens the purchase dialog for a product number the way the menus do. It
 * then clicks one of the dialog's rows, or feeds in the answer a payment service would send, and
 * runs game frames so the game thread applies the result. Only then does it check the fish
 * balance, the unlocked items and the ad setting. The Google Play case runs under PlayApp, whose
 * onCreate registers a PlayBilling binder before the game binds billing; the other tests run under
 * GameHost.HostApp, where no billing service answers.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.getjar.sdk.response.PurchaseSucceededResponse;

import com.android.vending.billing.IInAppBillingService;
import com.solsavex.penguinjump.paid.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.cylaren.GameEngine.DeviceGLES20;

/** The purchase dialog PingvinActivity opens, its rows, and the purchases FishMenu applies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class PurchaseTest {

    @After
    public void tearDown() {
        // The billed payment in fortumoAndGetJarPurchasesAreAppliedOnce turns ads off, and this
        // static setting would otherwise carry into later tests, which assert that ads are still
        // on.
        Engine.noAdsSetting.setIntValue(0);
    }

    /** The purchase dialog for product n, opened as the menus open it. */
    private static AlertDialog openDialog(GameHost game, int n) {
        game.activity.showPurchaseDialog(n);
        // The wait must succeed before the engine's purchaseDialog field is read; a false result
        // fails the test here instead of returning whatever that field holds.
        assertTrue(game.waitForPurchaseDialog());
        AlertDialog dialog = App.instance.engine.purchaseDialog;
        return dialog;
    }

    @Test
    public void boosterPaidWithFishIsUnlocked() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Tops the balance up to exactly 10 fish whatever it started at, e.g. 3 fish plus 7
            // added, so after the 5-fish price the balance check below expects 5.
            game.activity.gameState.inventory.addItem(15, 10 - game.fish());
            AlertDialog dialog = openDialog(game, 7); // starfish power-up, 5 fish
            // Product 7 is sold for fish only: the dialog has no Google row, and its fish price
            // text reads 5.
            assertNull(dialog.findViewById(R.id.layout_consumable_google));
            assertEquals("5", ((TextView) dialog.findViewById(R.id.textPriceFish)).getText().toString());
            dialog.findViewById(R.id.layout_consumable_fish).performClick();
            // Choosing the fish row closes the dialog at once, but the purchase is applied on the
            // game thread, hence the frames run before the balance and unlock checks.
            assertFalse(dialog.isShowing());
            game.runFrames(3);
            assertEquals(5, game.fish());
            assertTrue(game.activity.gameState.inventory.isUnlocked(3));
            // Fish are the game's own currency: ads stay on.
            assertFalse(App.instance.engine.isAdsDisabled());
        } finally {
            game.close();
        }
    }

    @Test
    public void paidRowsWithoutTheirServicesBuyNothing() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Saved so the end of the test can show that neither failed row added fish.
            int fish = game.fish();
            // Samsung's item list names the first fish pack (the stand-in lists none by itself).
            ArrayList<com.samsungapps.plasma.n> items = new ArrayList<com.samsungapps.plasma.n>();
            // The item pairs an id with the engine's first booster id and a price; the price text
            // asserted on the plasma row below comes from this list handed to engine.a.
            items.add(new com.samsungapps.plasma.n("plasma-1", App.instance.engine.boosterIds[0], "$0.99"));
            App.instance.engine.a(0, items);
            AlertDialog dialog = openDialog(game, 0); // 10 fish for money
            // Product 0 is sold for money only, so the dialog has no fish row.
            assertNull(dialog.findViewById(R.id.layout_consumable_fish));
            assertEquals("$0.99", ((TextView) dialog.findViewById(R.id.textPricePlasma)).getText().toString());
            dialog.findViewById(R.id.layout_consumable_plasma).performClick();
            game.runFrames(3);
            // With no plasma service to take the order, clicking that row ends only in a toast
            // with this text.
            assertEquals("SERVICE_UNAVAILABLE", ShadowToast.getTextOfLatestToast());
            dialog.findViewById(R.id.layout_consumable_google).performClick();
            game.runFrames(5);
            // BillingHelper answered the purchase listener: billing unavailable.
            assertNotNull(App.instance.engine.googleCheckout);
            assertFalse(App.instance.engine.purchasePending);
            // No buy screen was launched, nothing is left pending and the fish balance is
            // unchanged.
            assertNull(shadowOf(game.activity).getLastIntentSenderRequest());
            assertEquals(fish, game.fish());
            assertFalse(App.instance.engine.isAdsDisabled());
        } finally {
            game.close();
        }
    }

    /** Google Play's billing service as a test runs it: everything may be bought. */
    static final class PlayBilling extends IInAppBillingService.Stub {
        volatile boolean queried;
        volatile String consumedToken;

        public int isBillingSupported(int api, String pkg, String type) { return 0; }
        /**
         * Marks that the game queried product details; the returned Bundle is empty and carries no
         * details.
         */
        public Bundle getSkuDetails(int api, String pkg, String type, Bundle skus) { queried = true; return new Bundle(); }
        public Bundle getPurchases(int api, String pkg, String type, String token) { return new Bundle(); }
        public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
            Bundle b = new Bundle();
            // The game launches the PendingIntent stored under BUY_INTENT, which Robolectric
            // records as the activity's last intent sender request; newer platform levels require
            // a PendingIntent to declare its mutability.
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        /**
         * Records the token the game consumes; googlePurchaseSignedWithAnotherKeyIsRefused expects
         * it to stay null.
         */
        public int consumePurchase(int api, String pkg, String token) { consumedToken = token; return 0; }
    }

    /** A device with Google Play: its billing service is there before the game's start-up thread binds it. */
    public static final class PlayApp extends GameHost.HostApp {
        /**
         * Static so the test method can reach the binder this application instance created.
         */
        static PlayBilling play;

        @Override
        public void onCreate() {
            play = new PlayBilling();
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            // Registered before super.onCreate so that the billing bind made during the game's
            // start-up is answered with this binder.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                    bind, new ComponentName("com.android.vending", "BillingService"), play);
            super.onCreate();
        }
    }

    @Test
    @Config(application = PlayApp.class)
    public void googlePurchaseSignedWithAnotherKeyIsRefused() throws Exception {
        PlayBilling play = PlayApp.play;
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            Engine engine = App.instance.engine;
            // Runs up to 200 frames until start-up has queried product details and no purchase is
            // pending, so the click below starts a fresh purchase.
            for (int i = 0; i < 200 && (!play.queried || engine.purchasePending); i++) game.runFrames(1);
            assertTrue(play.queried);
            int fish = game.fish();
            openDialog(game, 0).findViewById(R.id.layout_consumable_google).performClick();
            assertNotNull(shadowOf(game.activity).getLastIntentSenderRequest());

            // Google Play's buy screen answers with a purchase signed by a key that is not the
            // game's: the game's key is a placeholder, so no purchase can pass its check.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A fresh 1024-bit RSA key pair on every run: the signature is valid for the data but
            // made with a key the game does not hold.
            generator.initialize(1024);
            KeyPair keys = generator.generateKeyPair();
            String data = "{\"productId\":\"fish_pack_1\",\"purchaseToken\":\"token-1\"}";
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            signer.update(data.getBytes("UTF-8"));
            // Shaped like a buy screen's result: response code 0, the purchase JSON and its Base64
            // signature without line breaks, delivered with the engine's own request code so the
            // activity hands it to billing.
            Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
            game.activity.onActivityResult(engine.purchaseRequestCode, Activity.RESULT_OK, answer);
            game.runFrames(10);
            // Refusal means nothing is consumed, nothing is queued, and neither the fish balance
            // nor the ad setting changes.
            assertFalse(engine.purchasePending);
            assertNull(play.consumedToken);
            assertTrue(engine.productQueue.isEmpty());
            assertEquals(fish, game.fish());
            assertFalse(engine.isAdsDisabled());
        } finally {
            game.close();
        }
    }

    @Test
    public void fortumoAndGetJarPurchasesAreAppliedOnce() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Baseline for the two balance checks below.
            int fish = game.fish();
            // A payment still pending changes nothing.
            Intent pending = new Intent("mp.info.PAYMENT_STATUS_CHANGED").putExtra("billing_status", 1)
                    .putExtra("service_id", "service").putExtra("product_name", "0_1");
            game.activity.sendBroadcast(pending);
            game.runFrames(5);
            assertEquals(fish, game.fish());

            // Billed: product 1 (30 fish) for the current level (0).
            Intent billed = new Intent("mp.info.PAYMENT_STATUS_CHANGED").putExtra("billing_status", 2)
                    .putExtra("service_id", "service").putExtra("product_name", "0_1");
            game.activity.sendBroadcast(billed);
            game.runFrames(10);
            assertEquals(fish + 30, game.fish());
            // A paid pack also turns ads off, which tearDown undoes.
            assertTrue(App.instance.engine.isAdsDisabled());
            // Ten more frames with no new payment leave the balance at fish + 30, so the billed
            // broadcast was applied only once.
            game.runFrames(10);
            assertEquals(fish + 30, game.fish());

            // GetJar's answer names product 7 (the starfish power-up).
            Engine$RewardsReceiver getJar = new Engine$RewardsReceiver();
            // Built directly and handed the running engine, so onReceiveResult acts on this game.
            getJar.engine = App.instance.engine;
            Bundle result = new Bundle();
            // The response travels under the purchase key, and its string is the product number.
            result.putSerializable("purchase", new PurchaseSucceededResponse("7"));
            getJar.onReceiveResult(0, result);
            game.runFrames(3);
            // Product 7 gives the same unlock as the fish purchase in
            // boosterPaidWithFishIsUnlocked.
            assertTrue(game.activity.gameState.inventory.isUnlocked(3));

            // Product 5 opens the stage chest again: at 25 levels, the first pack's bit 0.
            LevelManager.maxLevels[0].setIntValue(25);
            // Setting rewards to 1 sets only bit 0, so the drop to 0 shows that product 5 cleared
            // exactly that bit.
            LevelManager.rewards.setIntValue(1);
            result.putSerializable("purchase", new PurchaseSucceededResponse("5"));
            getJar.onReceiveResult(0, result);
            game.runFrames(3);
            assertEquals(0, LevelManager.rewards.intValue);
        } finally {
            game.close();
            // maxLevels is static and was raised to 25 above, so it is reset here even when an
            // assertion fails.
            LevelManager.maxLevels[0].setIntValue(0);
        }
    }
}
