package com.galrara.mob.component.base.cons;

/**
 * Switches of the mob component; Logger prints only while IS_DEBUG is true.
 */
public class LXMobConfig {
    public static boolean IS_DEBUG = false;
}
