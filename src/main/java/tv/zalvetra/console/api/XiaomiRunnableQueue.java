/*
 * Holds a list of runnables plus the running and accepting flags that QueueDrainer reads; the
 * drainer is created once here, and execute does nothing.
 */
package tv.zalvetra.console.api;

import java.util.LinkedList;
import java.util.List;

class XiaomiRunnableQueue extends ApiRequestHandler {
	
	boolean running;
	boolean accepting = true;
	Runnable drainer;
	final XiaomiPlugin plugin;
	final List queue = new LinkedList();

	public XiaomiRunnableQueue(XiaomiPlugin _plugin,
			ApiRequest _request) {
		super(_request);

		plugin = _plugin;
		drainer = new QueueDrainer(this);
	}

	@Override
	public void execute() {
	}
}
