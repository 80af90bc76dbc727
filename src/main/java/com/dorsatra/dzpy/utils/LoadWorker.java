package com.dorsatra.dzpy.utils;

/**
 * Daemon thread that takes tasks from loadQueue and decodes each file. It waits on the queue while
 * the queue is empty.
 */
final class LoadWorker extends Thread {

	LoadWorker() {
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			synchronized (ImageLoader2.loadQueue) {
				while (ImageLoader2.loadQueue.isEmpty()) {
					try {
						ImageLoader2.loadQueue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			final LoadTask task = ImageLoader2.loadQueue.poll();
			String cacheKey = ImageLoader2.buildCacheKey(task.path, task.reqWidth, task.reqHeight);
			// The pending mark is cleared before decoding starts.
			ImageLoader2.pendingKeys.remove(cacheKey);
			ImageLoader2.decodeScaled(task.path, task.reqWidth, task.reqHeight);
		}
	}
}
