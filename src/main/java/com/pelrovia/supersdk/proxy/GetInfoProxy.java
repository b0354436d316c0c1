/*
 * Passes the player's game role details (user name, server id and name, role name, id and level)
 * to an IGetInfo component from ComponentFactory. The data goes through only after init has run
 * and only when YDMergeSDK's next channel equals "pelrovia". In every other case the call is
 * dropped without any callback or error.
 */
package com.pelrovia.supersdk.proxy;

import android.content.Context;

import com.ylwl.fixpatch.AntilazyLoad;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.constants.YDSuperConstants;
import com.pelrovia.supersdk.face.IGetInfo;
import com.pelrovia.supersdk.manager.ComponentFactory;

public class GetInfoProxy {

    private static GetInfoProxy getInfoProxy = null;

    private IGetInfo getInfoService;

    public GetInfoProxy() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static GetInfoProxy getInstance() {
        if (getInfoProxy == null) {
            getInfoProxy = new GetInfoProxy();
        }
        return getInfoProxy;
    }

    public void init() {
        this.getInfoService = ((IGetInfo) ComponentFactory.getInstance().createComponent(YDSuperConstants.TYPE_GET_INFO));
    }

    //设置游戏用户信息
    public void setUserGameRole(Context context, String username, String serviceid, String serviceName, String rolename, String roleid, int rolelevel) {
        if (this.getInfoService == null) {

            return;
        }
        // There is no else branch, so on other channels the role data is not reported and the
        // caller cannot tell.
        if (YDMergeSDK.getNextChannel().equals("pelrovia")) {
            this.getInfoService.setUserGameRole(context, username, serviceid, serviceName, rolename, roleid, rolelevel);
        }
    }
}
