package com.solsavex.penguinjump;

/**
 * Listener that sets the flag on the given option when it is not enabled.
 */
final class FlagListener implements com.google.a.a.b.c.e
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
     * Calls the option with true only when this listener is not enabled.
     */
    @Override public final void a(com.google.a.a.b.c.c<?> option)
    {
        // A listener built with true never touches the option. Only one built with false makes the
        // call.
        if(!enabled)
        {
            option.a(true);
        }
    }
}
