/*
 * Immutable pair of a response code and a message, built by BillingHelper. isSuccess compares the
 * code with RESULT_OK, so any other code counts as a failure, RESULT_BILLING_UNAVAILABLE (3)
 * included. toString shows both the message and the code.
 */
package ru.cylaren.GameEngine.billing;

/**
 * The outcome of a billing call: Google Play's response code (0 is success) and a message.
 */
public final class BillingResult {
    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public final boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
