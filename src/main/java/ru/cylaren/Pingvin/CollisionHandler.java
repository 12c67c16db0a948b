/*
 * Passes each collision pair to the BasicActor components of both objects, so each actor's
 * onTouched receives the other object. An object that is null or has no actor is skipped on its
 * own side, and the other side's actor may then receive null.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.CollisionListener;
import ru.cylaren.GameEngine.GameObject;

final class CollisionHandler extends CollisionListener {
    CollisionHandler() {
    }

    @Override
    public final void onCollision(GameObject gameObject, GameObject gameObject2) {
        BasicActor basicActor;

        if (gameObject != null) {
            basicActor = gameObject.getComponent(BasicActor.class);
        } else {
            basicActor = null;
        }

        BasicActor basicActor2 = gameObject2 != null ? gameObject2.getComponent(BasicActor.class) : null;
        if (basicActor != null) {
            basicActor.onTouched(gameObject2);
        }

        if (basicActor2 != null) {
            basicActor2.onTouched(gameObject);
        }
    }
}
