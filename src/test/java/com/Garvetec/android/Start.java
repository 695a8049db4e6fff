package com.Garvetec.android;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start: runs {@link StartScreen} (the app launched as Android launches it) under Robolectric. */
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartScreen.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
