/*
 * Thin static wrappers over OkGo that pass the URL through resetUrl, attach an optional tag and
 * token header, and hand the request to the caller's Callback.
 */
package com.net.network.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.net.network.MyApplication;
import com.net.network.utils.UserUtils;

/**
 * <b>Description: </b>OkHttp请求管理类<br/>
 */
public class OkHttpManager {


    /**
     * <b>Description: </b> get请求<br/>
     */
    public static void get(Object tag, String url, Callback callback) {

        // 换url的baseUrl
        url = resetUrl( url );

        GetRequest getRequest = OkGo.get(url);
        // With a tag, callers can cancel requests as a group through OkGo; null leaves the request
        // untagged.
        if (tag != null) getRequest.tag(tag);
        getRequest.execute(callback);
    }


    /**
     * <b>Description: </b> post请求<br/>
     */
    public static void post( String url , ArrayMap<String , String> params, Object tag, String token, Callback callback) {

        url = resetUrl( url );
        PostRequest postRequest = OkGo.post(url);
        postRequest.params(params);
        if (tag != null) postRequest.tag(tag);
        // Form posts send the token as an Authorization Bearer header, while the JSON overload
        // sends it in a plain token header.
        if (!TextUtils.isEmpty( token )) postRequest.headers("Authorization", "Bearer " + token);

        postRequest.execute(callback);
    }

    /**
     * <b>Description: </b> json格式的post请求<br/>
     */
    public static void post( String url , String json , Object tag, String token, Callback callback) {

        PostRequest postRequest = OkGo.post(resetUrl( url )).upJson( json );
        if (tag != null) postRequest.tag(tag);
        if (!TextUtils.isEmpty( token )) postRequest.headers("token", token);
        postRequest.execute(callback);
    }

    /**
     * <b>Description: </b> 重新设置 url 的host地址<br/>
     */
    private static String resetUrl( String url ) {

        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty( url )) return url;

        if( url.startsWith( "http" ) ) return url;

        return "https://"+ UserUtils.getServerAddress( MyApplication.getInstance() ) + url;
    }

}
