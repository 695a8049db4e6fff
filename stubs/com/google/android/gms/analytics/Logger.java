// Stand-in for Google Analytics' Logger (reached through b_2.f()): a(level) takes the log level.
package com.google.android.gms.analytics;

public class Logger {

	public void a(int logLevel) {
	}
}
