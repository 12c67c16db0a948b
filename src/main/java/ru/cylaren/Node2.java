/*
 * Plain mutable record of a named node's size, position, flags, data and visibility.
 */
package ru.cylaren;

public final class Node2 {
	public String name;
	public int width;
	public int height;
	public int x;
	public int y;
	public int flags;
	public Object data;
	public boolean visible;
}
