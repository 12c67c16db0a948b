/*
 * Runnable that reads the engine's alertMessage when run and shows it as a long toast on the
 * menu's activity.
 */
package ru.cylaren.Pingvin;

import android.widget.Toast;

final class ToastRunnableAlertSecond implements Runnable {
    final FishMenu fishMenu;

    ToastRunnableAlertSecond(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        Toast.makeText(this.fishMenu.activity, App.instance.engine.alertMessage.text, Toast.LENGTH_LONG).show();
    }
}
