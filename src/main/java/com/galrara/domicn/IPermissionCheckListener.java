/*
 * Callback with one no-argument method, invoked when a permission check has finished.
 */
package com.galrara.domicn;

public interface IPermissionCheckListener {
	void OnPermissionCheckComplete();
}
