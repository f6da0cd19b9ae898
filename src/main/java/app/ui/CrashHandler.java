/*
 * Handles uncaught exceptions by deleting all WebView cookies and web storage, then passing the
 * error to the previously installed handler, or killing the process when there was none.
 */
package app.ui;

import android.os.Process;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.elbevex.weberp.MungiApplication;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final MungiApplication app;
    /**
     * May be null; null selects the kill-and-exit path.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(MungiApplication mungiApplication, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.app = mungiApplication;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable error) {
        Intrinsics.checkNotNullParameter(this.app, "this$0");
        // Wipe the web session before the process goes down
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Throwable ignored) {
        }
        // Each clear has its own try, so a failure in one cannot skip the other or replace the
        // original error.
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            // Delegating keeps the platform's usual crash handling; this method then returns.
            uncaughtExceptionHandler.uncaughtException(thread, error);
            return;
        }
        // The process is killed first; System.exit with status 10 follows, and the
        // RuntimeException is reached only if exit returns.
        Process.killProcess(Process.myPid());
        System.exit(10);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
