package testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Puts back the JVM's uncaught-exception handler after each test (surefire's listener, pom.xml). Each test's application
 * start installs the learning module's crash handler JVM-wide, handing on to the one it finds; its classes differ per
 * Robolectric sandbox, so two of them left installed wrap each other, and an error reported later runs round that loop
 * until the stack overflows.
 */
public class CrashHandlerReset extends RunListener {

    /**
     * Taken once, when the listener is made before any test runs.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testFinished(Description description) {
        // Called after every test, whether it passed or failed.
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
