/*
 * Central singleton that stores the current Activity, its application Context and the game
 * configuration. initConfig records the Activity, loads the plugin map and initializes each proxy.
 * It then loads the game config, overlays caller-supplied values, and copies the package name, Pid
 * and PKey into YDSuperConstants. Config getters fall back to fixed defaults for missing keys.
 * Channel getters read ChannelReader data once a Context exists. runOnMainThread posts work to the
 * main looper.
 */
package com.pelrovia.supersdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.model.SDKConfigData;
import com.pelrovia.supersdk.util.ChannelReader;
import com.pelrovia.supersdk.util.DataReporter;
import com.pelrovia.supersdk.proxy.AppLifeProxy;
import com.pelrovia.supersdk.proxy.AuthProxy;
import com.pelrovia.supersdk.proxy.GetInfoProxy;
import com.pelrovia.supersdk.proxy.LoginProxy;
import com.pelrovia.supersdk.proxy.OtherProxy;
import com.pelrovia.supersdk.proxy.PayProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the current Activity and the game config. Most getters load the config on demand if
 * initConfig has not run.
 */
public class SDKManager {

    private Activity currentActivity;

    private static SDKManager instance;

    /**
     * Null until initConfig or the first config getter runs. Once loaded it is never reset to
     * null, so an empty config from a failed read is kept and later getters do not load it again.
     */
    private SDKConfigData configData;

    /**
     * Bound to the main looper in the constructor, so posted work runs on the UI thread whatever
     * thread posts it.
     */
    public Handler mainHandler;

    private Context mContext;

    /**
     * Cached values from ChannelReader; each channel getter refreshes all three together when its
     * own value is empty.
     */
    private String introduction;

    private String sourceId;

    private String other;

    private SDKManager(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static SDKManager getInstance() {
        if(instance == null){
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * The Activity and Context are stored before the try block, so they stay set even when a later
     * step throws. The config must be loaded before applyExtras writes into it and before
     * applyConfig reads from it.
     */
    public void initConfig(Activity activity, HashMap<String, String> extraConfig){
        currentActivity = activity;
        mContext = activity.getApplicationContext();
        try{
            ComponentFactory.getInstance().init(activity);
            AuthProxy.getInstance().init();

            LoginProxy.getInstance().init();

            PayProxy.getInstance().init();

            GetInfoProxy.getInstance().init();

            AppLifeProxy.getInstance().init();

            OtherProxy.getInstance().init();

            configData = ComponentFactory.getInstance().loadGameConfig(activity);

            applyExtras(extraConfig);

            // Runs after applyExtras, so a Pid or PKey passed in extraConfig reaches
            // YDSuperConstants in place of the file value.
            applyConfig(activity,configData);

        }catch (Exception e){
            DataReporter.logErrorData("YDSuperSDKManager.init: "+e.getMessage());
            e.printStackTrace();
        }
    }

    private void applyConfig(Context context,SDKConfigData configData) {
        // The package name is set even when there is no config; with a null context the constant
        // becomes the text "null".
        YDSuperConstants.PACKAGE_NAME = context != null ? context.getPackageName() : "null";
        if(configData == null) return;
        YDSuperConstants.PID = configData.getString("Pid");
        YDSuperConstants.PKEY = configData.getString("PKey");
    }

    private void applyExtras(HashMap<String,String> extraConfig){
        // Only eight keys are copied from extraConfig; any other key passed in is ignored.
        if(extraConfig == null || extraConfig.size() == 0) return;
        if(extraConfig.containsKey("GameName")){
            configData.remove("GameName");
            configData.put("GameName",extraConfig.get("GameName"));
        }
        if(extraConfig.containsKey("GameId")){
            configData.remove("GameId");
            configData.put("GameId",extraConfig.get("GameId"));
        }
        if(extraConfig.containsKey("Param")){
            configData.remove("Param");
            configData.put("Param",extraConfig.get("Param"));
        }
        if(extraConfig.containsKey("FullScreen")){
            configData.remove("FullScreen");
            configData.put("FullScreen",extraConfig.get("FullScreen"));
        }
        if(extraConfig.containsKey("ScreenType")){
            configData.remove("ScreenType");
            configData.put("ScreenType",extraConfig.get("ScreenType"));
        }
        if(extraConfig.containsKey("Pid")){
            configData.remove("Pid");
            configData.put("Pid",extraConfig.get("Pid"));
        }
        if(extraConfig.containsKey("PKey")){
            configData.remove("PKey");
            configData.put("PKey",extraConfig.get("PKey"));
        }
        if(extraConfig.containsKey("ChannelKey")){
            configData.remove("ChannelKey");
            configData.put("ChannelKey",extraConfig.get("ChannelKey"));
        }

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * mainHandler is created in the constructor, so the Activity fallback is used only if the
     * public field has been set to null; if the Activity is also null, the action is dropped.
     */
    public void runOnMainThread(Runnable action) {
        if(mainHandler != null){
            mainHandler.post(action);
        }else{
            if(currentActivity != null){
                currentActivity.runOnUiThread(action);
            }
        }
    }


    public String getDeepChannel() {
        if(configData == null){
            // With a null argument the load uses the current Activity. If none is set, the load
            // fails inside loadGameConfig and yields an empty config, so this getter returns "".
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("DeepChannel")){
            return configData.getString("DeepChannel");
        }
        return "";
    }

    public String getNextChannel() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("ChannelKey")){
            return configData.getString("ChannelKey");
        }
        return "";
    }

    public String getIntroduction() {
        // mContext is set only by initConfig. Until then this returns "0".
        if(mContext == null){
            return "0";
        }
        // One ChannelReader call fills all three cached values. While introduction stays empty,
        // every call reads the channel data again, and "0" is returned for a missing or empty
        // value.
        if(TextUtils.isEmpty(introduction)){
            Map<String, String> channelInfo = ChannelReader.getChannelInfo(mContext);
            introduction = channelInfo.get("introduction");
            sourceId = channelInfo.get("sourceid");
            other = channelInfo.get("other");
        }

        return TextUtils.isEmpty(introduction) ? "0" : introduction;
    }

    public String getSourceId() {
        if(mContext == null){
            return "0";
        }
        if(TextUtils.isEmpty(sourceId)){
            Map<String, String> channelInfo = ChannelReader.getChannelInfo(mContext);
            introduction = channelInfo.get("introduction");
            sourceId = channelInfo.get("sourceid");
            other = channelInfo.get("other");
        }

        return TextUtils.isEmpty(sourceId) ? "0" : sourceId;
    }


    public String getOther() {
        if(mContext == null){
            return "0";
        }
        if(TextUtils.isEmpty(other)){
            Map<String, String> channelInfo = ChannelReader.getChannelInfo(mContext);
            introduction = channelInfo.get("introduction");
            sourceId = channelInfo.get("sourceid");
            other = channelInfo.get("other");
        }

        return TextUtils.isEmpty(other) ? "0" : other;
    }

    public String getGameName() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("GameName")){
            return configData.getString("GameName");
        }
        return "";
    }

    public String getPid() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("Pid")){
            return configData.getString("Pid");
        }
        return "";
    }

    public String getPKey() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("PKey")){
            return configData.getString("PKey");
        }
        return "";
    }


    public String getAppVersion() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("AppVersion")){
            return configData.getString("AppVersion");
        }
        return "";
    }

    /**
     * Falls back to 1 when the key is missing or its value is not an integer; for example,
     * "landscape" throws NumberFormatException and yields 1.
     */
    public int getScreenType() {
        try{
            if(configData == null){
                configData = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if(configData != null && configData.contains("ScreenType")){
                return Integer.parseInt(configData.getString("ScreenType"));
            }
            return 1;
        }catch (Exception e){
            return 1;
        }
    }

    public boolean getFullScreen() {
        try{
            if(configData == null){
                configData = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if(configData != null && configData.contains("FullScreen")){
                // Boolean.parseBoolean returns true only for "true" in any letter case. A present
                // value such as "1" or "yes" gives false, while a missing key gives true.
                return Boolean.parseBoolean(configData.getString("FullScreen"));
            }
            return true;
        }catch (Exception e){
            return true;
        }
    }


    public boolean getAccountSwitch() {
        try{
            if(configData == null){
                configData = ComponentFactory.getInstance().loadGameConfig(null);
            }
            if(configData != null && configData.contains("Switch")){
                // Parsed the same way as in getFullScreen: a "Switch" value of "true" in any
                // letter case returns true, and so does a missing key.
                return Boolean.parseBoolean(configData.getString("Switch"));
            }
            return true;
        }catch (Exception e){
            return true;
        }
    }

    public String getParam() {
        if(configData == null){
            configData = ComponentFactory.getInstance().loadGameConfig(null);
        }
        if(configData != null && configData.contains("Param")){
            return configData.getString("Param");
        }
        return "";
    }
}
