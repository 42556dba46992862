/*
 * Drives the account screen's network calls: password sign-in, code sign-in for trial users,
 * sending verification codes, checking a code before a new password is set, and resetting the
 * password. Each public method shows the activity's loading state and creates its ApiCallback on
 * first use, keeping it in a field for later calls. It then builds AuthParams and sends them to a
 * mclogin endpoint through ApiClient. Every callback hides loading first and treats a reply whose
 * ret is "200" as success. The two sign-in callbacks save loginName and ticket through SpUtils and
 * open MainActivity; the other success paths move the activity to its next step, and a non-200
 * reply toasts the server message.
 */
package com.selbelia.machinecat.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.api.ApiClient;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.ApiCallback;
import com.selbelia.machinecat.entity.CurrencyEntity;
import com.selbelia.machinecat.entity.LoginResult;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.GsonUtils;
import com.selbelia.machinecat.util.SpUtils;
import com.selbelia.machinecat.util.ToastUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * desc   : 登录
 */
public class AccountPresenter {

    /**
     * The screen that every callback reports to: loading state, forgot-password steps and fragment
     * switches all go through it.
     */
    private AccountActivity activity;
    /**
     * Each callback is built lazily by its init method below and then reused, so repeated calls to
     * the same endpoint share one instance.
     */
    private ApiCallback loginCallback;
    private ApiCallback sendCodeCallback;
    private ApiCallback tryUserSendCallback;
    private ApiCallback loginCheckCallback;
    private ApiCallback tryUserLoginCallback;
    private ApiCallback resetPasswordCallback;

    public AccountPresenter(AccountActivity activity) {
        this.activity = activity;
    }

    private void initLoginCallback() {
        loginCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                // An empty reply only hides loading; the screen stays as it is and no message is
                // shown.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        LoginResult bean = GsonUtils.fromJson(result, LoginResult.class);
                        if ("200".equals(bean.getRet())) {
                            // Only the first data entry is read; an empty data list throws here
                            // and ends in the catch below, so nothing is saved and no screen
                            // change happens.
                            SpUtils.put("loginName", bean.getData().get(0).getLoginName());
                            SpUtils.put("ticket", bean.getData().get(0).getTicket());
                            // 页面跳转
                            AppManager.getInstance().removeActivity(AccountActivity.class);
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                            AppManager.getInstance().addActivity(AccountActivity.class);
                        } else {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
            }
        };
    }

    /**
     * Success moves the forgot-password flow on with nextForgetStep; a non-200 reply or a network
     * failure calls retryForgetStep instead.
     */
    private void initSendCodeCallback() {
        sendCodeCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CurrencyEntity bean = GsonUtils.fromJson(result, CurrencyEntity.class);
                        if ("200".equals(bean.getRet())) {
                            activity.nextForgetStep();
                        } else {
                            activity.retryForgetStep();
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
                // A network failure resets the step without a toast, unlike the non-200 branch,
                // which also shows the server message.
                activity.retryForgetStep();
            }
        };
    }

    /**
     * A valid code only opens the set-password fragment; nothing is stored, and the new password
     * is sent later by resetPassword.
     */
    private void initLoginCheckCallback() {
        loginCheckCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CurrencyEntity bean = GsonUtils.fromJson(result, CurrencyEntity.class);
                        if ("200".equals(bean.getRet())) {
                            // 页面跳转
                            activity.showSetPassFragment();
                        } else {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
            }
        };
    }

    /**
     * Handles the reply to tryUserSendVerifyCode exactly as sendCodeCallback handles its own,
     * stepping the same forgot-password flow forward or back.
     */
    private void initTryUserSendCallback() {
        tryUserSendCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CurrencyEntity bean = GsonUtils.fromJson(result, CurrencyEntity.class);
                        if ("200".equals(bean.getRet())) {
                            activity.nextForgetStep();
                        } else {
                            activity.retryForgetStep();
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
                activity.retryForgetStep();
            }
        };
    }

    /**
     * Mirrors loginCallback for the verification-code sign-in: on "200" it stores the same
     * loginName and ticket keys from the first data entry and opens MainActivity the same way.
     */
    private void initTryUserLoginCallback() {
        tryUserLoginCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        LoginResult bean = GsonUtils.fromJson(result, LoginResult.class);
                        if ("200".equals(bean.getRet())) {
                            SpUtils.put("loginName", bean.getData().get(0).getLoginName());
                            SpUtils.put("ticket", bean.getData().get(0).getTicket());
                            // 页面跳转
                            AppManager.getInstance().removeActivity(AccountActivity.class);
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                            AppManager.getInstance().addActivity(AccountActivity.class);
                        } else {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
            }
        };
    }

    /**
     * Success returns to the login fragment with a confirmation toast; no ticket is stored here,
     * so the user signs in again with the new password.
     */
    private void initResetPasswordCallback() {
        resetPasswordCallback = new ApiCallback() {
            @Override
            public void onSuccess(String result, int id, HashMap hashMap) {
                activity.hideLoading();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        CurrencyEntity bean = GsonUtils.fromJson(result, CurrencyEntity.class);
                        if ("200".equals(bean.getRet())) {
                            activity.showLoginFragment();
                            ToastUtils.showLong(activity.getString(R.string.set_new_pass_Success));
                        } else {
                            ToastUtils.showLong(bean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id, HashMap hashMap) {
                activity.hideLoading();
            }
        };
    }

    /**
     * Sends the phone number together with the value saved under "jpushId", or an empty string
     * when none has been saved.
     */
    public void sendVerifyCode(final String phone) {
        activity.showLoading();
        if (sendCodeCallback == null) {
            initSendCodeCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("userTel", phone);
        params.addParam("jgId", SpUtils.getString("jpushId", ""));
        ApiClient.postJson("mclogin/sendVerifyCode", params, sendCodeCallback);
    }

    /**
     * Password sign-in; the reply is handled by loginCallback, which saves the session and opens
     * MainActivity.
     */
    public void login(final String userTel, final String password) {
        activity.showLoading();
        if (loginCallback == null)
            initLoginCallback();

        AuthParams params = new AuthParams();
        params.addParam("userTel", userTel);
        params.addParam("password", password);
        params.addParam("jgId", SpUtils.getString("jpushId", ""));
        ApiClient.postJson("mclogin/login", params, loginCallback);
    }

    /**
     * Phone, new password and verification code go together in one POST with the saved "jpushId"
     * value.
     */
    public void resetPassword(final String userTel, final String password,
                              final String verification) {
        activity.showLoading();
        if (resetPasswordCallback == null)
            initResetPasswordCallback();

        AuthParams params = new AuthParams();
        params.addParam("userTel", userTel);
        params.addParam("password", password);
        params.addParam("verification", verification);
        params.addParam("jgId", SpUtils.getString("jpushId", ""));
        ApiClient.postJson("mclogin/resertPassword", params, resetPasswordCallback);
    }

    /**
     * Unlike sendVerifyCode, no jgId is sent for the trial-user code request.
     */
    public void tryUserSendVerifyCode(final String userTel) {
        activity.showLoading();
        if (tryUserSendCallback == null) {
            initTryUserSendCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("userTel", userTel);
        ApiClient.postJson("mclogin/tryUserSendVerifyCode", params, tryUserSendCallback);
    }

    /**
     * This is the one GET request here, and it names the number "phone" rather than "userTel" as
     * the POST calls do.
     */
    public void loginCheckVerifyCode(final String phone, final String verification) {
        activity.showLoading();
        if (loginCheckCallback == null) {
            initLoginCheckCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("phone", phone);
        params.addParam("verification", verification);
        params.addParam("jgId", SpUtils.getString("jpushId", ""));
        ApiClient.get("mclogin/loginCheckVerifyCode", params, loginCheckCallback);
    }

    /**
     * Signs in with phone and code; like tryUserSendVerifyCode it sends no jgId.
     */
    public void tryUserLogin(final String phone, final String verification) {
        activity.showLoading();
        if (tryUserLoginCallback == null) {
            initTryUserLoginCallback();
        }
        AuthParams params = new AuthParams();
        params.addParam("phone", phone);
        params.addParam("verification", verification);
        ApiClient.postJson("mclogin/tryUserLogin", params, tryUserLoginCallback);
    }

}
