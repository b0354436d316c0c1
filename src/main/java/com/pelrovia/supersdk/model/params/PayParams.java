/*
 * A mutable order description that the game fills through setters before paying. PayParamsChecker
 * requires orderid, productname, userid, username, gameServerId and rolenid to be non-empty and
 * amount to be above zero. It checks no other field.
 */
package com.pelrovia.supersdk.model.params;

/**
 * 游戏下单时填写的支付参数
 */
public class PayParams {

    private String orderid;

    /**
     * Not checked by PayParamsChecker, and left unset in the example game's order.
     */
    private String orderTime;

    private String productname;

    private String productDesc;

    /**
     * An int with no unit given by this class; 0 or any negative value fails the check, so the
     * example's 6 passes.
     */
    private int amount;

    private String userid;

    private String username;

    /**
     * Not checked, and not set by the example game.
     */
    private String gamename;

    private String gameServerId;

    /**
     * The server name, role name and extra text are optional as far as PayParamsChecker is
     * concerned.
     */
    private String gameServerName;

    /**
     * Required: an empty value makes the check fail.
     */
    private String rolenid;

    private String rolename;

    private String extra;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getRolenid() {
        return rolenid;
    }

    public void setRolenid(String rolenid) {
        this.rolenid = rolenid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
