/*
 * Application subclass that adds no startup behaviour of its own beyond the base class's.
 */
package com.galrara.domicn;

import com.selvevik.game.api.app.LHApplication;

/**
 * 主application
 */
public class DomiApplication extends LHApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
