/*
 * Keeps the signed-in user's token, name, level, phone, password and the server address in
 * SpUtils' shared file, each under its own fixed key. Every getter defaults to an empty string, so
 * a value never saved reads as "" and not null. clearUserInfo ends a session but keeps the values
 * the login screen may fill in again.
 */
package com.net.network.utils;

import android.content.Context;

/**
 * <b>Description: </b>登录用户的信息与服务器地址<br/>
 */
public class UserUtils {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_REAL_NAME = "user_real_name";
    private static final String KEY_LEVEL = "user_level";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_PASSWORD = "user_password";
    private static final String KEY_SERVER_ADDRESS = "server_address";

    public static void saveToken(Context context, String token) {
        SpUtils.put(context, KEY_TOKEN, token);
    }

    public static String getToken(Context context) {
        // The token is written by SpUtils.put as a String, and the String default selects
        // getString, so this cast holds.
        return (String) SpUtils.get(context, KEY_TOKEN, "");
    }

    public static void saveRealName(Context context, String realName) {
        SpUtils.put(context, KEY_REAL_NAME, realName);
    }

    /**
     * Reads the value that saveRealName stored under KEY_REAL_NAME.
     */
    public static String getUserName(Context context) {
        return (String) SpUtils.get(context, KEY_REAL_NAME, "");
    }

    public static void saveUserLevel(Context context, String level) {
        SpUtils.put(context, KEY_LEVEL, level);
    }

    public static void savePhone(Context context, String phone) {
        SpUtils.put(context, KEY_PHONE, phone);
    }

    public static void savePassword(Context context, String password) {
        SpUtils.put(context, KEY_PASSWORD, password);
    }

    /** host:port of the backend, as typed on the login screen. */
    public static void saveServerAddress(Context context, String address) {
        // The address is stored as given, with no checks; an empty result from getServerAddress
        // means none was saved.
        SpUtils.put(context, KEY_SERVER_ADDRESS, address);
    }

    public static String getServerAddress(Context context) {
        return (String) SpUtils.get(context, KEY_SERVER_ADDRESS, "");
    }

    /** Forgets the signed-in user; the phone and the server address stay for the next login. */
    public static void clearUserInfo(Context context) {
        // The four removals go out in one apply, so these keys disappear together.
        SpUtils.remove(context, KEY_TOKEN, KEY_REAL_NAME, KEY_LEVEL, KEY_PASSWORD);
    }
}
