package com.solsavex.penguinjump;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * The push service. The base service delivers no message, so it has nothing to do.
 */
public final class GCMIntentService extends GCMBaseIntentService
{
}
