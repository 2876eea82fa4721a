/*
 * Wires LoginActivity's layout to its fields and its click handler. Four views are looked up by id
 * and cast, and both the eye icon and the login button forward clicks to LoginActivity.onClick,
 * which tells them apart by view id. The two clickable views are kept here so unbind can remove
 * their listeners after nulling the fields.
 */
package com.net.network.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Held only so unbind can detach the listeners; the activity itself has no field for the login
     * button.
     */
    private View eyeView;
    private View loginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);

        View eye = Utils.findRequiredView(source, R.id.img_new_eye, "field 'imgNewEye' and method 'onClick'");
        target.imgNewEye = Utils.castView(eye, R.id.img_new_eye, "field 'imgNewEye'", ImageView.class);
        eyeView = eye;
        // DebouncingOnClickListener ignores clicks that follow too quickly after a handled one, so
        // a fast double tap reaches onClick once.
        eye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.etServerAddress = Utils.findRequiredViewAsType(source, R.id.et_server_address, "field 'etServerAddress'", EditText.class);

        View login = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        loginView = login;
        login.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Throws on a second call, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPhone = null;
        target.etPassword = null;
        target.imgNewEye = null;
        target.etServerAddress = null;

        eyeView.setOnClickListener(null);
        eyeView = null;

        loginView.setOnClickListener(null);
        loginView = null;
    }
}
