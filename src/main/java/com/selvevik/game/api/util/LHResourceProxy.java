/*
 * Resolves a resource id by name within the app's own package, adding a prefix to every name whose
 * type is not "id".
 */
package com.selvevik.game.api.util;

import android.content.Context;

/**
 * 模拟代理resouce资源。<br>
 * 
 */
public class LHResourceProxy {
	public static int getIdentifier(Context context, String defType,
			String defSource) {

		if (context == null) {
			LogUtil.debug("ResourceProxy  getIdentifier : context is null");

			return -1;
		}
		// Example: type "layout" with name "login" looks up com_selvevik_login, while type "id" with
		// name "login" looks up login; Android returns 0 when nothing matches.
		if (!"id".equals(defType)) {
			defSource = "com_selvevik_" + defSource;
		}
		return context.getResources().getIdentifier(defSource, defType,
				context.getPackageName());

	}

}
