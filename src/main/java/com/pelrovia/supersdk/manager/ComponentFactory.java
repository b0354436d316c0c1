/*
 * Maps integer component types to class names read from assets/yd_plugin_config.json, and builds
 * instances of those classes by reflection. It also reads assets/yd_game_config.json into an
 * SDKConfigData. init fills the map only while the map is empty, and createComponent looks types
 * up in that map, so init must run before createComponent can return anything but null. Both
 * loaders read assets through SDKManager's current Activity when one is set, and fall back to the
 * given Context otherwise. They report failures through DataReporter, plus a toast when an
 * Activity exists, instead of throwing.
 */
package com.pelrovia.supersdk.manager;

import android.content.Context;

import com.pelrovia.supersdk.model.PlugnConfig;
import com.pelrovia.supersdk.model.SDKConfigData;
import com.pelrovia.supersdk.util.DataReporter;
import com.pelrovia.supersdk.util.JsonUtil;
import com.pelrovia.supersdk.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 组件工厂
 */
public class ComponentFactory {
 
    private static ComponentFactory instance;


    /**
     * Maps a component type to a fully qualified class name; a later plugin config entry with the
     * same type overwrites the earlier one.
     */
    private Map<Integer, String> componentNames;

 
    private ComponentFactory() {
        componentNames = new HashMap<Integer, String>();
    }
 
    // 单例工厂
    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }
 
    /**
     * 初始化工厂，插件配置尚未加载时加载
     */
    public void init(Context context) {
        // The map is never null after the constructor, and it stays empty after a failed or empty
        // load, so each init call retries the load until at least one entry arrives.
        if(componentNames == null || componentNames.size() == 0){
            //加载插件配置
            loadPluginConfig(context);
        }
    }
 
    /**
     * 加载游戏配置，优先使用当前Activity
     */
    public SDKConfigData loadGameConfig(Context context){
        // The current Activity takes precedence over the argument, so callers such as SDKManager
        // may pass null; with no Activity either, getAssets on null throws the
        // NullPointerException handled below.
        if(SDKManager.getInstance().getCurrentActivity() != null){
            context = SDKManager.getInstance().getCurrentActivity();
        }
        Map<String, String> gameConfig = new HashMap<String, String>();
        SDKConfigData sdkConfigData = new SDKConfigData();
        try {
            InputStream stream = context.getAssets().open("yd_game_config.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
 
            stream.read(buffer);
            stream.close();
 
            String gameStr = new String(buffer, "UTF-8");
 
            // Parses the whole JSON object into a flat map; on any failure a catch branch below
            // runs and the empty SDKConfigData created above is returned.
            gameConfig = JsonUtil.parseObject(gameStr,HashMap.class);
            sdkConfigData.setConfigs(gameConfig);
        } catch (JSONException e){
            if(SDKManager.getInstance().getCurrentActivity() != null){
                ToastUtils.showToast("assets/yd_game_config.json 文件内容格式不正确，请检查后重试",SDKManager.getInstance().getCurrentActivity());
            }
            DataReporter.logErrorData("ComponentFactory.getSDKConfigData: yd_game_config.json 文件内容格式不正确:   "+e.getMessage());
            e.printStackTrace();
        }catch (IOException e) {
            if(SDKManager.getInstance().getCurrentActivity() != null){
                ToastUtils.showToast("找不到 assets/yd_game_config.json,请检查后重试",SDKManager.getInstance().getCurrentActivity());
            }
            DataReporter.logErrorData("ComponentFactory.getSDKConfigData: 找不到指定的文件yd_game_config.json:   "+e.getMessage());
            e.printStackTrace();
        }catch (NullPointerException e) {
            DataReporter.logErrorData("ComponentFactory.getSDKConfigData: 遍历 assets/yd_game_config.json 时，Context 对象 null:   "+e.getMessage());
            e.printStackTrace();
        } catch(Exception e){
            if(SDKManager.getInstance().getCurrentActivity() != null){
                ToastUtils.showToast("assets/yd_game_config.json 内容格式错误",SDKManager.getInstance().getCurrentActivity());
            }
            DataReporter.logErrorData("assets/yd_game_config.json 内容格式错误:   " +e.getMessage());
            e.printStackTrace();
        }
        // Never returns null: callers always get an SDKConfigData, which is empty when the file
        // could not be read or parsed.
        return sdkConfigData;
    }
 
 
    /**
     * 创建指定组件
     */
    public Object createComponent(int componentType){
        // Returns null for unmapped types, which includes every type while the plugin config has
        // not loaded.
        if(!containsComponent(componentType)) return null;
        String componentName = getComponentName(componentType);
        Class componentClass = null;
        try {
            // The class name comes straight from the plugin config, so a name that is not among
            // the app's classes ends in a logged ClassNotFoundException and null.
            componentClass = Class.forName(componentName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            DataReporter.logErrorData("ComponentFactory.initComponent: 找不到指定的["+componentName+"]"+e.getMessage());
            return null;
        }
        try {
            // Class.newInstance uses the no-argument constructor; an abstract class, an interface,
            // or a class without an accessible no-argument constructor is logged and yields null.
            return componentClass.newInstance();
        } catch (InstantiationException e) {
            DataReporter.logErrorData("ComponentFactory.initComponent: "+e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            DataReporter.logErrorData("ComponentFactory.initComponent: "+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
 
 
    /**
     * 加载插件信息
     */
    private void loadPluginConfig(final Context context){
        try {
            Context c = context;
            if(SDKManager.getInstance().getCurrentActivity() != null){
                c = SDKManager.getInstance().getCurrentActivity();
            }
            InputStream stream = c.getAssets().open("yd_plugin_config.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            String pluginStr = new String(buffer, "UTF-8");
            // Each array element is parsed as a PlugnConfig; its type becomes the key and its
            // plugin name the class name. For example, an element with type 3 and name
            // com.example.X lets createComponent(3) build com.example.X.
            ArrayList<PlugnConfig> plugnConfigList = (ArrayList<PlugnConfig>)JsonUtil.parseList(pluginStr,ArrayList.class,PlugnConfig.class);
            if(!plugnConfigList.isEmpty()){
                for(int i=0;i<plugnConfigList.size();i++){
                    PlugnConfig config = plugnConfigList.get(i);
                    componentNames.put(config.getType(),config.getPlugnName());
                }
            }
        }catch (JSONException e){
            if(SDKManager.getInstance().getCurrentActivity() != null){
                ToastUtils.showToast("assets/yd_plugin_config.json 文件内容格式不正确，请检查后重试",SDKManager.getInstance().getCurrentActivity());
            }
            DataReporter.logErrorData("ComponentFactory.loadComponentInfo: yd_plugin_config.json 文件内容格式不正确:   "+e.getMessage());
            e.printStackTrace();
        }catch (IOException e) {
            if(SDKManager.getInstance().getCurrentActivity() != null){
                ToastUtils.showToast("找不到 assets/yd_plugin_config.json,请检查后重试",SDKManager.getInstance().getCurrentActivity());
            }
            DataReporter.logErrorData("ComponentFactory.loadComponentInfo: 找不到指定的文件yd_plugin_config.json:   "+e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            DataReporter.logErrorData("ComponentFactory.loadComponentInfo: "+e.getMessage());
            e.printStackTrace();
        }
    }
 
    private boolean containsComponent(int componentType) {
        return componentNames.containsKey(componentType);
    }
 
    private String getComponentName(int componentType) {
        return componentNames.get(componentType);
    }
}
