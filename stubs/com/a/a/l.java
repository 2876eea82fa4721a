// Stand-in for the shrunk pretty format strategy (com.a.a.l) and its builder: hands on to
// orhanobut Logger 2.2.0's PrettyFormatStrategy.
package com.a.a;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

public final class l implements FormatStrategy {

    private final FormatStrategy strategy;

    private l(FormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static a a() {
        return new a();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static final class a {

        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        /** Shows the thread in each log. */
        public a a(boolean showThreadInfo) {
            builder.showThreadInfo(showThreadInfo);
            return this;
        }

        /** How many stack methods each log shows. */
        public a a(int methodCount) {
            builder.methodCount(methodCount);
            return this;
        }

        /** How many stack methods to skip. */
        public a b(int methodOffset) {
            builder.methodOffset(methodOffset);
            return this;
        }

        public a a(String tag) {
            builder.tag(tag);
            return this;
        }

        public l a() {
            return new l(builder.build());
        }
    }
}
