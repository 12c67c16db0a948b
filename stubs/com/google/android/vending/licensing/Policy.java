// Stand-in for Google's licence verification library (LVL): the policy type and its refusal reason.
package com.google.android.vending.licensing;

/**
 * Lacks LVL's allowAccess and processServerResponse and its other reason codes.
 */
public interface Policy {
    int NOT_LICENSED = 0x231;
}
