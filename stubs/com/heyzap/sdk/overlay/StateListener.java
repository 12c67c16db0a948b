// Stand-in for the Heyzap SDK's ad state listener, told of each state change of its controller.
package com.heyzap.sdk.overlay;

public abstract class StateListener {
    protected final AdController controller;

    public StateListener(AdController controller) {
        this.controller = controller;
    }

    public abstract void onStateChanged(AdState newState);
}
