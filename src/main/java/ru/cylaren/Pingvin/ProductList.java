/*
 * Holds a plain array of strings with no behaviour of its own.
 */
package ru.cylaren.Pingvin;

final class ProductList {
	String[] values;
}
