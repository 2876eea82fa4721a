// Stand-in for the shrunk desugaring helper (com.google.a.a.a.a.a.a): b prints the stack trace.
package com.google.a.a.a.a.a;

public final class a {

    private a() {
    }

    public static void b(Throwable throwable) {
        throwable.printStackTrace();
    }
}
