// Stand-in for the Umeng SDK configuration (com.umeng.commonsdk), which is not rebuilt: it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * init ignores all three arguments and starts nothing; DEVICE_TYPE_BOX, which the SDK also
 * defines, is absent.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
