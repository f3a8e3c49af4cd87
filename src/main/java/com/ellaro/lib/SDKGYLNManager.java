/*
 * Single entry point through which the game talks to a channel SDK via ChannelSDKUtil. initApp
 * registers lifecycle callbacks on the Application. initSDK stores the activity and the init
 * listener, then hands ChannelSDKUtil a LaunchParameter carrying the host event observable, the
 * bridge and the sdkInterface callback object. Login, logout, pay and exit store the caller's
 * listener in a field and then call the channel; results arrive later through sdkInterface, which
 * converts them and passes them to whatever listener is stored at that moment. Lifecycle events
 * reach the channel only for the activity given to initSDK, so nothing is forwarded before initSDK
 * runs.
 */
package com.ellaro.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ellaro.lib.channel.ChannelSDKUtil;
import com.ellaro.lib.channel.utils.TokenPresenter;
import com.ellaro.lib.core.SDKCore;
import com.ellaro.lib.cp.LogoutResult;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnExitListener;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.OnLoginListener;
import com.ellaro.lib.listener.OnLogoutListener;
import com.ellaro.lib.listener.PayCallback;
import com.ellaro.plugin.bridge.HostToPluginBridge;
import com.ellaro.plugin.bridge.LaunchParameter;
import com.ellaro.plugin.bridge.SDKInterface;

import java.util.Map;

public class SDKGYLNManager {

    /**
     * Created lazily by getInstance; the constructor is private, so this field holds the only
     * instance.
     */
    private static SDKGYLNManager instance;
    private Activity mContext;
    private Application mApplication;
    private static boolean sdkInit = false;

    OnInitListener mOnInitListener;
    OnLoginListener mLoginCallback;
    OnExitListener mExitListener;
    PayCallback mPayCallback;
    OnLogoutListener mOnLogoutListener;


    private SDKGYLNManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static SDKGYLNManager getInstance() {
        if (instance == null) {
            synchronized (SDKGYLNManager.class) {
                if (instance == null) {
                    instance = new SDKGYLNManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call from Application setup before initSDK. Each call registers another set of callbacks on
     * the Application.
     */
    public void initApp(Application application)  {
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Until initSDK sets mContext, no activity events are forwarded.
                if(mContext == null)  {
                    return;
                }
                // Only the activity passed to initSDK is forwarded; other activities of the game
                // are ignored.
                if(mContext == activity)  {
                    onStart();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(mContext == null)  {
                    return;
                }
                if(mContext == activity)  {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if(mContext == null)  {
                    return;
                }
                if(mContext == activity)  {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if(mContext == null)  {
                    return;
                }
                if(mContext == activity)  {
                    onStop();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if(mContext == null)  {
                    return;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if(mContext == null)  {
                    return;
                }
                if(mContext == activity)  {
                    onDestroy();
                }
            }
        });

    }


    /**
     * Init results can arrive by two routes, the anonymous listener passed to ChannelSDKUtil here
     * and sdkInterface.initSuccess/initFail, and both forward to mOnInitListener.
     */
    public void initSDK(Activity context, final OnInitListener onInitListener) {
        mOnInitListener = onInitListener;
        mContext = context;
        //上下文
        LaunchParameter launchParameter = initValue(context, bridge);
        //主方接入的接口实现
        ChannelSDKUtil.initSDK(context, launchParameter,new OnInitListener() {
            @Override
            public void onSuccess() {
                // Unlike sdkInterface, this route has no null check, so initSDK needs a non-null
                // listener.
                mOnInitListener.onSuccess();
            }

            @Override
            public void onFail(final String errMsg) {
                mOnInitListener.onFail(errMsg);
            }
        });
    }


    /**
     * Nothing is returned here; the result arrives later in sdkInterface.loginResult. A later call
     * replaces the stored callback, so only the latest one is told.
     */
    public void login(final OnLoginListener callback) {
        mLoginCallback = callback;
        ChannelSDKUtil.login();
    }

    /**
     * The outcome goes to the listener set through setOnLogoutListener, not to a parameter.
     */
    public void logout(){
        ChannelSDKUtil.logout();
    }


    /**
     * channelParams is passed through unchanged; the outcome arrives in sdkInterface.payResult,
     * where result code 1 means success.
     */
    public void pay(Map<String, String> channelParams, final PayCallback callback) {
        mPayCallback = callback;
        ChannelSDKUtil.pay(channelParams);
    }



    public void exit(OnExitListener exitListener) {
        //按退出按钮时的调用
        mExitListener = exitListener;
        ChannelSDKUtil.exit();
    }




    public void setOnLogoutListener(OnLogoutListener onLogout) {
        mOnLogoutListener = onLogout;
    }

    public void setRoleInfo(Map<String, String> gameAccount) {
        //上传角色信息
        ChannelSDKUtil.setRoleInfo(gameAccount);
    }


    /**
     * Also called by the callbacks from initApp when the initSDK activity starts; it returns
     * quietly before initSDK.
     */
    public void onStart() {
        if(mContext == null)  {
            return;
        }
        ChannelSDKUtil.onStart(mContext);
    }


    public void onResume() {
        if(mContext == null)  {
            return;
        }
        ChannelSDKUtil.onResume(mContext);

    }

    public void onPause() {
        if(mContext == null)  {
            return;
        }
        ChannelSDKUtil.onPause(mContext);
    }


    public void onStop() {
        if(mContext == null)  {
            return;
        }
        ChannelSDKUtil.onStop(mContext);
    }

    public void onDestroy() {
        if(mContext == null)  {
            return;
        }
        ChannelSDKUtil.onDestroy(mContext);
    }


    /**
     * These two are not covered by the lifecycle callbacks, so the activity must forward them
     * itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ChannelSDKUtil.onActivityResult(requestCode, resultCode, intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelSDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //定义需要在初始化时，主项目给子项目传递的值
    private LaunchParameter initValue(Activity context, HostToPluginBridge pluginBridge) {
        // Packs what the channel needs: the activity, the host event observable from SDKCore, the
        // bridge for plugin messages and sdkInterface for results.
        LaunchParameter initParameter = new LaunchParameter(context);

        initParameter.setHostObservable(SDKCore.getEventObservable());
        initParameter.setHostToPluginBridge(pluginBridge);
        initParameter.setSdkInterface(sdkInterface);
        return initParameter;

    }


    //给渠道SDK用的给主项目提供的一些桥接口
    private HostToPluginBridge bridge = new HostToPluginBridge() {
        // Messages from the channel side go straight to ChannelSDKUtil.pluginMessage.
        @Override
        public void pluginMessage(Object message) {
            ChannelSDKUtil.pluginMessage(message);
        }
    };

    //插件SDK的回调
    private SDKInterface sdkInterface = new SDKInterface() {
        // The channel reports to this object. Each method checks its listener for null, so a
        // result with no listener stored is dropped.
        @Override
        public void initSuccess() {
            if (mOnInitListener != null)
                mOnInitListener.onSuccess();
        }

        @Override
        public void initFail() {
            if (mOnInitListener != null)
                mOnInitListener.onFail("初始化失败");

        }

        @Override
        public void loginResult(int resultCode, String resultMsg, Bundle data) {
            // Bundle keys carry a plugin_ prefix. getString yields null for a missing key and
            // getInt yields 0, so a missing age status reads as 0. Without a Bundle, only the code
            // and message are set.
            if (mLoginCallback != null) {
                UserResult userResult = new UserResult();
                userResult.setResultCode(resultCode);
                userResult.setResultMsg(resultMsg);
                if(data != null)  {
                    userResult.setUserId(data.getString("plugin_userId"));
                    userResult.setToken(data.getString("plugin_token"));
                    userResult.setAuth(data.getString("plugin_auth"));
                    userResult.setTimeStamp(data.getString("plugin_timeStamp"));
                    userResult.setAgeStatus(data.getInt("plugin_ageStatus"));
                    userResult.setBirthday(data.getString("plugin_birthday"));
                    userResult.setExtra_param(data.getString("plugin_extra_param"));
                    userResult.setLoginUrl(data.getString("plugin_loginUrl"));
                }
                mLoginCallback.onFinish(userResult);
            }

        }

        @Override
        public void logoutResult(int resultCode, String resultMsg) {
            // Polling is stopped even when no logout listener is set.
            if (mOnLogoutListener != null){
                mOnLogoutListener.onLogoutResult(new LogoutResult(resultCode, resultMsg));
            }
            //停止TokenPresenter的轮询
            TokenPresenter.getPresenter().stopSDKPolling();
        }

        @Override
        public void exitResult(int resultCode) {

            if (mExitListener != null) {
                // Only 1 means exit confirmed; any other code, for example 0, reaches onFail with
                // a fixed cancel message.
                if (resultCode == 1)
                    mExitListener.onSuccess();
                else
                    mExitListener.onFail("取消退出");
            }
        }

        @Override
        public void payResult(int resultCode, String resultMsg, Bundle data) {
            if (mPayCallback != null) {
                // On success the listener gets the raw Bundle; otherwise it gets the code and
                // message, so code 2 becomes onFailure(2, resultMsg).
                if (resultCode == 1)
                    mPayCallback.onSuccess(data);
                else mPayCallback.onFailure(resultCode, resultMsg);
            }
        }
    };



    /**
     * Null until initSDK runs; afterwards it is the activity given to initSDK.
     */
    public Activity getContext(){
        return mContext;
    }
}
