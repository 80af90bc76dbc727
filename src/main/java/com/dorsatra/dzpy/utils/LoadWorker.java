/*
 * Runs a daemon thread that waits on LocalBitmapLoader's queue monitor until a task arrives. It
 * then drops the task's key from the pending set and decodes the file at the requested size.
 */
package com.dorsatra.dzpy.utils;

final class LoadWorker extends Thread {

	LoadWorker() {
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			synchronized (LocalBitmapLoader.loadQueue) {
				while (LocalBitmapLoader.loadQueue.isEmpty()) {
					try {
						// Producers must notify on loadQueue after adding a task, or this wait
						// never wakes.
						LocalBitmapLoader.loadQueue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			final LoadTask task = LocalBitmapLoader.loadQueue.poll();
			String cacheKey = LocalBitmapLoader.buildCacheKey(task.path, task.reqWidth, task.reqHeight);
			LocalBitmapLoader.pendingKeys.remove(cacheKey);
			LocalBitmapLoader.decodeScaled(task.path, task.reqWidth, task.reqHeight);
		}
	}
}
