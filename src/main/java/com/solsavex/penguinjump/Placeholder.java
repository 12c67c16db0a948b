/*
 * An empty public final class with no members or behaviour.
 */
package com.solsavex.penguinjump;

final public class Placeholder
{
}
