/*
 * Public holder for the Node2 items that AllJoynSession.nodes refers to.
 */
package ru.cylaren;

public final class NodeArray {
	public Node2[] items;
}
