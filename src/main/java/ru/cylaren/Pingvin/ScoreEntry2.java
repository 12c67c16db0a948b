/*
 * Friend score entry holding user id, name and a timestamp starting at -1.
 */
package ru.cylaren.Pingvin;

final class ScoreEntry2 {
	String userId;
	String userName;
	long timestamp = -1;
}
