package ru.cylaren.Pingvin.wallpaper;

/**
 * Describes contact of two sprites
 *
 */
final class Contact
{				
	/**
	 * Pooled pair record. addPair overwrites first and second each time the contact is reused.
	 */
	@SuppressWarnings("all")
	final WallpaperScene owner;
	public Sprite first;
	public Sprite second;
		
	Contact(WallpaperScene owner)
	{
		this.owner = owner;
	}
}
