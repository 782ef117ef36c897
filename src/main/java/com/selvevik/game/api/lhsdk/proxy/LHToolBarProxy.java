/*
 * Implements the toolbar connector with empty show and hide methods, so no floating toolbar
 * appears.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;

import com.selvevik.game.api.connector.IToolBar;

public class LHToolBarProxy implements IToolBar
{

	@Override
	public void showFloatToolBar(Activity activity)
	{
	}

	@Override
	public void hideFloatToolBar(Activity activity)
	{
	}

}
