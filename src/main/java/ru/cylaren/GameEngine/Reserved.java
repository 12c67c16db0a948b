/*
 * An empty final class with no members.
 */
package ru.cylaren.GameEngine;

public final class Reserved {
}
