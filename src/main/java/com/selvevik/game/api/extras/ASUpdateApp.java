/*
 * Both update methods have empty bodies, so calling either one does nothing.
 */
package com.selvevik.game.api.extras;

import android.content.Context;

public class ASUpdateApp
{
	public void forcedUpdate(Context context, Object callback)
	{

	}

	public void optionalUpdate(Context context, Object callback)
	{

	}
}
