package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.a.a.m;

final class RegistrationListener implements m {
	final Engine engine;	
	RegistrationListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
    public final void a() {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
        preferences.putBoolean("registered", true);
        preferences.commit();
    }

	@Override
    public final void a(int errorCode) {
        // Only this error code clears the flag; any other error leaves the stored value unchanged.
        if (errorCode == 561) {
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
            preferences.putBoolean("registered", false);
            preferences.commit();
        }
    }
}
