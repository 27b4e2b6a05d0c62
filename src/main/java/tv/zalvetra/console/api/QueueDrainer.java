/*
 * Drains an XiaomiRunnableQueue one item per run on the plugin's handler, gated by the plugin's
 * lock and busy flag, re-posting itself while items remain.
 */
package tv.zalvetra.console.api;

class QueueDrainer
	implements Runnable
{
	QueueDrainer(XiaomiRunnableQueue queue)
	{
		drainerOwner = queue;
	}

	public void run()
	{
		synchronized (drainerOwner.plugin.lock)
		{
			// While busy is true, this run only re-posts itself; busy is set before an item runs
			// and is not cleared here.
			if (drainerOwner.plugin.busy) {
				drainerOwner.plugin.handler.post(this);
			} else {
				Runnable item = null;

				// The queue lock is always taken inside plugin.lock in this method; keep that
				// nesting order when touching either lock.
				synchronized (drainerOwner.queue)
				{
					if (drainerOwner.queue.size() > 0) {
						item = (Runnable) drainerOwner.queue.remove(0);
					}
				}

				if (item != null) {
					drainerOwner.plugin.busy = true;
					XiaomiPlugin.logMessage("Processing single item");
					item.run();
				}

				synchronized (drainerOwner.queue)
				{
					// When accepting is false, this run neither clears running nor re-posts the
					// drainer.
					if (drainerOwner.accepting) {
						if (drainerOwner.queue.size() == 0) {
							XiaomiPlugin.logMessage("..No more items to process");
							drainerOwner.running = false;
						} else {
							XiaomiPlugin.logMessage("..More items in queue.");
							drainerOwner.plugin.handler.post(drainerOwner.drainer);
						}
					}

				}
			}
		}
	}

	final XiaomiRunnableQueue drainerOwner;
}
