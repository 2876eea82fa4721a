/*
 * Base OkGo callback that shows a progress dialog during the request and converts the raw body
 * into the subclass's type argument. When the response is a BaseData whose code lies between 1 and
 * 99, it closes every activity, clears stored user data and opens LoginActivity. Subclasses must
 * fix T by extending with a concrete type, because convertResponse reads it by reflection.
 */
package com.net.network.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.MyApplication;
import com.net.network.bean.BaseData;
import com.net.network.http.callback.convert.IGenericsSerializator;
import com.net.network.http.callback.convert.JsonGenericsSerializator;
import com.net.network.ui.activity.LoginActivity;
import com.net.network.utils.UserUtils;

import java.lang.reflect.ParameterizedType;

/**
 * <b>Description: </b>网络请求返回公共类<br/>
 *
 * 实现OkGo的接口模式，在OnSuccess中实现重新登录
 */
public abstract class CommCallback<T> implements Callback<T> {

    /**
     * Created in onStart and released in onFinish, and each start overwrites it, so one instance
     * should serve one request at a time.
     */
    private ProgressDialog progressDialog;
    private IGenericsSerializator mGenericsSerializator;
    private Activity activity;

    public CommCallback(Activity activity, IGenericsSerializator genericsSerializator) {
        mGenericsSerializator = genericsSerializator;
        this.activity = activity;
    }

    public CommCallback(Activity activity ) {
        mGenericsSerializator = new JsonGenericsSerializator();
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {

        // The dialog is shown on this Activity, so it must still be attached to a window when the
        // request starts.
        progressDialog = new ProgressDialog( activity );
        progressDialog.setMessage( "数据加载中...");
        progressDialog.show();
    }

    @Override
    public T convertResponse( okhttp3.Response response ) throws Throwable {

        // The body can be read only once, so the string is kept and reused on both paths below.
        String json = response.body().string();
        // Reads T from the generic superclass; this works only when getClass() directly extends
        // CommCallback with a concrete type, such as an anonymous CommCallback<BaseData>, and
        // otherwise the cast or index fails.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        // String callbacks get the raw body with no parsing or logging.
        if( clazz == String.class ) return ( T )json;

        Logger.json( json );
        return mGenericsSerializator.transform( json ,  clazz );
    }

    @Override
    public void onSuccess(Response<T> response) {

        if( response.body() instanceof BaseData ){
            int code = ( (BaseData) response.body() ).getCode();
            // Codes 1 to 99 force a re-login (10 does, 0 and 100 do not); any other code is left
            // to subclasses.
            if( code < 100 && code > 0 ){
                // 关闭所有的Activity，然后跳转至登陆页面。
                MyApplication.getInstance().finishAllActivities();
                UserUtils.clearUserInfo( MyApplication.getInstance() );

                Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                return;
            }
        }

    }

    @Override
    public void onCacheSuccess(Response<T> response) {

    }

    @Override
    public void onFinish() {

        if( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
            // Set to null so a later onFinish does nothing.
            progressDialog = null;
        }
    }

    @Override
    public void uploadProgress(Progress progress) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }

}
