/*
 * Reinitializes the activity's ads, then sets introSkipRequested on the owning FishMenu.
 */
package ru.cylaren.Pingvin;

final class ReloadRunnable implements Runnable {
    final FishMenu fishMenu;

    ReloadRunnable(FishMenu param) {
        this.fishMenu = param;
    }

    @Override
    public final void run() {
        this.fishMenu.activity.initAds();
        this.fishMenu.introSkipRequested = true;
    }
}
