/*
 * Posts collected runnables to the plugin's Handler when executed.
 */
package tv.zalvetra.console.api;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class HandlerRunnableQueue extends ApiRequestHandler {
	
	List pendingRunnables = new LinkedList();
	final HandlerPlugin plugin;

	public HandlerRunnableQueue(HandlerPlugin _plugin, ApiRequest _request) {
		super(_request);
		plugin = _plugin;
	}

	@Override
	public void execute() {
		// Entries remain in pendingRunnables after posting, so each execute posts the whole list
		// again in insertion order.
		Iterator it = pendingRunnables.iterator();
		while( it.hasNext() ) {
			Runnable answer = (Runnable) it.next();
			
			plugin.handler.post(answer);
		}
	}
}
