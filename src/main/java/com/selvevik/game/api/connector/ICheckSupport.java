package com.selvevik.game.api.connector;

import com.selvevik.game.api.util.PreferencesUtils;

/**
 * What the channel supports. Privacy and notice are not the channel's: they follow the feature
 * status stored from the server, where 0 means open.
 */
public interface ICheckSupport {
	boolean isSupportShowOrHideToolbar();
	boolean isSupportLogout();
	boolean isAntiAddictionQuery();
	boolean isSupportBBS();
	boolean isSupportUserCenter();
	boolean isSupportOfficialPlacard();

	default boolean isSupportPrivate() {
		return PreferencesUtils.fetchIntFlag("isopen") == 0;
	}

	default boolean isSupportNotice() {
		return PreferencesUtils.fetchIntFlag(PreferencesUtils.LH_BULLETIN_FLAG) == 0;
	}
}
