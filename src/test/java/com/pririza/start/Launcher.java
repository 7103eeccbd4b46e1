package com.pririza.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start command's main: runs the app under Robolectric, its Android host here (see AppRun). */
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRun.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
