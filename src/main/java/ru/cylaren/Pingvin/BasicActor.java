/*
 * Default interaction hooks for game components: never blocking, always interacting, ignoring
 * touches, with subclasses overriding them.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.Component;
import ru.cylaren.GameEngine.GameObject;

public class BasicActor extends Component
{
	boolean isBlocking(GameObject entity)
	{
		return false;
	}

	boolean canInteract(GameObject entity)
	{
		return true;
	}

	void onTouched(GameObject entity)
	{
	}

	public float scale = 1f;
}
