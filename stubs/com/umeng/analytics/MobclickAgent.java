// Stand-in for the Umeng analytics agent (com.umeng.analytics), which is not rebuilt: it records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * setScenarioType ignores both arguments, and EScenarioType lacks the library's other values such
 * as E_UM_GAME.
 */
public final class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
