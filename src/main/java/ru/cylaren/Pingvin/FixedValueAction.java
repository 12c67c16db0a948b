/*
 * Actor that only carries an integer set at construction; touches are ignored.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public class FixedValueAction extends BasicActor {
    public int value = 0;

    public FixedValueAction(int i) {
        this.value = i;
    }

    @Override
    final void onTouched(GameObject other) {
    }
}
