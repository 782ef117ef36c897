package com.selvevik.game.api.util;

import com.selvevik.game.api.connector.ICheckSupport;

/**
 * Holds the checker that the channel registers; null until the channel's activity proxy exists.
 */
public class LHCheckSupport {
	private static ICheckSupport checkSupport;

	public static void setCheckSupport(ICheckSupport support) {
		checkSupport = support;
	}

	public static ICheckSupport getCheckSupport() {
		return checkSupport;
	}
}
