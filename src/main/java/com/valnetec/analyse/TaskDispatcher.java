/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.valnetec.analyse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher
{
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * 在后台线程中按顺序执行任务
	 * @param task 任务
	 */
	public static void execute(Runnable task)
	{
		executor.execute(task);
	}
}
