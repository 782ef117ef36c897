/*
 * Bridges a game's lifecycle, account, payment, toolbar and extension calls to a channel adapter
 * that is found at runtime by reflection, and adds reporting to the data SDK around some of those
 * calls. Most public methods get the cached adapter through createAdapter or createAdapterExtend
 * and forward to one of its sub-proxies; login, logout, exit, pay, toolbar and forum or
 * user-centre calls are moved onto the activity's UI thread first. The loginUser field, set only
 * through updateUserInfo, decides whether logout, role, pay and destroy events are also reported.
 * Channel metadata from the manifest is cached once per process in a static LHChannelInfo, and
 * static holders keep the app-update handler.
 */
package com.selvevik.game.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

import com.data.api.NoticeHelper;
import com.data.api.TSIDataSDK;
import com.data.api.net.ConfigNets;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IAdapterExtend;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IPrivacyCallback;
import com.selvevik.game.api.connector.IToolBar;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.extras.ASUpdateApp;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.TSIDataUtil;

abstract class LHGameApi {
    private String sdkVersion = "4.0.20.003";
    
    public String getSDKVersion() {
    	return sdkVersion;
    }
    
    /**
     * Cached adapter instance. Once set, it is reused for every later call, whatever Context is
     * passed.
     */
    private IAdapter adapterProxy;
    /**
     * Lazily resolves the adapter in two reflective steps: load the proxy class, ask its static
     * createProxy for the real adapter class name, then instantiate that class with its no-arg
     * constructor. On any exception the message is logged and the field stays null, so null is
     * returned and the next call tries again.
     */
    private IAdapter createAdapter(Context activity) {
    	if(adapterProxy != null)
    		return adapterProxy;
    	
		try {
	        // The class loader of the first Context passed is the one used to find both classes.
	        Class<?> clazz = activity
	                .getClassLoader()
	                .loadClass("com.selvevik.game.api.proxy.AdapterProxy");
	        Method method = clazz.getDeclaredMethod("createProxy");
	        String adapterClass = (String) method.invoke(null);
	        // newInstance requires a public no-arg constructor; the cast throws
	        // ClassCastException, caught below, if the named class does not implement IAdapter.
	        adapterProxy = (IAdapter)activity.getClassLoader().loadClass(adapterClass).newInstance();
        } catch(Exception ex) {
        	Log.e("createAdapter", String.valueOf(ex.getMessage()));
        }
		
		return adapterProxy;
    }
    
    /**
     * Cached optional extension adapter, resolved the same way as adapterProxy.
     */
    private IAdapterExtend adapterExtendProxy;
    /**
     * Returns null when the extension proxy class cannot be loaded or created. Callers
     * (permissions, back press, configuration change, onStart) check for null and then do nothing.
     */
    private IAdapterExtend createAdapterExtend(Context activity) {
    	if(adapterExtendProxy != null)
    		return adapterExtendProxy;
    	
		try {
	        Class<?> clazz = activity
	                .getClassLoader()
	                .loadClass("com.selvevik.game.api.proxy.AdapterExtendProxy");
	        if(clazz != null) {
		        Method method = clazz.getDeclaredMethod("createProxy");
		        String adapterExtendClass = (String) method.invoke(null);
		        adapterExtendProxy = (IAdapterExtend)activity.getClassLoader().loadClass(adapterExtendClass).newInstance();
	        }
        } catch(Exception ex) {
        	Log.e("createAdapterExtend", String.valueOf(ex.getMessage()));
        }
		
		return adapterExtendProxy;
    }
	
    /**
     * Every other forwarding method goes through the same cached adapter, so this call also fixes
     * which class loader is used for it.
     */
    public void onCreate(Activity activity, IInitCallback callback, Object cParams){
		IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onCreate(activity, callback, cParams);
	}
    
    /**
     * Context kept only for the deprecated customer-service path; serviceCenter sets it just
     * before posting message 0.
     */
    @Deprecated
    Context mContext = null;
    /**
     * Created with the no-arg constructor, so it is bound to the Looper of the thread that
     * constructs this object; message 0 is handled on that thread.
     */
    @Deprecated
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 0 is acted on: it reflectively gets a singleton from the platform
                // utility class and opens its customer-service screen with mContext.
                case 0:
                    try {
                        Class<?> clazz = mContext.getClassLoader().loadClass("com.galrara.sdk.game.util.TCCommplatform");
                        if (clazz != null) {
                            Method getInstance = clazz.getMethod("getInstance");
                            Object object = getInstance.invoke(null);
                            Method openCustomService = clazz.getDeclaredMethod("openCustomService", Context.class);

                            // Any failure in the reflective lookup or call is only logged and the
                            // message is dropped.
                            openCustomService.invoke(object, mContext);
                        }
                    } catch (Exception e) {
                    	Log.e("handleMessage", String.valueOf(e.getMessage()));
                    }

                    break;
            }
        }
    };

    /**
     * @deprecated
     * service center
     * @param context
     */
    public void serviceCenter(Context context) {
    	Log.e("serviceCenter", "不建议接入serviceCenter 方法");
    	// Must be set before sending the message, since handleMessage reads mContext when it runs.
    	mContext = context;
	    this.handler.sendEmptyMessage(0);
    }
    /**
     * @deprecated
     * @param context
     * @return
     */
    public boolean isShowCenter(final Activity context) {
    	Log.e("isShowCenter", "不建议接入isShowCenter 方法");
    	// Reads the integer meta-data "LHShowService" from the manifest.
    	String showCenter = IOUtil.getMetaDataByName(context, "LHShowService");
		int status = 0;
    	try {
    		// A missing or non-numeric value leaves status at 0; for example "1" gives true, while
    		// "abc" or no entry gives false.
    		status = Integer.parseInt(showCenter);
    	}catch(Exception ex) {
    		
    	}
    	return (status == 0)? false:true;
    }
    
    /**
     * get push intent, noticce client handle something
     * @param activity
     * @param intent
     */
    public void onNewIntent(Activity activity, Intent intent){
    	IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onNewIntent(activity, intent);
    }
    
    /**
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
    	// Only the extension adapter handles this callback; without it the result is ignored.
    	IAdapterExtend iadatper = createAdapterExtend(activity);
    	if(iadatper != null) {
    		iadatper.activityExtendProxy().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    	}
	}

	/**
	 * 
	 * @param activity
	 */
    public void onBackPressed(Activity activity) {
    	IAdapterExtend iadatper = createAdapterExtend(activity);
    	if(iadatper != null) {
    		iadatper.activityExtendProxy().onBackPressed(activity);
    	}
	}

	/**
     * @param activity
     * @param newconfig
     */
    public void onConfigurationChanged(Activity activity, Configuration newconfig) {
    	IAdapterExtend iadatper = createAdapterExtend(activity);
    	if(iadatper != null) {
    		iadatper.activityExtendProxy().onConfigurationChanged(activity, newconfig);
    	}
    }
    
    /**
     * login plarform  
     * @param activity
     * @param cParams    Reserved params  you can ignore it
     */
    public void login(final Activity activity, final Object cParams){
    	// runOnUiThread runs the block at once on the main thread, otherwise posts it, so the
    	// adapter's login always runs on the UI thread.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IUserManager iuUsermanager = createAdapter(activity).userManagerProxy();
				iuUsermanager.login(activity, cParams);
			}
		});
    }
    
    /**
     * Set only by resetLoginUser, which only updateUserInfo calls with a non-null user; until then
     * the data-SDK reporting in logout, submitRoleData, onPay and onDestroy is skipped.
     */
    private LHUser loginUser;

    /**
     * logout plarform
     * @param activity
     * @param cParams
     */
    public void logout(final Activity activity, final Object cParams){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IUserManager iuUsermanager = createAdapter(activity).userManagerProxy();
		    	iuUsermanager.logout(activity, cParams);
				// The platform logout runs first; the data SDK logout is reported only if a user
				// was recorded through updateUserInfo.
				if(loginUser != null) {
		    		 TSIDataUtil.logout(activity, loginUser);
	    	    }
			}
		});
    }
    
    /**
     * set user manager listener
     * @param activity
     * @param listener
     */
    public void setUserListener(Activity activity, IUserListener listener){
    	IUserManager iuUsermanager = createAdapter(activity).userManagerProxy();
	    iuUsermanager.setUserListener(activity, listener);
    }
    
    /**
     * 退出sdk
     * @param activity
     * @param callback
     */
    public void onExit(final Activity activity,final IExitCallback callback){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	IExit iExit = createAdapter(activity).exitProxy();
				iExit.onExit(activity, callback);
			}
    	});
    }
    
   /**
    *  submit client role params
    * @param activity
    * @param LHRole
    */
    public void submitRoleData(final Activity activity, LHRole LHRole){
    	// The adapter receives the role data in every case, before any reporting.
    	IExtend iExtend = createAdapter(activity).extendProxy();
	    iExtend.submitRoleData(activity, LHRole);
	    
    	// Role reporting to the network config and data SDK happens only after a user has been
    	// recorded.
    	if (loginUser != null) {
    		 ConfigNets.getInstance().roleReport(activity, LHRole);
    		 TSIDataUtil.submitRoleData(activity, LHRole, loginUser);
	    }
    }
    
    /**
     * 
     * @param activity
     * @param payInfo  pay item
     */
    public void onPay(final Activity activity, final LHPayInfo payInfo){
    	// The pay call and the recording of the pay item share one UI-thread runnable, so the
    	// adapter's onPay is always called before setPayInfo.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IPay iPay = createAdapter(activity).payProxy();
				iPay.onPay(activity, payInfo);
		    	// The pay item is handed to NoticeHelper only when a user is recorded.
		    	if(loginUser != null) {
		    		NoticeHelper.getInstance().setPayInfo(payInfo);
		    	}
			}
    	});
    }
    
    /**
     * pay success
     * @param activity
     * @deprecated
     */
    public void paySuccessDone(final Activity activity) {
    }
    
    /**
     * show game floating tool bar
     * @param activity
     */
    public void showFloatToolBar(final Activity activity){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IToolBar iToolbar = createAdapter(activity).toolbarProxy();
		    	iToolbar.showFloatToolBar(activity);
			}
    	});
    }
    
    /**
     * hide game floating tool bar
     * @param activity
     */
    public void hideFloatToolBar(final Activity activity){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	IToolBar iToolbar = createAdapter(activity).toolbarProxy();
		    	iToolbar.hideFloatToolBar(activity);
			}
    	});
    }
    
    /**
     * 进入论坛
     * @param activity
     */
    public void enterSdkBBS(final Activity activity){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	IExtend iExtend = createAdapter(activity).extendProxy();
		    	iExtend.enterBBS(activity);
			}
    	});
    }
    
    /**
     * 进入用户中心
     * @param activity
     */
    public void enterUserCenter(final Activity activity){
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	IExtend iExtend = createAdapter(activity).extendProxy();
		    	iExtend.enterUserCenter(activity);
			}
    	});
    }
    
    /**
     * 
     * @param activity
     * @param scoreInfo
     * @param callback
     * @deprecated
     */
    public void uploadScore(Activity activity, LHScore scoreInfo, IHandleCallback callback){
    	IExtend iExtend = createAdapter(activity).extendProxy();
    	iExtend.uploadScore(activity, scoreInfo, callback);
    }
    
    /**
     * 游戏防沉迷查询
     * @param activity
     * @param callback
     */
    public void antiAddictionQuery(Activity activity, IHandleCallback callback){
    	IExtend iExtend = createAdapter(activity).extendProxy();
    	iExtend.antiAddictionQuery(activity, callback);
    }
    
    /**
     * 实名认证  
     * @param activity
     * @param callback
     */
    public void realNameRegister(Activity activity, IHandleCallback callback){
    	IExtend iExtend = createAdapter(activity).extendProxy();
    	iExtend.realNameRegister(activity, callback);
    }
    
    /**
     * update login user
     * @param activity
     * @param user
     */
    public void updateUserInfo(Activity activity, LHUser user) {
    	// The adapter is told about the update even when user is null.
    	IUserManager iuUsermanager = createAdapter(activity).userManagerProxy();
    	iuUsermanager.updateUserInfo(activity, user);
    	// A null user stops here, so loginUser and the data SDK keep their previous state.
    	if(user == null) {
    		return;
    	}
    	// Records the user for later reporting before the data SDK is updated.
    	resetLoginUser(user);
    	TSIDataUtil.updateUserInfo(activity, user);
    }
    
    @Deprecated
 	public void feedBack(String title, String content, String roleName, String zoneId) {
 		
 	}

    /**
     * After the adapter's onDestroy, a recorded user is logged out in the data SDK and its alarm
     * manager is stopped.
     */
    public void onDestroy(Activity activity){
		IActivity iActivity = createAdapter(activity).activityProxy();
    	iActivity.onDestroy(activity);
    	if(loginUser != null) {
    		 TSIDataUtil.logout(activity, loginUser);
    		 TSIDataSDK.getInstance(activity).stopAlarmManager();
    	}
    }
    
    public void onPause(Activity activity){
		IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onPause(activity);
    }
    
    public void onResume(Activity activity){
		IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onResume(activity);
    }
    
    public void onStop(Activity activity){
		IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onStop(activity);
		// Runs after the adapter's onStop, whether or not a user is recorded.
		TSIDataUtil.onStop(activity);
    }
    
    public void onRestart(Activity activity){
		IActivity iActivity = createAdapter(activity).activityProxy();
		iActivity.onRestart(activity);
    }
    
    /**
     * Unlike the other lifecycle methods, onStart goes only to the extension adapter and is
     * skipped when that adapter is absent.
     */
    public void onStart(Activity activity){
    	IAdapterExtend iadatper = createAdapterExtend(activity);
    	if(iadatper != null) {
    		iadatper.activityExtendProxy().onStart(activity);
    	}
    }
    
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
    	// Forwards the result unchanged to the base adapter's activity proxy.
    	createAdapter(activity).activityProxy().onActivityResult(activity, requestCode, resultCode, data);
    }
    
    /**
     * @deprecated 	
     * @param activity
     * @param enable
     */
    public void enableTSIStatistics(Context activity, boolean enable) {
    	
    }

	/**
	 * 返回当前从配置文件获取的TSI
	 *
	 * @param context
	 * @return
	 * @deprecated
	 */
	private static String fetchCurrentChannelID(Context context) {
		// Same meta-data key as the channel id in getChannelInfo, but without the "TSI_P"
		// fallback.
		String channelId = IOUtil.getMetaDataByName(context, "LHPlatformType");
		// Null or empty becomes "0".
		if (TextUtils.isEmpty(channelId))
			channelId = "0";
		return channelId;
	}

	/**
	 * 返回当前渠道的版本ID
	 *
	 * @param context
	 * @return
	 * @deprecated
	 */
	private static String fetchCurrentChannelVersion(Context context) {
		// Null or empty becomes "", so this never returns null.
		String channelVersion = IOUtil.getMetaDataByName(context, "LHChannelV");
		if (TextUtils.isEmpty(channelVersion))
			channelVersion = "";
		return channelVersion;
	}
	
	
	/**
	 * 
	 * 获取微信的appID
	 * 
	 * @param context
	 * @return
	 * @deprecated
	 */
	public static String fetchTSIWxAppId(Context context) {
		return IOUtil.getMetaDataByName(context, "LHWXAppId");
	}
	/**
	 * 
	 * 获取微信的appSecret
	 * 
	 * @param context
	 * @return
	 * @deprecated
	 */
	public static String fetchTSIWxAppSecret(Context context) {
		return IOUtil.getMetaDataByName(context, "LHWXAppSecret");
	}

    /**
     * Process-wide cache filled on the first getChannelInfo call and shared by all instances.
     */
    private static LHChannelInfo channelInfo;
    
    /**
     * Builds the channel info from manifest meta-data on the first call only; later calls return
     * the cached object and ignore the context passed.
     */
    public static LHChannelInfo getChannelInfo(Context context) {
    	if(channelInfo == null) {
    		channelInfo = new LHChannelInfo();
    		String p = IOUtil.getMetaDataByName(context, "LHPlatformType");
			// Falls back to "TSI_P" only when "LHPlatformType" is absent (null); an empty string
			// is kept as the channel id.
			if(p == null)
				p = IOUtil.getMetaDataByName(context, "TSI_P");

			channelInfo.setChannelId(p);
			channelInfo.setChannelVersion(IOUtil.getMetaDataByName(context, "LHChannelV"));
			channelInfo.setWxAppId(IOUtil.getMetaDataByName(context, "LHWXAppId"));
			channelInfo.setWxAppSecret(IOUtil.getMetaDataByName(context, "LHWXAppSecret"));
			channelInfo.setTsiAppId(IOUtil.getMetaDataByName(context, "TSI_APPID"));
    	}
    	return channelInfo;
    }
    
    public static void updateChannelInfo(Context context, String name, String appkey) {
    	// Makes sure the cache exists before adding the name and app key supplied at runtime to
    	// the shared object.
    	if(channelInfo == null) channelInfo = getChannelInfo(context);
    	channelInfo.setAppIdentifier(appkey);
    	channelInfo.setChannelName(name);
    }
	
	/**
	 * Handler stored by enableTsiWx; getWxHandler returns null until one is set.
	 */
	private ITsiWxHandler wxHandler;
	
	public ITsiWxHandler getWxHandler() {
		return wxHandler;
	}

	public void enableTsiWx(ITsiWxHandler handler) {
		this.wxHandler = handler;
	}
	
	/**
	 * Replaces the recorded user and passes the same object to NoticeHelper, so both always hold
	 * the user last given to updateUserInfo.
	 */
	private void resetLoginUser(LHUser user) {
		if(loginUser != null) {
			loginUser = null;
		}
		
		loginUser = user;
    	NoticeHelper.getInstance().setLhUser(loginUser);
	}
	
	/**
	 * Privacy callback stored for displayPrivate; it stays null if setPricacyCallbcak is never
	 * called.
	 */
	private IPrivacyCallback callback;
	
	public void  setPricacyCallbcak(IPrivacyCallback callbcak){
		this.callback = callbcak;
	}

	/**
	 * Opens the bulletin after the given delay in ms on the calling thread's Looper. That thread
	 * must have a Looper.
	 */
	public void displayBulletin(final Activity activity, int delayed) {
			Handler handle = new Handler();
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					TSIDataUtil.openBulletin(activity);
				}
			}, delayed);
	}
	
	

	public void displayPrivate(final Context context, final IDisplayCallback displayState) {
			Log.e("BulletinNets", "displayPrivate");
			// Like displayBulletin, this Handler uses the calling thread's Looper, so that thread
			// must have one; the flags are read 1500 ms later, not at call time.
			Handler handle = new Handler();
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					int open = PreferencesUtils.fetchIntFlag("isopen");
					int verison = PreferencesUtils.fetchIntFlag("version");
					String permissurl = PreferencesUtils.fetchStringFlag("permissurl");
					Log.e("BulletinNets", open+","+verison+","+permissurl);
					// The bulletin is shown only when the stored "isopen" flag is 0, passing the
					// stored version and permission URL along with the privacy callback.
					if(open == 0) 
						TSIDataUtil.displayBulletin(context, displayState, verison, permissurl, callback);
				}
			}, 1500);
	}
	
	/**
	 * 显示协议
	 * 
	 * @param activity
	 *            activity
	 * @param displayState
	 *            显示公示是的回调监听
	 */
	public void displayAgreement(Activity activity, IDisplayCallback displayState) {
			 
	}
	
	/**
	 * Static holder for the app-update handler, null until setUpdateAppHandler is called.
	 */
	private static ASUpdateApp updateApp;
	
	/**
	 * 获取app升级
	 * @return
	 */
	public static ASUpdateApp getUpdateAppHandler() {
		return updateApp;
	}
	
	/**
     * 设置app升级回调监听
     * @param uapp
     */
	public static void setUpdateAppHandler(ASUpdateApp uapp) {
		updateApp = uapp;
	}
}
