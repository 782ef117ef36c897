package com.selvevik.game.api.util;

import com.data.api.PermissDialogFragment;

/**
 * Random strings for request nonces.
 */
public class RandomUtil {

    /**
     * 8 to 15 characters of a-z and 0-9, as PermissDialogFragment.genEightToSixteenStr makes them.
     */
    public static String genEightToSixteenStr() {
        return PermissDialogFragment.genEightToSixteenStr();
    }
}
