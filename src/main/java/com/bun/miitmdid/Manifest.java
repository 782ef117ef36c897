/*
 * Holds a single permission name string constant in a nested class.
 */
package com.bun.miitmdid;

public final class Manifest {
    public static final class permission {
        public static final String lhpackagename = "getui.permission.GetuiService.lhpackagename";
    }
}
