/*
 * Shows the profile tab. initViews loads the user's info once, filling the avatar, name, message
 * icon and the organisation rows that fit the user's level. Clicks on the message icon, settings,
 * server address and about entries open other screens. The logout entry posts a logout request
 * that, on success, updates the push alias and returns to the login screen. Both requests pass the
 * fragment and the user's token, and onDestroy cancels OkGo requests tagged with this fragment.
 */
package com.net.network.ui.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.orhanobut.logger.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.UserInfoData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.CommWebActivity;
import com.net.network.ui.activity.LoginActivity;
import com.net.network.ui.activity.home.MessageActivity;
import com.net.network.ui.activity.mine.SetDataActivity;
import com.net.network.ui.activity.mine.SetServerAddressActivity;
import com.net.network.ui.base.BaseFragment;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.utils.ViewUtils;
import com.net.network.utils.image.ImageLoaderProvider;

import java.util.List;
import java.util.Set;

public class MineFragment extends BaseFragment {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.rl_branch_company)
    RelativeLayout rlBranchCompany;
    @BindView(R.id.tv_branch_company_name)
    TextView tvBranchCompanyName;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_serverAddress)
    TextView tvServerAddress;
    /**
     * Set only when user info loads with code 0; until then the about page is opened with a null
     * address.
     */
    private String aboutUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        loadUserInfo();
    }

    /**
     * One handler serves five ids, and the switch picks the action from the clicked view's id.
     */
    @OnClick({R.id.img_message, R.id.tv_set, R.id.tv_serverAddress, R.id.tv_about_us, R.id.tv_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SetDataActivity.class));
                break;
            case R.id.tv_serverAddress:
                startActivity(new Intent(getActivity(), SetServerAddressActivity.class));
                break;
            case R.id.tv_about_us:
                CommWebActivity.start(getActivity(), "关于我们", aboutUrl);
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void loadUserInfo() {
        ArrayMap<String, String> params = new ArrayMap<>();
        OkHttpManager.post(Api.ACTION_USERINFO, params, this, UserUtils.getToken(getActivity()), new CommCallback<UserInfoData>(getActivity()) {
            // Nothing is shown while loading, and onError does nothing, so a failed load leaves
            // the layout's default values in place.
            @Override
            public void onStart(Request<UserInfoData, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<UserInfoData> response) {
                super.onSuccess(response);
                UserInfoData result = response.body();
                if (response != null && result != null) {
                    if (result.getCode() == 0) {
                        // The default head image serves as both the placeholder and the error
                        // image for the avatar URL.
                        ImageLoaderProvider.getInstance().loadImage(getActivity(), imgHead, result.getData().getFace(), R.drawable.img_default_head, R.drawable.img_default_head);
                        tvNickname.setText(result.getData().getRealname());
                        imgMessage.setImageResource(Integer.parseInt(result.getData().getMsg_noread()) == 0 ? R.drawable.icon_empty_message : R.drawable.icon_message);
                        // user_level is compared as a string; a value other than 1, 2 or 3 hides
                        // no rows and sets no organisation text.
                        switch (result.getData().getUser_level()) {
                            case "1":
                                // Level 1 keeps only the company row.
                                ViewUtils.hideAll(new View[]{rlBranchCompany, rlGroup});
                                tvCompanyName.setText(result.getData().getMechanism().getGroupCompany().getName());
                                break;
                            case "2":
                                // Level 2 keeps only the branch company row.
                                ViewUtils.hideAll(new View[]{rlCompany, rlGroup});
                                tvBranchCompanyName.setText(result.getData().getMechanism().getBranchCompany().getName());
                                break;
                            case "3":
                                // Level 3 keeps the branch and group rows, and the group text
                                // starts from the branch company name.
                                ViewUtils.hide(rlCompany);
                                tvBranchCompanyName.setText(result.getData().getMechanism().getBranchCompany().getName());
                                String group = result.getData().getMechanism().getBranchCompany().getName();
                                List<UserInfoData.DataBean.MechanismBean.GroupingBean.ListBean> listGroup = result.getData().getMechanism().getGrouping().getList();
                                if (listGroup != null && listGroup.size() > 0) {
                                    for (int i = 0; i < listGroup.size(); i++) {
                                        // Each name is followed by the separator: branch B with
                                        // groups X and Y gives BX、Y、 before trimming.
                                        group += listGroup.get(i).getName() + "、";
                                    }
                                    // Drops the trailing separator, giving BX、Y; with no groups
                                    // the text is just the branch name.
                                    group = group.substring(0, group.length() - 1);
                                }
                                tvGroup.setText(group);
                                break;
                        }
                        aboutUrl = result.getData().getAbout_url();
                    }
                }
            }

            @Override
            public void onError(Response<UserInfoData> response) {

            }
        });
    }

    private void logout() {
        ArrayMap<String, String> params = new ArrayMap<>();
        OkHttpManager.post(Api.ACTION_LOGOUT, params, this, UserUtils.getToken(getActivity()), new CommCallback<UserInfoData>(getActivity()) {
            @Override
            public void onStart(Request<UserInfoData, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<UserInfoData> response) {
                super.onSuccess(response);
                UserInfoData result = response.body();
                if (response != null && result != null) {
                    if (result.getCode() == 0) {
                        // The alias callback only logs its result code, so the navigation below
                        // goes ahead without waiting for it.
                        JPushInterface.setAlias(getActivity(), "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                                Logger.d("set alias result is" + responseCode);
                            }
                        });
                        ToastUtils.show(getActivity(), "退出成功");
                        // LoginActivity is started before the host activity finishes, so the user
                        // lands on the login screen instead of leaving the app.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        // A non-zero code or a missing body shows the data-error toast, and the
                        // user stays on this screen.
                        ToastUtils.show(getActivity(), getString(R.string.data_error));
                    }
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.data_error));
                }
            }

            @Override
            public void onError(Response<UserInfoData> response) {
                // Network failures get their own toast, separate from the data-error one.
                ToastUtils.show(getActivity(), getString(R.string.net_error));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);//取消本页面发起的网络请求
    }
}
