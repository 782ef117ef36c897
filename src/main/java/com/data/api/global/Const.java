/*
 * Holds the SDK version string that LogUtils appends to its log tag.
 */
package com.data.api.global;

public class Const {
    public static final String TSI_VERSION_NAME = "3.0.13";
}
