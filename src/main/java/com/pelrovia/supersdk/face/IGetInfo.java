/*
 * One call reports the player's server and role, with the role level as an int.
 */
package com.pelrovia.supersdk.face;

import android.content.Context;

/**
 * 渠道插件：大区信息上报
 */
public interface IGetInfo {
    void setUserGameRole(Context context, String username, String serviceid, String serviceName,
                         String rolename, String roleid, int rolelevel);
}
