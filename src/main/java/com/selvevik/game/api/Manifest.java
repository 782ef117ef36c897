/*
 * Holds a permission name string constant for manifest integration.
 */
package com.selvevik.game.api;

/**
 * 接入标记权限
 *
 */
public final  class Manifest {
	public static final class permission {
		public static final String lhpackagename = "getui.permission.GetuiService.lhpackagename";
	}
}
