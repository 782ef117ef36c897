/*
 * Stores and reads small int and string flags in one named KV store, and publishes the key names
 * used for values kept there. Every call fetches the store through KV.getInstance with the same
 * file name, so all keys share one namespace. Missing keys read back as -1 for ints and as an
 * empty string for strings, so a stored -1 or "" cannot be told apart from an absent key.
 */
package com.selvevik.game.api.util;

import android.content.Context;

import com.galrara.mob.component.base.utils.KV;

public class PreferencesUtils {
    /**
     * Name of the KV store that every method here opens; changing it points all reads and writes
     * at a different store.
     */
    public static final String LH_TSI_FILE_NAME = "lh_tsi_file_name";

    public static String LH_BULLETIN_FLAG = "bulletin_flag";

    /**
     * 老版本的权限数据
     */
    public static String SH_PERMISS_OLDVERSION = "permiss_oldversion";

    /**
     * 新版本的权限数据
     */
    public static String SH_PERMISS_NEWVERSION = "permiss_newversion";

    /**
     * 防沉迷的验证方式
     */
    public static String SH_TEENREQUEST_WAY = "teenrequest_way";

    public static String SH_TEENREQUEST_MIN = "teenrequest_min";

    /**
     * 防沉迷的认证地址
     */
    public static String SH_TEENREQUEST_URL = "teenrequest_url";

    /**
     * 公告地址
     */
    public static String LH_BULLETIN_URL = "bunlletin_url";

    /**
     * 应用唯一标识
     */
    public static String SH_APP_UNIQUEID = "app_unique_id";

    /**
     * 支付开关与支付提示（配置下发）
     */
    public static String SH_PAY_SWITCH = "pay_switch";

    public static String SH_PAY_MSG = "pay_msg";

    /**
     * 服务器下发的隐私协议版本 / 用户已同意的隐私协议版本
     */
    public static String SH_PRIVACY_VERSIONCODE = "privacy_versioncode";

    public static String SH_PRIVACY_CURRENTCODE = "privacy_currentcode";

    /**
     * 已缓存的敏感词库版本
     */
    public static String PROHIBITWORDS_VERSION = "prohibitwords_version";

    /**
     * 安装统计是否已上报
     */
    public static String SH_APP_FIRSTINSTALL = "app_firstinstall";

    /**
     * int类型的空值。
     */
    public static final int LH_INT_EMPTY_VALUE = -1;

    /**
     * Constructor of PreferencesUtils.
     */
    private PreferencesUtils() {
    }

    public static void storeIntFlag(String key, int value) {
        KV.getInstance(LH_TSI_FILE_NAME).put(key, value);
    }

    public static void storeStringFlag(String key, String value) {
        KV.getInstance(LH_TSI_FILE_NAME).put(key, value);
    }

    public static int fetchIntFlag(String key) {
        return KV.getInstance(LH_TSI_FILE_NAME).get(key, LH_INT_EMPTY_VALUE);
    }

    public static String fetchStringFlag(String key) {
        return KV.getInstance(LH_TSI_FILE_NAME).get(key, "");
    }

    public static void storeBooleanFlag(String key, boolean value) {
        KV.getInstance(LH_TSI_FILE_NAME).put(key, value);
    }

    /**
     * A missing key reads back as false.
     */
    public static boolean fetchBooleanFlag(String key) {
        return KV.getInstance(LH_TSI_FILE_NAME).get(key, false);
    }

    /*
     * The Context overloads use the same store as the ones above; KV already holds the
     * application context, so the context is not needed.
     */
    public static void storeIntFlag(Context context, String key, int value) {
        storeIntFlag(key, value);
    }

    public static int fetchIntFlag(Context context, String key) {
        return fetchIntFlag(key);
    }

    public static void storeStringFlag(Context context, String key, String value) {
        storeStringFlag(key, value);
    }

    public static void storeBooleanFlag(Context context, String key, boolean value) {
        storeBooleanFlag(key, value);
    }

    public static boolean fetchBooleanFlag(Context context, String key) {
        return fetchBooleanFlag(key);
    }
}
