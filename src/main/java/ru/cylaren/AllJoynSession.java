/*
 * Holds a shared node array and a bus thread, and loads the alljoyn_java native library once at
 * class initialization.
 */
package ru.cylaren;

public final class AllJoynSession {
	
	public volatile NodeArray nodes;
	
	volatile StoppableThread busThread;

			static String busName = "com.my.well.known.name";
			
	public final void stop() {
		
		if (busThread != null) {
			busThread.stopRequested = true;
			busThread.interrupt();
			try {
				// An interrupt during this wait is swallowed.
				busThread.join();
			} catch (InterruptedException ignored) {
			}
		}
		busThread = null;
	}
	
	static {
        System.loadLibrary("alljoyn_java");
    }
}
