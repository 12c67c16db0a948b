/*
 * Started on its own thread by FriendsCallback when no profile id arrived; it calls
 * restoreAvatarUsers on the activity.
 */
package ru.cylaren.Pingvin;

final class RetryMeTask implements Runnable {
    final FriendsCallback callback;

    RetryMeTask(FriendsCallback friendsCallback) {
        this.callback = friendsCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.restoreAvatarUsers();
    }
}
