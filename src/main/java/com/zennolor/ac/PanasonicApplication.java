package com.zennolor.ac;

import android.app.Application;
import android.util.Log;

public class PanasonicApplication extends Application {
	private static final String tag = "PanasonicApplication";

	private static Thread.UncaughtExceptionHandler sDefaultUncaughtExceptionHandler;
	/**
	 * Logs the crashing thread's name and prints the trace. It then hands off to the previous
	 * default handler, so the system crash dialog and process exit still happen.
	 */
	private static final Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			// If logging itself throws, the trace is still printed and handed on. The return stops
			// it being printed twice.
			try {
				Log.i(tag, "FATAL EXCEPTION: " + thread.getName());
			} catch (Throwable thr) {
				// ignore logging failure
				e.printStackTrace();
				// Handle exception to default handler, worstcase
				if (sDefaultUncaughtExceptionHandler != null) {
					sDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
				}
				return;
			}
			e.printStackTrace();
			// Handle exception to default handler this brings the system message
			// popup
			if (sDefaultUncaughtExceptionHandler != null) {
				sDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// have to set the default exception handling
		sDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(mUncaughtExceptionHandler);
	}
}
