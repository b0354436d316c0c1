/*
 * A mutable map from String keys to String values that holds config entries.
 */
package com.pelrovia.supersdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏配置（assets/yd_game_config.json 及 auth 传入的额外配置）
 */
public class SDKConfigData {

    private Map<String, String> configs = new HashMap<String, String>();

    /**
     * Keeps the caller's map itself, not a copy, so later put and remove calls change that map
     * too.
     */
    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * True even for a key mapped to null, in which case getString also returns null.
     */
    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public void remove(String key) {
        configs.remove(key);
    }
}
