/*
 * Has no setters, so type and plugnName are only filled reflectively from json, for example by
 * Gson.
 */
package com.pelrovia.supersdk.model;

/**
 * assets/yd_plugin_config.json 中的一项：插件类型及其类名
 */
public class PlugnConfig {

    private int type;

    private String plugnName;

    public int getType() {
        return type;
    }

    public String getPlugnName() {
        return plugnName;
    }
}
