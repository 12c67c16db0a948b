/*
 * Runnable that shows the engine's noticeMessage text as a long toast over FishMenu's activity;
 * the text is read when it runs.
 */
package ru.cylaren.Pingvin;

import android.widget.Toast;

final class ToastRunnableNotice implements Runnable {
    final FishMenu fishMenu;

    ToastRunnableNotice(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        Toast.makeText(this.fishMenu.activity, App.instance.engine.noticeMessage.text, Toast.LENGTH_LONG).show();
    }
}
