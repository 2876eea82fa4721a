/*
 * Sets up the app process: MultiDex is installed first, the analytics SDK is initialized in every
 * process, and only the main process goes on to configure logging, push, HTTP, crash handling,
 * pull-to-refresh defaults and an activity registry. onCreate tells the main process apart by
 * comparing the process name with the package name. initLibraries then fills shared static state
 * (mInstance, mActivities, the LoadAndRetryManager layouts, the OkGo client) that other classes
 * read later. Lifecycle callbacks keep the activity list current, so finishAllActivities can close
 * every open screen when the network callback forces a return to login.
 */
package com.net.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.net.network.utils.ActivityLifecycleAdapter;
import com.net.network.utils.CrashHandler;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

// 自定义的application类
public class MyApplication extends Application {

    private static final String LOG_TAG = "LOGGER";
    /**
     * Assigned only inside initLibraries, so getInstance returns null in secondary processes and
     * until main-process setup has run.
     */
    private static MyApplication mInstance;
    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Like mInstance, this is created only in the main process, so it stays null in any other
     * process.
     */
    public static List<Activity> mActivities;

    /**
     * <b>Description: </b>解决方法数超出的问题<br/>
     */
    @Override
    protected void attachBaseContext( Context base ) {
        super.attachBaseContext( base );
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time any
        // library is initialized.
        MultiDex.install( this );
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The same Application class starts in every process of the app, so the process name is
        // what tells the main process apart.
        String process = getProcessName( android.os.Process.myPid() );
        UMConfigure.init( this , UMConfigure.DEVICE_TYPE_PHONE ,"" );

        // The heavy setup runs only when the process name equals the package name; a null name
        // from getProcessName skips it.
        if (!TextUtils.isEmpty(process) && process.equals( getPackageName() ))
            initLibraries();    //初始化第三方控件
    }

    /**
     * <b>Description: </b>初始化第三方的各种类<br/>
     */
    private void initLibraries() {

        // 异常加载布局、网络异常布局、空数据布局。
        LoadAndRetryManager.NET_ERROR_LAYOUT = R.layout.base_layout_net_error; //设置网络异常时候需要显示的layout
        LoadAndRetryManager.LOADING_LAYOUT = R.layout.base_layout_loading;     //设置加载时候需要显示的layout
        LoadAndRetryManager.EMPTY_LAYOUT = R.layout.base_layout_empty;         //设置空数据时候需要显示的layout

        // Release builds show no thread info, no stack frames are printed, and every entry uses
        // one fixed tag.
        FormatStrategy config = PrettyFormatStrategy.newBuilder()
                .showThreadInfo( BuildConfig.DEBUG )
                .methodCount( 0 )
                .methodOffset(7)
                .tag(LOG_TAG)
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter( config){
            @Override
            public boolean isLoggable( int priority, String tag ) {
                // Returning false for every priority means nothing is printed through this
                // adapter, so the Logger.d and Logger.json calls give no output.
                return false;
            }

        });

        Logger.d("执行初始化");

        //全局的Context, 比如取文件和资源文件中的资源的时候传入
        mInstance = this;

        //极光推送
        JPushInterface.setDebugMode( false ); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init( this );            // 初始化 JPush
        // Keeps at most five push notifications shown at once.
        JPushInterface.setLatestNotificationNumber( getApplicationContext(), 5 );

        // 友盟的统计类  ----   采用什么类型的统计方法根据情况决定
        MobclickAgent.setScenarioType( this, MobclickAgent.EScenarioType.E_UM_NORMAL );

        // 设置ButterKnife是否是以debug模式运行并输出调试日志
        ButterKnife.setDebug( BuildConfig.DEBUG );

        initOkGo(); //网络请求框架初始化

        //异常处理
        Thread.setDefaultUncaughtExceptionHandler( new CrashHandler(getApplicationContext()) );

        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader( Context context, RefreshLayout layout ) {

                // The header moves with the content and hides the last-refresh time; the light
                // gray is its background and black is its accent colour.
                ClassicsHeader header = new ClassicsHeader( context ).setSpinnerStyle( SpinnerStyle.Translate );
                header.setEnableLastTime( false );
                header.setPrimaryColors( ContextCompat.getColor( context , R.color.color_eaeff2 ) , ContextCompat.getColor( context , android.R.color.black ) );
                return header;
            }
        });
        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter( Context context, RefreshLayout layout ) {
                // Each time a footer is built, load-more is also turned on for that layout,
                // including auto load at the end of the list and when the content does not fill
                // the screen.
                layout.setEnableLoadmore( true );
                layout.setEnableAutoLoadmore( true );
                layout.setEnableLoadmoreWhenContentNotFull( true );
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setBackgroundResource( R.color.color_eaeff2 );
                footer.setSpinnerStyle( SpinnerStyle.Scale );
                return footer;
            }
        });

        // Adding on create and removing on destroy keeps the list equal to the activities not yet
        // destroyed.
        mActivities = Collections.synchronizedList( new ArrayList<Activity>() );
        registerActivityLifecycleCallbacks( new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivities.add( activity );
            }

            @Override
            public void onActivityDestroyed( Activity activity ) {
                mActivities.remove(activity);
            }
        } );

        Logger.d("初始化结束");

    }

    /**
     * <b>Description: </b>okgo初始化<br/>
     */
    private void initOkGo() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Retries are off both in OkHttp and in OkGo's retry count, so a failed request reaches
        // the callback exactly once.
        builder.retryOnConnectionFailure(false);   //配置连接失败重试机制
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);  //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS); //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS); //全局的连接超时时间
        // Cookies are stored in SharedPreferences through SPCookieStore, so sessions survive app
        // restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));  //保持cookie

        //初始化okgo
        OkGo.getInstance().init(this)
                .setOkHttpClient( builder.build() )
                .setCacheMode( CacheMode.NO_CACHE)    //全局统一缓存模式
                .setCacheTime( -1L )       //全局统一缓存时间
                .setRetryCount( 0 );   //全局统一超时重连次数
    }

    // 获取进程名
    private String getProcessName( int pid ) {
        ActivityManager manager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        // Scans the running processes for the matching pid and returns null when none matches.
        for( ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses() ) {
            try {
                if( processInfo.pid == pid ) return processInfo.processName;
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }


    /**
     * Called from CommCallback when a BaseData code falls between 1 and 99.
     */
    public void finishAllActivities() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        // Empties the list at once instead of waiting for each onActivityDestroyed callback.
        mActivities.clear();
    }
}
