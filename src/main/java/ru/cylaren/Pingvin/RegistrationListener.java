/*
 * Records the license check outcome in default shared preferences under "registered". An allowed
 * check sets it true, and a denial sets it false only for error code 561. Other denial codes and
 * application errors leave the stored value unchanged.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.vending.licensing.LicenseCheckerCallback;

final class RegistrationListener implements LicenseCheckerCallback {
	final Engine engine;	
	RegistrationListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
    public final void allow(int reason) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
        preferences.putBoolean("registered", true);
        // commit writes synchronously on the calling thread.
        preferences.commit();
    }

	@Override
    public final void dontAllow(int errorCode) {
        if (errorCode == 561) {
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
            preferences.putBoolean("registered", false);
            preferences.commit();
        }
    }

	@Override
    public final void applicationError(int errorCode) {
    }
}
