/*
 * Shows the stored server address in an edit box and saves a replacement through UserUtils, then
 * closes the screen. The only check is that the trimmed text is not empty.
 */
package com.net.network.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.net.network.R;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;

/**
 * 服务器地址：显示并修改保存的地址
 */
public class SetServerAddressActivity extends BaseSwipeBackActivity {

    private EditText etServerAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_server_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, and its built-in title is hidden so only the
        // custom title view shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title)).setText("服务器地址");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etServerAddress = findViewById(R.id.et_server_address);
        etServerAddress.setText(UserUtils.getServerAddress(this));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Because the text is trimmed, input made only of spaces counts as empty and is refused
        // with a toast.
        String address = etServerAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "服务器地址不能为空!");
            return;
        }
        // The address is stored before the toast and finish, so leaving the screen cannot lose it.
        UserUtils.saveServerAddress(this, address);
        ToastUtils.show(this, "保存成功");
        finish();
    }
}
