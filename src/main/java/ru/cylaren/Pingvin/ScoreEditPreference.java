/*
 * Edit-text preference whose dialog title is a CVar key. A confirmed entry is trimmed, parsed as a
 * float and stored; text that fails to parse is replaced with the key's current value.
 */
package ru.cylaren.Pingvin;

import android.content.Context;
import android.preference.EditTextPreference;

import ru.cylaren.GameEngine.CVar;

final class ScoreEditPreference extends EditTextPreference {
	ScoreEditPreference(Context context) {
		super(context);
	}

	@Override
	protected final void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			try {
				String key = (String) getDialogTitle();
				float value = Float.valueOf(getText().trim());
				CVar.setValue(key, value);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				setText("" + CVar.registry.get(this.getDialogTitle()).value);
			}
		}
	}
};
