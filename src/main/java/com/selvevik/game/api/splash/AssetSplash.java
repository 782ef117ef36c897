/*
 * Image splash that decodes a bitmap from the app's assets on an AsyncTask background thread. Back
 * on the main thread, it either puts the bitmap into the image view and reports success, or
 * reports failure to the splash callback.
 */
package com.selvevik.game.api.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.selvevik.game.api.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class AssetSplash extends BaseImageSplash {

	private String assetPath;

	public AssetSplash(View parentView, ImageView imageView, String assetPath) {
		super(parentView, imageView);
		this.assetPath = assetPath;
	}

	@Override
	void loadImage(Activity activity, ImageView imageView, ILoadSplashCallback listener) {
		// Creates a new task on every call because an AsyncTask instance can execute only once.
		new LoadTash(activity, imageView, listener).execute(assetPath);
	}

	class LoadTash extends AsyncTask<String, String, Bitmap> {

		ILoadSplashCallback callback;
		ImageView imageview;
		Activity activity;

		public LoadTash(Activity activity, ImageView imageview, ILoadSplashCallback callback) {
			this.activity = activity;
			this.imageview = imageview;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try (InputStream in = activity.getAssets().open(assetPath)) {
				// Reads the path from the outer field, so the value passed to execute is never
				// read.
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				LogUtil.e("load asset splash failed : " + assetPath);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A null bitmap covers both an IOException and a stream that BitmapFactory could not
			// decode.
			if (bitmap == null) {
				callback.onLoadFailed();
			} else {
				imageview.setImageBitmap(bitmap);
				callback.onLoadSuccess();
			}
		}
	}
}
