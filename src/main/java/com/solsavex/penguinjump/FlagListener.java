package com.solsavex.penguinjump;

/**
 * Request initializer that turns gzip content off on each request when gzip is not enabled.
 */
final class FlagListener implements com.google.api.client.googleapis.services.GoogleClientRequestInitializer
{
    /*
     * The state of the flag.
     */
    private final boolean enabled;
    
    FlagListener(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    /**
     * Turns gzip content off only when this initializer was built with false.
     */
    @Override public final void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request)
    {
        if(!enabled)
        {
            request.setDisableGZipContent(true);
        }
    }
}
