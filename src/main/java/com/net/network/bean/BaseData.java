/*
 * Common reply header that Gson fills; every subclass adds its own data field beside code and msg.
 */
package com.net.network.bean;

/** 服务器应答的公共部分：code 0 成功，1..99 登录失效，>= 100 被拒 */
public class BaseData {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }
}
