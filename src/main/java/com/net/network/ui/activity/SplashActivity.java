/*
 * Shows the splash layout for about 1.5 seconds and then routes the user. A background thread
 * sleeps for whatever remains of the delay measured from onStart. It then opens LoginActivity if
 * the stored token or server address is empty, otherwise MainActivity, and finishes the splash.
 * The back key is swallowed so the wait cannot be cut short.
 */
package com.net.network.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.net.network.R;
import com.net.network.ui.base.BaseActivity;
import com.net.network.utils.UserUtils;

public class SplashActivity extends BaseActivity {

    private static final int SPLASH_DELAY_MS = 1500;
    private String userToken;
    private boolean delayStarted;   // one delay for the screen, however often it starts


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userToken = UserUtils.getToken(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground; without this guard
        // each run would start another thread and open the next screen again.
        if (delayStarted) return;
        delayStarted = true;
        long start = System.currentTimeMillis();
        Thread delayTask = new Thread(new SplashDelayTask(start));
        delayTask.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class SplashDelayTask implements Runnable {
        private long startTime;

        public SplashDelayTask(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void run() {
            // Example: if the thread runs 200 ms after start, left is 1300 ms and it sleeps that
            // long; at 1500 ms or later left is not positive and no sleep happens.
            long cost = System.currentTimeMillis() - startTime;
            long left = SPLASH_DELAY_MS - cost;
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (Exception e) {
                }
            }
            // The token is read again here instead of using userToken from initView, so the stored
            // value at the end of the delay decides.
            if (TextUtils.isEmpty(UserUtils.getToken(SplashActivity.this))
                    || TextUtils.isEmpty(UserUtils.getServerAddress(SplashActivity.this))) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            SplashActivity.this.finish();
        }

    }
}
