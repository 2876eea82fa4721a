// Stand-in for the shrunk logger facade (com.a.a.j): hands on to orhanobut Logger 2.2.0.
package com.a.a;

import com.orhanobut.logger.Logger;

public final class j {

    private j() {
    }

    /** Adds a log adapter. */
    public static void a(a adapter) {
        Logger.addLogAdapter(adapter);
    }

    /** Logs a debug message. */
    public static void a(String message) {
        Logger.d(message);
    }

    /** Logs a JSON text, pretty printed. */
    public static void b(String json) {
        Logger.json(json);
    }
}
