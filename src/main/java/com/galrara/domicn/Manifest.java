/*
 * Holds one permission name constant, nested as Manifest.permission.lhpackagename.
 */
package com.galrara.domicn;

public final class Manifest {
    public static final class permission {
        public static final String lhpackagename = "getui.permission.GetuiService.lhpackagename";
    }
}
