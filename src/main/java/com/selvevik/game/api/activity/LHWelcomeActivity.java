/*
 * Shows a splash image from the welcome layout and, two seconds later, starts this app's activity
 * for the lhid.MAIN action, then closes itself. If the drawable id is zero or any lookup throws,
 * the start message is sent at once instead. A static handler holding only a weak reference to the
 * activity carries the delayed message, so the pending message does not keep a destroyed activity
 * alive.
 */
package com.selvevik.game.api.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.selvevik.game.api.util.LHResourceProxy;
import com.selvevik.game.api.util.LogUtil;

import java.lang.ref.WeakReference;

public class LHWelcomeActivity extends Activity
{
	/**
	 * @Attribute 延迟启动游戏的句柄
	 */
	private LHHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LHResourceProxy.getIdentifier(this, "layout", "welcome"));
		mHandler = new LHHandler(this);

		try
		{
			ImageView mImg =  findViewById(LHResourceProxy.getIdentifier(this, "id", "img_splash"));
			int resId = LHResourceProxy.getIdentifier(this, "drawable", "welcome");
			// A zero id is treated as no splash image, so the game starts without the delay.
			if (resId == 0)
			{
				mHandler.sendEmptyMessage(1);
				return;
			}

			LogUtil.debug("resId："+resId);
			mImg.setImageResource(resId);
		} catch (Exception e)
		{
			mHandler.sendEmptyMessage(1);
			e.printStackTrace();
			return;
		}

		doOpenGame();
	}

	/**
	 * @Comment 开启游戏
	 */
	private void doOpenGame()
	{
		// 2000 ms splash delay; message code 1 is the only one the handler acts on.
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}


	/**
	 * @Comment 开始游戏
	 */
	private void startGame()
	{
		Intent intent = new Intent();
		intent.setAction("lhid.MAIN");
		// Limiting the intent to this package means only this app's activity for lhid.MAIN can
		// receive it.
		intent.setPackage(getPackageName());
		startActivity(intent);
		finish();
	}

	/**
	 * @Attributes 避免内存泄露了
	 *
	 */
	static class LHHandler extends Handler
	{
		private final WeakReference<LHWelcomeActivity> mActivity;

		LHHandler(LHWelcomeActivity activity)
		{
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			LHWelcomeActivity activity = mActivity.get();
			switch (msg.what)
			{
			case 1:
			{
				// The activity may have been collected before the delayed message arrives; then
				// nothing is started.
				if (activity != null)
					activity.startGame();

			}
				break;
			}
		}
	}

}
