/*
 * User id, name and score; volatile for reads across threads.
 */
package ru.cylaren.Pingvin;

final class UserInfo {
	volatile String	id;
	volatile String	name;
	volatile int	score;
}
