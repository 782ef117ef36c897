package com.selvevik.game.api.connector;

/**
 * Outcome of the privacy display: agree() when accepted in the dialog, agreed() when it was
 * accepted before and no dialog is shown, refuse() when declined.
 */
public interface IDisplayCallback {
	void agree();
	void agreed();
	void refuse();
}
