/*
 * Fixed-size thread pool: core and maximum size both equal poolSize, core threads are not timed
 * out, and extra tasks wait in an unbounded queue.
 */
package com.ixrorio.hsp.mashup.mrs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CoreThreadPoolExecutor extends ThreadPoolExecutor {
	CoreThreadPoolExecutor(int poolSize) {
		super(poolSize,poolSize,0,TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());
	}
}
