/*
 * Image splash that sets a drawable resource on the inherited image view at once and reports
 * success right away. There is no failure path.
 */
package com.selvevik.game.api.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ResSplash extends BaseImageSplash {

	private int resourceId;

	public ResSplash(View parentView, ImageView imageView, int resourceId) {
		super(parentView, imageView);
		this.resourceId = resourceId;
	}

	@Override
	void loadImage(Activity activity, ImageView imageview, ILoadSplashCallback listener) {
		imageView.setImageResource(resourceId);
		listener.onLoadSuccess();
	}

}
