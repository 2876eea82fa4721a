/*
 * Drives the login screen. initView refills the server address saved earlier, the eye icon toggles
 * password masking, and the login button checks the three fields, saves the address and posts the
 * phone and password to the login action. On a response with code 0 it registers the user id as a
 * push alias, stores the token, name, level, phone and password through UserUtils, opens
 * MainActivity and finishes itself; any other code shows the server's message. onDestroy cancels
 * OkGo requests tagged with this activity.
 */
package com.net.network.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.net.network.R;
import com.net.network.bean.LoginData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.base.BaseActivity;
import com.net.network.utils.UserUtils;
import com.net.network.utils.StatusBarUtils;
import com.net.network.utils.ToastUtils;

import java.util.Set;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.img_new_eye)
    ImageView imgNewEye;
    @BindView(R.id.et_server_address)
    EditText etServerAddress;

    /**
     * Starts true to match the closed-eye icon and masked password type, and flips on every eye
     * click.
     */
    private boolean passwordHidden = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        String serverAddress = UserUtils.getServerAddress(this);
        if (!TextUtils.isEmpty(serverAddress)) {
            etServerAddress.setText(serverAddress);
        }
    }

    @OnClick({R.id.img_new_eye, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_new_eye:
                passwordHidden = !passwordHidden;
                if (passwordHidden) {
                    imgNewEye.setImageResource(R.drawable.img_eye_close);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    imgNewEye.setImageResource(R.drawable.img_eye_open);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                //切换后将EditText光标置于末尾
                Spannable passwordText = etPassword.getText();
                Selection.setSelection(passwordText, etPassword.length());
                break;
            case R.id.tv_login:
                // Checks run in order phone, password, server address and stop at the first blank
                // one, so at most one toast shows; input of only spaces counts as blank.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(etServerAddress.getText().toString().trim())) {
                    ToastUtils.show(this, "服务器地址不能为空!");
                    return;
                }
                // The address is saved before the request is sent, so it stays stored even when
                // the login then fails.
                UserUtils.saveServerAddress(LoginActivity.this, etServerAddress.getText().toString().trim());
                login();
                break;
        }
    }

    private void login() {

        ArrayMap<String, String> requestMap = new ArrayMap<>();
        // The untrimmed text is sent here, while the copies saved on success are trimmed, so
        // values with leading or trailing spaces differ between the two.
        requestMap.put("mobile", etPhone.getText().toString());
        requestMap.put("password", etPassword.getText().toString());
        OkHttpManager.post(Api.ACTION_LOGIN, requestMap, this,
                "", new CommCallback<LoginData>(this) {
                    @Override
                    public void onSuccess(Response<LoginData> response) {
                        super.onSuccess(response);
                        LoginData loginBean = response.body();
                        if (response == null || loginBean == null) {
                            ToastUtils.show(LoginActivity.this, LoginActivity.this.getString(R.string.data_error));
                            return;
                        }
                        // Code 0 is the only success case; any other code shows the server's msg
                        // and keeps the user on this screen.
                        if (loginBean.getCode() == 0) {
                            // 登录极光推送
                            JPushInterface.setAlias(LoginActivity.this, loginBean.getData().getUid(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int responseCode, String alias, Set<String> tags) {
                                    Logger.d("set alias result is" + responseCode);
                                }
                            });

                            UserUtils.saveToken(LoginActivity.this, loginBean.getData().getToken());
                            UserUtils.saveRealName(LoginActivity.this, loginBean.getData().getRealname());
                            UserUtils.saveUserLevel(LoginActivity.this, loginBean.getData().getUser_level());

                            UserUtils.savePhone(LoginActivity.this, etPhone.getText().toString().trim());
                            UserUtils.savePassword(LoginActivity.this, etPassword.getText().toString().trim());

                            // Finishing after starting MainActivity removes this screen from the
                            // back stack, so back from the main screen does not return here.
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            LoginActivity.this.finish();
                        } else {
                            ToastUtils.show(LoginActivity.this, loginBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Response<LoginData> response) {
                        ToastUtils.show(LoginActivity.this, LoginActivity.this.getString(R.string.net_error));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and drops requests carrying this activity as tag,
        // such as a login still in flight.
        OkGo.getInstance().cancelTag(this);
    }

}
