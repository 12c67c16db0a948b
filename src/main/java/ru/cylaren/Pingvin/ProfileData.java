/*
 * Plain holder for a type string and the from id and name.
 */
package ru.cylaren.Pingvin;

final class ProfileData {
	String	type;
	String	fromId;
	String	fromName;
}
