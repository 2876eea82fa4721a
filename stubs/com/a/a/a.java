// Stand-in for the shrunk Android log adapter (com.a.a.a): a(priority, tag) decides what is
// logged; the text goes through the given format strategy of orhanobut Logger 2.2.0.
package com.a.a;

import com.orhanobut.logger.LogAdapter;

public class a implements LogAdapter {

    private final l formatStrategy;

    public a(l formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    public boolean a(int priority, String tag) {
        return true;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return a(priority, tag);
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
