/*
 * Records an uncaught exception in logcat and in a timestamped file under files/crash, then passes
 * it to the handler that was the default when this object was built, so the usual crash behaviour
 * still follows. Writing the file is best effort: if the directory is missing or the write fails,
 * the step is skipped or logged and the handoff still happens.
 */
package com.net.network.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * <b>Description: </b>未捕获异常：写日志和 files/crash 下的文件，再交给原来的处理器<br/>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Captured once, when the constructor runs; if no default handler was set it is null, and
        // the crash ends after logging and writing the file.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        File dir = new File(context.getFilesDir(), "crash");
        // mkdirs runs only when the directory is absent; if it cannot be created, no file is
        // written.
        if (dir.isDirectory() || dir.mkdirs()) {
            // Millisecond precision in the name keeps two crashes in the same second from sharing
            // one file name.
            String name = "crash-" + CommonUtils.formatDate(new Date(), "yyyyMMdd-HHmmss-SSS") + ".log";
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception e) {
                Log.e(TAG, "cannot write the crash file", e);
            }
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
    }
}
