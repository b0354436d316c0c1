/*
 * Immutable: the three values are fixed in the constructor and have no setters. The example game
 * copies the id and name into its pay order.
 */
package com.pelrovia.supersdk.model.params;

/**
 * 渠道登录成功后返回的用户信息
 */
public class UserInfo {

    private String id;

    private String name;

    private String token;

    public UserInfo(String id, String name, String token) {
        this.id = id;
        this.name = name;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
