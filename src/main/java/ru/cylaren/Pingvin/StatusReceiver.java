/*
 * Records purchase broadcasts in a private preferences file and later turns them into engine
 * purchases. onReceive appends each broadcast whose billing_status is 2 as an indexed entry and
 * sets pendingRefresh. When that flag is set, restorePendingPurchases parses every entry into a
 * PurchaseRecord on engine.productQueue and resets the count. The shared lock stops an append from
 * interleaving with a drain. pendingRefresh starts true, so the first drain also picks up entries
 * stored earlier.
 */
package ru.cylaren.Pingvin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class StatusReceiver extends BroadcastReceiver {

    static Object lock = new Object();
    static volatile boolean pendingRefresh = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();

        int billing_status = b.getInt("billing_status");
        String str2;
        if (billing_status == 2) {
            str2 = b.getString("service_id");
            String str3 = b.getString("product_name");

            synchronized (lock) {
                SharedPreferences p = context.getSharedPreferences("ru.cylaren.Pingvin.StatusReceiver", 0);
                // num_buy is both the entry count and the next free index.
                int numBuy = p.getInt("num_buy", 0);

                SharedPreferences.Editor e = p.edit();
                e.putInt("num_buy", numBuy + 1);
                e.putString("buy_service_id_" + numBuy, str2);
                e.putString("buy_product_name_" + numBuy, str3);
                e.commit();

                pendingRefresh = true;
            }
        }
    }

    static void restorePendingPurchases(Context context, Engine engine) {

        // The unlocked check of the volatile flag skips the lock when nothing was recorded; the
        // flag is cleared only inside the lock.
        if (pendingRefresh) {
            synchronized(lock) {
                SharedPreferences p = context.getSharedPreferences("ru.cylaren.Pingvin.StatusReceiver", 0);
                int numBuy = p.getInt("num_buy", 0);

                for (int i = 0; i < numBuy; i++) {
                    String str2 = p.getString("buy_product_name_" + i, "");
                    if (str2.length() == 0) {
                        Engine.logError("Error", "Fortumo", "str2.length() == 0");
                    } else {
                        // Product names hold "<productId>_<count>", so "3_100" gives product 3 and
                        // count 100. Names without '_' or with non-numeric parts are logged and
                        // skipped.
                        int x = str2.indexOf('_');

                        if (x != -1) {

                            int productId;
                            int count;
                            try {
                                productId = Integer.parseInt(str2.substring(0, x));
                                count = Integer.parseInt(str2.substring(x + 1));
                            } catch (Exception e) {
                                Engine.logError("Error", "Fortumo", "str2.substring(x+1): " + str2);
                                continue;
                            }

                            if (count == -1) {
                                continue;
                            }

                            try {
                                engine.productQueue.put(new PurchaseRecord(count, productId, "Fortumo"));
                            } catch (InterruptedException e1) {
                                Engine.logError("Error", "Fortumo", "mProducts is full!");
                            }

                            // An interrupted put drops that purchase, yet unlockNoAds still runs.
                            Engine.unlockNoAds();
                        } else {
                            Engine.logError("Error", "Fortumo", "x == -1: " + str2);
                        }

                    }
                }

                SharedPreferences.Editor e = p.edit();
                // Resetting the count discards every entry, malformed ones included; the old keys
                // stay until later appends overwrite them.
                e.putInt("num_buy", 0);
                e.commit();

                pendingRefresh = false;
            }
        }
    }
}
