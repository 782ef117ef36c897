/*
 * Connects a Unity game to the GameApi SDK. A singleton, built on first use, finds the current
 * Unity activity through reflection, passes init, login, logout, payment, exit and role-data calls
 * to GameApi, and reports results back to Unity with DebugLog.sendUnityMessage. InitSDK has to run
 * first: it sets the app id and key, starts the SDK with this object as the init callback, and
 * registers the login/logout listener. Listener results are posted to a Handler and handled on the
 * looper of the thread that built the controller. onDestroy clears the singleton and session
 * state, so the next instance() call builds a fresh controller.
 */
package com.galrara.domicn;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHRoleDataType;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExitSdk;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.util.LHCheckSupport;
import com.galrara.domicn.util.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class GalraraController implements IInitCallback {
	public Activity m_activity;
	private Class<?> unityPlayerClass;
	private Field unityPlayerActivityField;
    private Method unitySendMessageMethod;
    private LHUser loginUser; 
    private String m_channelID = null;
    /**
     * Lets the first failed SDK init pass without telling Unity; onDestroy sets it back to true.
     */
    private boolean isFirstInit = true;
	/**
	 * Set only when the SDK has no exit dialog of its own (see exitGame), and later used by
	 * onExitSdk.
	 */
	IExitSdk m_iExitSdk = null;
	/**
	 * Counts failed init results; it is only ever incremented.
	 */
	int initSDKFailedCount = 0;
	public static String TSI_APP_ID = "YOUR_TSI_APP_ID";
	public static String TSI_APP_KEY = "YOUR_TSI_APP_KEY";
	public static final String YYB_APP_ID = "YOUR_YYB_APP_ID";
	private static GalraraController m_instance = null;
    /**
     * Static, so it keeps its value through onDestroy and into a rebuilt instance.
     */
    private static String m_environment = "live";
	/**
	 * Message.what values for handler; a value that has no case in handleMessage reaches the
	 * default branch and is ignored.
	 */
	public static final int HANDLE_ORDER_FINISHED = 34;
	public static final int HANDLE_PAY_FINISHED = 35;
	public static final int HANDLE_LOGOUT_FINISHED = 36;
	public static final int HANDLE_LOGIN_CANCEL = 37;
	public static final int HANDLE_LOGIN_FAIL = 38;

	/**
	 * Touches the GameApi singleton, then returns the fixed text "Unknown" whatever the SDK holds.
	 */
	public static String getGalraraSDKVersion() {
		GameApi.getInstance();
		return "Unknown";
	}

	/**
	 * Builds the controller on the first call and reuses it until onDestroy sets it to null.
	 */
	public static GalraraController instance() {
		if (null == m_instance) {
			m_instance = new GalraraController();
		}
		return m_instance;
	}

	public GalraraController()
	{
		// Looks up the Unity player class at runtime; any lookup failure is logged and returns
		// early, which leaves m_activity null.
		try {
            unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            unityPlayerActivityField = unityPlayerClass.getField("currentActivity");
            unitySendMessageMethod = unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
        } catch (ClassNotFoundException e) {
            DebugLog.logError("could not find UnityPlayer class: " + e.getMessage());
            return;
        } catch (NoSuchFieldException e) {
            DebugLog.logError("could not find currentActivity field: " + e.getMessage());
            return;
        } catch (Exception e) {
            DebugLog.logError("could not find UnityPlayer class: " + e.getMessage());
            return;
        }
		if( null != unityPlayerActivityField ) {
			try {
				// currentActivity is a static field, so the object passed to get is ignored.
				m_activity = (Activity)unityPlayerActivityField.get(unityPlayerClass);
			} catch(Exception e) {
				DebugLog.logError("error getting currentActivity: " + e.getMessage());
			}
		}
		if( m_activity == null ) {
			DebugLog.logError("m_activity can not be NULL!!");
		}
	}
    /**
     * Pay result callback: codes 17, 18 and 19 are sent to Unity unchanged, and any other code is
     * reported as 18.
     */
    private final IHandleCallback callback = new IHandleCallback() {
		@Override
		public void onFinished(LHResult result) {
			switch (result.getCode()) {
				case 17:
				case 18:
				case 19:
					DebugLog.sendUnityMessage("OnPurchaseComplete", String.valueOf(result.getCode()));
					break;
				default:
                    DebugLog.sendUnityMessage("OnPurchaseComplete", String.valueOf(18));
                    break;
			}
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the controller, so
	 * listener callbacks are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String content = "";
			switch (msg.what) {
				case HANDLE_PAY_FINISHED:
					content = "PayFinished : " + msg.obj.toString();
					DebugLog.logDebug(content);
					break;
				case HANDLE_LOGOUT_FINISHED:
					content = msg.obj.toString();
					// onLogout boxes the int code into msg.obj, so toString and parseInt give the
					// number back, for example 11 becomes "11" and then 11; the same text is sent
					// to Unity.
					int resultcode = Integer.parseInt(content);
					// 11: logout success, 13: logout cancelled, 12: logout failed
					if (11 == resultcode) {
                        // The stored user is dropped only on code 11; other codes leave loginUser
                        // as it was.
                        loginUser = null;
                        DebugLog.logDebug("Logout Success");
					} else if (13 == resultcode) {
                        DebugLog.logDebug("Logout Cancel");
					} else if (12 == resultcode) {
                        DebugLog.logDebug("Logout Failed");
					}
					DebugLog.sendUnityMessage("OnLogoutComplete", content);
					break;
				case HANDLE_LOGIN_FAIL:
				// Failure and cancel send the same Unity message, with no result code.
				case HANDLE_LOGIN_CANCEL:
					DebugLog.sendUnityMessage("OnLoginCancel");
					break;
				default:
					break;
			}
		}
	};

	public boolean isPermissionGranted() {
		return MainActivity.isPermissionGranted();
	}
	/**
	 * Call exitGame first; if the SDK gave no exit handler, only the quit message is sent.
	 */
	public void onExitSdk() {
        if (null != m_iExitSdk) {
            m_iExitSdk.onExitSdk();
        }
        DebugLog.sendUnityMessage("OnApplicationQuit");
	}
	public void enterUserCenter() {
		GameApi.getInstance().enterUserCenter(m_activity);
	}	
	public void ShowVip() {
		GameApi.getInstance().showVip(m_activity);
	}
	public boolean isSupportUserCenter() {
		return LHCheckSupport.getCheckSupport().isSupportUserCenter();
	}
	public boolean isSupportBBS() {
		return LHCheckSupport.getCheckSupport().isSupportBBS();
	}
	public boolean isSupportPrivate() {
		return LHCheckSupport.getCheckSupport().isSupportPrivate();
	}
	public boolean isSupportNotice() {
		return LHCheckSupport.getCheckSupport().isSupportNotice();
	}
	public boolean isSupportLogout() {
		return LHCheckSupport.getCheckSupport().isSupportLogout();
	}
	public void enterSDKBBS() {
		GameApi.getInstance().enterSdkBBS(m_activity);
	}
	/**
	 * Does nothing when notices are not supported; otherwise showNotice is run on the UI thread.
	 */
	public void DisplayBulletin() {//显示公告
		if (isSupportNotice()) {
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameApi.getInstance().showNotice(m_activity, null, true);	
				}
			});
		}
	}
	public void Consult(String uid) {
		GameApi.getInstance().showNews(m_activity, uid);
	}
	public void CreateSDK() {
		// Passes this object as the init callback, so the SDK reports its result to onFinished
		// below.
		GameApi.getInstance().onCreate(this.m_activity, this, "init tsi");
	} 
	@Override
	public void onFinished(LHResult result) {
		// code等于0才表示 SDK初始化成功，其他值均为失败。
		if(result.getCode() == 0) {
			DebugLog.logWithContext(m_activity, "Success Init TSI SDK");
			// On success Unity gets the channel id first and then the init-complete message.
			DebugLog.sendUnityMessage("OnSetChannelID", String.valueOf(GameApi.getChannelInfo(m_activity).getChannelId()));
			DebugLog.sendUnityMessage("OnInitSDKComplete");
		} else {
			// For example, with two failures the count becomes 2, the first is silent, and only
			// the second sends OnInitSDKFailed.
			++initSDKFailedCount;
			if (isFirstInit) {
				isFirstInit = false;
			} else {
				DebugLog.sendUnityMessage("OnInitSDKFailed");
			}
		}
	}
	public void InitSDK() {
		DebugLog.logDebug("Galrara DebugMode : " + MainActivity.isDebugMode());
		// Overwrites the static id with the int from MainActivity, turned into text.
		TSI_APP_ID = Integer.toString(MainActivity.getAppID());
		TSI_APP_KEY = MainActivity.getAppKey();
		CreateSDK();
		// The listener is registered right after onCreate, on the same call path.
		GameApi.getInstance().setUserListener(m_activity, new IUserListener() {
			@Override
			public void onLogin(int resultCode, LHUser user, Object result) {
                DebugLog.logDebug("OnLoginCalled result : " + resultCode);
				Message msg = handler.obtainMessage();
				// 2: login success, 4: login cancelled, anything else counts as a failure
				if (resultCode != 2) {
					// For example, code 4 gives HANDLE_LOGIN_CANCEL and code 7 gives
					// HANDLE_LOGIN_FAIL; handleMessage does not read msg.obj for either.
					msg.what = resultCode != 4 ? HANDLE_LOGIN_FAIL : HANDLE_LOGIN_CANCEL;
					msg.obj = resultCode;
					handler.sendMessage(msg);
				} else {
					DebugLog.logWithContext(m_activity, "Login Success");
					// The user is stored before checkLogin runs, so it is already set when Unity
					// gets OnCheckLogin.
					loginUser = user;
					checkLogin(user.getUid());
				}
			}

			@Override
			public void onLogout(int resultCode, String uid, Object result) {
				Message msg = handler.obtainMessage();
				msg.what = HANDLE_LOGOUT_FINISHED;
				msg.obj = resultCode;
				handler.sendMessage(msg);
			}
		
		});
	}
	public void Login() {
		DebugLog.logDebug("Login Called isInitSDK true");
		GameApi.getInstance().login(m_activity, "login");
	}
	private void checkLogin(String uid) {
		// Reads the channel fresh on each successful login; until then getChannelID returns null.
		String channelId = GameApi.getChannelInfo(m_activity).getChannelId();
		DebugLog.logDebug("ChannelID : " + channelId);
		m_channelID = channelId;
		// The fourth argument is always this fixed text, not a device value.
		DebugLog.sendUnityMessage("OnCheckLogin", channelId, uid, "DEVICE_IMEI_EXCEPTION");
	}
	public void Logout() {
		GameApi.getInstance().logout(m_activity, "logout");
	}	
	public void exitGame() {
		GameApi.getInstance().onExit(m_activity,new IExitCallback() {		
			@Override
			public void onNoExiterProvide(IExitSdk exitSdk) {
				m_iExitSdk = exitSdk;
				DebugLog.logDebug("onNoExiterProvide onExitSDK");
				DebugLog.sendUnityMessage("OnShowExitGamePopup");
			}
			@Override
			public void onExit(boolean isExit) {
				// true means the SDK confirmed the exit, and Unity is told to quit; false only
				// logs.
				if (isExit) {
					DebugLog.logDebug("onExit");
					DebugLog.sendUnityMessage("OnApplicationQuit");
				} else {
					DebugLog.logDebug("onContinue PlayGame");
				}
			}
		});
	}
	public void updateUserInfo(String uid, String isUpdate) {
		DebugLog.logWithContext(m_activity, "UpdateUserInfo uid : " + uid + ", isUpdate >> " + isUpdate);
		// Boolean.parseBoolean is true only for "true" in any letter case, so null or any other
		// text skips the update.
		if (Boolean.parseBoolean(isUpdate)) {
			GameApi.getInstance().updateUserInfo(m_activity, uid);
		}
	}
	public void onDestroy() {
		// Clears the singleton so the next instance() call reflects again and picks up the current
		// activity.
		m_instance = null;
		m_activity = null;
		m_iExitSdk = null;
		isFirstInit = true;
	}
	public String getEnvironment() {
        return m_environment;
    }
	public void setEnvironment(String env) {
        // A null value or one of fewer than two characters is ignored, for example "qa" is kept
        // and "x" is not.
        if (env != null && env.length() >= 2) {
            m_environment = env;
        }
    }
	public String getChannelID() {
		return m_channelID;
	}
    public void handlePay(String serverId, String productName, String productId, String productPrice, String productDes, String orderSerial, String payParam) {
		DebugLog.logDebug("handlerPay Start");
		DebugLog.logDebug("_serverId : " + serverId);
		DebugLog.logDebug("_product_name : " + productName);
		DebugLog.logDebug("_product_id : " + productId);
		DebugLog.logDebug("_product_price : " + productPrice);
		DebugLog.logDebug("_product_des : " + productDes);
		DebugLog.logDebug("_order_id : " + orderSerial);
		Resources resources = m_activity.getResources();

		String pkName = m_activity.getPackageName();
		// Looks up the app_name string resource by name in this package, then reads its text.
		int resId = resources.getIdentifier("@string/app_name", "string", pkName);
		String app_name = m_activity.getString(resId);

		// The order is built on the calling thread with a fixed count of "1" and the result
		// callback above.
		final LHPayInfo payInfo = new LHPayInfo();
		payInfo.setAppName(app_name);
		payInfo.setPayCallback(callback);
		payInfo.setServerId(serverId);
		payInfo.setFixed(true);
		payInfo.setProductCount("1");
		payInfo.setProductName(productName);
		payInfo.setProductId(productId);
		payInfo.setProductPrice(productPrice);
		payInfo.setProductDes(productDes);
		payInfo.setPayCustomInfo("购买元宝");
        payInfo.setOrderSerial(orderSerial);

        //调用api支付方法
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				GameApi.getInstance().onPay(m_activity, payParam, payInfo);
			}
		});
		
	}		
	public String GetPaySdkCustom() {
		return GameApi.getInstance().getPaySdkcustom();
	}		
	public void submitRoleData(String roleType, String roleId, String roleLevel, String roleName,
			String openUserId, String ext) {
	
		LHRole role = new LHRole();
		LHRoleDataType type = LHRoleDataType.createRole;
		// roleType "1" gives loginRole, "2" gives upgradeRole, and any other number keeps
		// createRole; text that is not a number throws NumberFormatException.
		if (Integer.parseInt(roleType) == 1) {
			type = LHRoleDataType.loginRole;
		} else if (Integer.parseInt(roleType) == 2) {
			type = LHRoleDataType.upgradeRole;
		}
		role.setDataType(type);
		role.setRoleId(roleId);
		// roleLevel must be numeric text, or parseInt throws before anything is sent.
		role.setRoleLevel(Integer.parseInt(roleLevel));
		role.setRoleName(roleName);
		// The server id and server name are fixed values, whatever server the caller is on.
		role.setServerId("1");
		role.setServerName("战争与文明1服");	
		role.setExt(ext);
		
		role.setOpenUserId(openUserId);
		switch (type) {
		case createRole:
			break;
		case loginRole:
			break;
		case upgradeRole:
			break;
		}
		GameApi.getInstance().submitRoleData(m_activity, role);
		// Locale.US keeps the log text format the same on every device locale.
		String msg = String
				.format(Locale.US,
						"submitRoleData type : %s, id : %s, level : %s, name :%s, ServerId : %s, ServerName : %s, OpenUserId : %s, ext : %s",
						role.getDataType().toString(),
						role.getRoleId(),
						role.getRoleLevel(), role.getRoleName(),
						role.getServerId(), role.getServerName(),
						role.getOpenUserId(), role.getExt());
		DebugLog.logWithContext(m_activity, msg);			
	}
}
