/*
 * Thread carrying a volatile stop flag that AllJoynSession.stop() sets before interrupting it.
 */
package ru.cylaren;

final class StoppableThread extends Thread {
	
	  volatile boolean stopRequested;
	  
	  public final void run() {
	      
	  }

}
