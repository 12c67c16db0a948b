/*
 * Turns a result bundle carrying a GetJar purchase into a queued reward on the owning Engine. Each
 * PurchaseSucceededResponse in the bundle has its product id matched against booster slot numbers.
 * A match puts a "Gold" PurchaseRecord on the engine's productQueue and turns on the no-ads
 * setting.
 */
package ru.cylaren.Pingvin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.getjar.sdk.response.PurchaseSucceededResponse;

public class Engine$RewardsReceiver
    extends ResultReceiver
{
    Engine engine;
    
    /**
     * A null Handler makes ResultReceiver run onReceiveResult on whatever thread calls send.
     */
    protected Engine$RewardsReceiver()
    {
        super((android.os.Handler)null);
    }
    
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData)
    {
        // engine must already be set when a result arrives; a null engine throws here for any
        // bundle that holds a purchase.
        for(String key : resultData.keySet())
        {
            Object value = resultData.get(key);
            
            if(value instanceof PurchaseSucceededResponse)
            {
                PurchaseSucceededResponse purchase = (PurchaseSucceededResponse)value;
                
                int i;
                // Ids are compared with the slot index written as text, not with the contents of
                // boosterIds. Product id "2" matches i = 2 when there are at least three slots.
                for(i = 0; i < engine.boosterIds.length; i++)
                {
                    String boosterId = "" + i;
                    
                    if(boosterId.equals(purchase.getProductId()))
                        break;
                }
                
                if(i < engine.boosterIds.length)
                {
                    try
                    {
                        // put blocks while the 128-slot queue is full. If the thread is
                        // interrupted, the error is logged and no-ads is still unlocked below.
                        engine.productQueue.put(new PurchaseRecord(i, 0, "Gold"));
                    }
                    catch(InterruptedException ex)
                    {
                        Engine.logError("Error", "getjar", "mProducts is full");
                    }
                    
                    Engine.unlockNoAds();
                }
            }
        }
    }
}
