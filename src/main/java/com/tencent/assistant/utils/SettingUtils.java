package com.tencent.assistant.utils;

import com.tencent.assistant.AppConfig;

/**
 * Remembers which versions of the detail page's floating menu the user has opened, so the red dot
 * on its button shows only until then.
 */
public class SettingUtils {
    /**
     * Bit set once the floating menu has been opened.
     */
    public static final int FLOATING_SHOWN = 1;
    /**
     * Bit set once the floating menu has been opened with its user-care entry.
     */
    public static final int FLOATING_USER_CARE_SHOWN = 2;

    private static final String KEY_FLOATING_SHOW = "floating_show_state";

    /**
     * Adds the state bits of the menu just opened (see AppdetailFloatingDialog.getFloatingShowState)
     * to those stored; bits once set stay set.
     */
    public static void saveFloatingShow(int state) {
        int stored = AppConfig.getInstance().getInt(KEY_FLOATING_SHOW, 0);
        AppConfig.getInstance().putValue(KEY_FLOATING_SHOW, Integer.valueOf(stored | state));
    }

    public static boolean hasFloatingShow() {
        return (AppConfig.getInstance().getInt(KEY_FLOATING_SHOW, 0) & FLOATING_SHOWN) != 0;
    }

    public static boolean hasFloatingForUserCareShow() {
        return (AppConfig.getInstance().getInt(KEY_FLOATING_SHOW, 0) & FLOATING_USER_CARE_SHOWN) != 0;
    }
}
