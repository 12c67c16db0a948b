/*
 * Handles a finished purchase. It clears the engine's pending flag first, logs and stops on
 * failure, and otherwise passes the purchase to the checkout handler if its SKU matches an entry
 * in the engine's price list.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.billing.PurchaseCallback;
import ru.cylaren.GameEngine.billing.BillingResult;
import ru.cylaren.GameEngine.billing.Purchase;

final class PurchaseListener implements PurchaseCallback
{
	@Override
	public final void onPurchaseFinished( final BillingResult result, final Purchase info )
	{
		engine.purchasePending = false;
		if ( result.isFailure() )
		{
			Engine.logError( "Error", "result.isFailure()", result.getMessage() );
			return;
		}

		for ( int i = 0; i != engine.googlePrices.length; i++ )
		{
			// Stops at the first matching SKU. Handler exceptions are logged and not rethrown.
			if ( info.getSku().equals( engine.googlePrices[i] ) )
			{
				try
				{
					engine.googleCheckout.handlePurchase( info, engine.plasmaListener );
				}
				catch ( Exception e ) 
				{
					Engine.logError( "Error", "createGoogleCheckout3", e.getMessage() );
				}
				break;
			}
		}
	}
	
	PurchaseListener( final Engine enr )
	{
		engine = enr;
	}

	final Engine engine;
}
