/*
 * Hosts the Unity player and relays each activity lifecycle, permission and activity-result
 * callback to the GameApi singleton. onCreate first copies manifest metadata into static fields
 * that other code reads through static getters. It then puts a crash reporter in front of the
 * previous default handler and shows the privacy terms. Agreeing to the terms starts the
 * permission check; its completion sets permissionGranted, which gates onResume forwarding, and
 * also notifies Unity and initializes push.
 */
package com.galrara.domicn;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.galrara.domicn.report.LogUploader;
import com.galrara.domicn.report.ReportBuilder;
import com.galrara.domicn.util.LogLevel;
import com.galrara.domicn.util.UnityLogger;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {


	// reyun
	public static  final String ReyunAppKey = "";

	/**
	 * Set to the most recently created activity in onCreate and never cleared here, so instance()
	 * returns null until the first onCreate.
	 */
	private static MainActivity m_instance = null;
	private static boolean m_isDebug = false;
	private static int m_channelID = -1;
	/**
	 * Static and never reset: it becomes true once the permission check completes, even after
	 * denials, because PermissionChecker completes on any result.
	 */
	private static boolean permissionGranted = false;

    public static int getAppID() {
		return m_tsiAppID;
	}

	/**
	 * Replaced in onCreate by the TSI_APPID metadata value, so this initializer only holds until
	 * then.
	 */
	private static int m_tsiAppID = 112;

	public static String getAppKey() {
		return m_tsiAppKey;
	}

	private static String m_tsiAppKey = "";

	private boolean galraraInited = false;


	/* 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = null;
	/**
	 * Installed as the default handler in onCreate. It logs the trace to Unity, uploads it as an
	 * exception report, then hands the crash to the handler that was the default before.
	 */
	class UncaughtHandler implements Thread.UncaughtExceptionHandler{
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// A null throwable is only logged and is not passed on to the previous handler.
			if (ex == null) {
				UnityLogger.logError("Throwable ex is Null by Android");
			} else {
				String msg= getStackTrace(ex);

				UnityLogger.logError(msg + "(by Android Exception)");

				// 自定义上报信息
				LogUploader uploader = new LogUploader(LogLevel.EXCEPTION);
				uploader.upload(msg);
				// The previous handler ends the process, so the report is sent first.
				try {
					uploader.awaitSent();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}

				mUncaughtExceptionHandler.uncaughtException(thread, ex);
			}
		}
	}

	/**
	 * Produces the layout of printStackTrace: toString on the first line, then one tab-indented
	 * "at" line per frame, so a throwable with two frames gives three lines. Causes are not
	 * included.
	 */
	private String getStackTrace(Throwable th) {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(th.toString());
			sb.append("\n");
			StackTraceElement[] elements = th.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				sb.append("\tat ");
				sb.append(elements[i].toString());
				sb.append("\n");
			}
		} catch (Exception e) {
			return th.toString(); // 当转换异常信息失败时，返回异常的toString
		}
		return sb.toString();
	}

	/**
	 * 获取debug模式
	 */
	public static boolean isDebugMode() {
		return m_isDebug;
	}

	public static MainActivity instance() {
		return m_instance;
	}
	public static boolean isPermissionGranted() {return permissionGranted;}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Metadata goes into the statics first, so anything started below already sees the
		// channel, app ID and key.
		m_instance = this;
		m_isDebug = getDebugModeFromMetadata();
		m_channelID = getChannelIDFromMetaData();
		m_tsiAppID = getAppIDFromMetaData();
		m_tsiAppKey = getAppKeyFromMetaData();

		// The previous default is saved before it is replaced so that UncaughtHandler can chain to
		// it.
		mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());

		ReportBuilder.getInstance().refresh(this);
		GalraraController.instance().InitSDK();

		// 获取隐私协议
		showPrivateTerms();
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UnityLogger.logDebug("onBackPressed");
		GameApi.getInstance().onBackPressed(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		UnityLogger.logDebug("onConfigurationChanged");
		GameApi.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnityLogger.logDebug("onDestroy");
		GameApi.getInstance().onDestroy(this);
		GalraraController.instance().onDestroy();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameApi.getInstance().onNewIntent(this, intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		UnityLogger.logDebug("onPause");
		GameApi.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UnityLogger.logDebug("onRestart");
		GameApi.getInstance().onRestart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UnityLogger.logDebug("onResume");
		// The first resume after launch comes before the privacy and permission flow has finished,
		// so GameApi is not told about it. GameApi only receives resumes after that flow
		// completes.
		if (permissionGranted) {
			GameApi.getInstance().onResume(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		UnityLogger.logDebug("onStart");
		GameApi.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		UnityLogger.logDebug("onStop");
		GameApi.getInstance().onStop(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// GameApi sees the result before PermissionChecker, whose completion may set
		// permissionGranted and start push initialization.
		GameApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		PermissionChecker.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		GameApi.getInstance().onActivityResult(this, requestCode, resultCode, intent);
	}



    /**
	 * 获取渠道ID
	 */
	private int getChannelIDFromMetaData() {
		Log.d("Unity_Android", "getChannelID()");
		// The -1 default is kept only when the lookup throws, for example when metaData is null; a
		// missing key gives Bundle.getInt's 0.
		int channelID = -1;
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			channelID = appInfo.metaData.getInt("LHPlatformType");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelID;
	}

    private int getAppIDFromMetaData() {
        Log.d("Unity_Android", "getAppID()");
        int appid = -1;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            appid = appInfo.metaData.getInt("TSI_APPID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appid;
    }

	private String getAppKeyFromMetaData() {
		Log.d("Unity_Android", "getAppID()");
		// The initial value is kept only when the lookup throws; a missing TSI_APPKEY key yields
		// null from getString.
		String appKey = "";
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			appKey = appInfo.metaData.getString("TSI_APPKEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appKey;
	}

	public static int getChannelID() {
		return m_channelID;
	}

	/**
	 * 获取debug模式
	 */
	private boolean getDebugModeFromMetadata() {
		Log.d("Unity_Android", "getDebugModeFromMetadata()");
		// Debug mode is on only when the lookup throws; a missing TSI_DEBUG key makes getBoolean
		// return false.
		boolean isDebugMode = true;
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			isDebugMode = appInfo.metaData.getBoolean("TSI_DEBUG");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("Unity_Android","TSI_DEBUG : " + String.valueOf(isDebugMode));

		return isDebugMode;
	}

	public  void showPrivateTerms()
	{
		Log.d("CDOM", "displayPrivate 2");
		// agree and agreed both continue to the permission check. refuse only logs, so
		// permissionGranted stays false and push is never initialized for this launch.
		GameApi.getInstance().displayPrivate(MainActivity.this, new IDisplayCallback() {
			@Override
			public void  agree(){
				Log.d("CDOM", "displayPrivate : agree");
				startPermissionCheck();
			};
			@Override
			public void agreed() {
				Log.d("CDOM", "displayPrivate : agreed");
				startPermissionCheck();

			}
			@Override
			public void refuse() {
				UnityLogger.logDebug("displayPrivate : refuse");
			}
		});
	}

	public void startPermissionCheck()
	{
		Log.d("CDOM", "startPermissionCheck : start");
		PermissionChecker.getInstance().start(MainActivity.this, new IPermissionCheckListener() {
			@Override
			public void OnPermissionCheckComplete() {

				UnityLogger.logDebug("startPermissionCheck : callback");

                // Set before Unity is messaged, so a call to isPermissionGranted made on receipt
                // of the message already sees true.
                permissionGranted = true;

                UnityLogger.sendMessageToUnity("OnPermissionGranted");
				Log.d("CDOM", "startPermissionCheck : OnPermissionGranted called");

				// Push starts only after the check completes, which means after the privacy terms
				// were accepted.
				PushManager.getInstance().initialize(getApplicationContext(),null);
			}
		});
	}



}
