/*
 * Robolectric tests that drive the account screens end to end against the test server from
 * ServerTest: login, registration, password retrieval by SMS code, password change and logout.
 * Each test builds real activities, clicks their views, types through TestSupport, and waits with
 * TestSupport.waitFor for the asynchronous replies. The tests then check toasts, dialogs, the user
 * held by App and the saved isLogin flag. The private helpers at the end open the side-menu
 * settings and read the latest dialog's text or find a view by its label.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvotec.law.base.App;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.request.okhttp.OkhttpUtils;
import com.welvotec.law.widget.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: log in, register, retrieve a password by SMS, change the password, log out. */
public class AccountJobsTest extends ServerTest {

    @Test
    public void loginFromTheMainTitleBarKeepsTheUserAndHidesLogin() {
        TestSupport.grantPermissions();
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        View loginBtn = main.findViewById(R.id.ll_title_right_btn);
        // Before any login, the title bar's login button is visible.
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        loginBtn.performClick();
        LoginActivity login = TestSupport.next(main);
        TestSupport.type(login, R.id.et_username, "zhangsan");
        TestSupport.type(login, R.id.et_pwd, "123456");
        withText(login, "登录").performClick();
        // Login replies asynchronously, so the test waits for the activity to finish instead of
        // checking right after the click.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        // The test server's account for this username has empid 1.
        assertEquals(1, App.getInstance().getEmpBean().getEmpid());
        assertTrue(App.getInstance().getPrefs().getBoolean("isLogin"));
        // Pausing and resuming MainActivity makes it redraw the title bar for the logged-in user,
        // which hides the login button.
        mainCtl.pause().resume();
        assertEquals(View.INVISIBLE, loginBtn.getVisibility());

        // A fresh LoginActivity opened while already logged in finishes at once and starts
        // MainActivity instead.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginGoesToTheCodesServerOverHttps() {
        List<HttpUrl> sent = new ArrayList<>();
        // The interceptor records each URL and throws an IOException, so the request never goes
        // out over the network and the app sees an offline failure.
        OkhttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request().url());
            throw new IOException("离线"); // never leaves this machine
        }).build());
        // Clears the server override so the app uses its built-in address; the finally block
        // restores the old value for later tests.
        String server = System.clearProperty("law.server");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TestSupport.type(login, R.id.et_username, "zhangsan");
            TestSupport.type(login, R.id.et_pwd, "123456");
            withText(login, "登录").performClick();
            TestSupport.waitFor(() -> !sent.isEmpty());
            // Advances the scheduler 100 ms so the failure callback finishes before the assertions
            // run.
            TestSupport.run(100);
        } finally {
            System.setProperty("law.server", server);
        }
        assertTrue(sent.get(0).isHttps());
        // Only the scheme and path are checked, so the test does not depend on the host name.
        assertEquals("/mobgate/rest/v2/app/login", sent.get(0).encodedPath());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.et_username, "zhangsan");
        // With the password left empty, the empty-field toast appears before any request is sent.
        withText(login, "登录").performClick();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.type(login, R.id.et_pwd, "654321");
        withText(login, "登录").performClick();
        // A wrong password is reported in a progress dialog, not a toast, so the test reads it
        // through dialogText.
        TestSupport.waitFor(() -> dialogText().equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(App.getInstance().getEmpBean());
    }

    @Test
    public void registerWithARolePickedAndTheAgreementThenTheNewAccountLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        RegistActivity regist = TestSupport.next(login);
        // Opening the agreement loads a bundled asset page; opening the asset afterwards makes the
        // test fail if the file is missing.
        regist.findViewById(R.id.tv_fu_wu_xie_yi).performClick();
        RegProtocolActivity protocol = TestSupport.next(regist);
        assertEquals("file:///android_asset/register.html",
                shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
        protocol.getAssets().open("register.html").close();

        TestSupport.type(regist, R.id.et_username, "xiaowang");
        TestSupport.type(regist, R.id.et_new_pwd, "abc123");
        TestSupport.type(regist, R.id.et_confirm_pwd, "abc123");
        TestSupport.type(regist, R.id.et_name, "小王");
        TestSupport.type(regist, R.id.et_phone, "13900000009");
        // The role picker draws its entries from RoletypeBean rows in the local database, which
        // arrive asynchronously, so the test waits for them before picking the lawyer role.
        TestSupport.waitFor(() -> DataSupport.count(RoletypeBean.class) > 0);
        TestSupport.pick(regist, R.id.tv_type, "律师");
        assertEquals("律师", ((TextView) regist.findViewById(R.id.tv_type)).getText().toString());
        // Ticks the agreement checkbox; without it, registration stops at the agreement toast.
        regist.findViewById(R.id.cb).performClick();
        withText(regist, "注册").performClick();
        TestSupport.waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new account checks what the server stored, including the chosen role
        // saved as "lawyer".
        EmpBean emp = TestSupport.login("xiaowang", "abc123");
        assertEquals("小王", emp.getEmpname());
        assertEquals("lawyer", emp.getRoletype());
        assertEquals("13900000009", emp.getLinktel());
    }

    @Test
    public void registerChecksTheFormAndRefusesATakenName() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View button = withText(regist, "注册");
        TestSupport.type(regist, R.id.et_username, "zhangsan");
        TestSupport.type(regist, R.id.et_new_pwd, "12345");
        TestSupport.type(regist, R.id.et_confirm_pwd, "12345");
        // Checks run in order: agreement ticked, required fields filled, password of at least 6
        // characters, matching confirmation, phone format, and finally the server's duplicate-name
        // check.
        button.performClick();
        assertEquals("请同意注册协议后注册！", ShadowToast.getTextOfLatestToast());
        regist.findViewById(R.id.cb).performClick();
        button.performClick();
        assertEquals("请填写完整必填项", ShadowToast.getTextOfLatestToast());
        TestSupport.type(regist, R.id.et_name, "张三");
        button.performClick();
        assertEquals("密码长度必须大于等于６", ShadowToast.getTextOfLatestToast());
        TestSupport.type(regist, R.id.et_new_pwd, "123456");
        button.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        TestSupport.type(regist, R.id.et_confirm_pwd, "123456");
        TestSupport.type(regist, R.id.et_phone, "1380000");
        button.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // An empty phone passes the client checks, so the request reaches the server, which
        // refuses the existing username.
        TestSupport.type(regist, R.id.et_phone, "");
        button.performClick();
        TestSupport.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void retrievePasswordBySmsCodeThenTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_resetpwd).performClick();
        RetrievePwdActivity retrieve = TestSupport.next(login);
        TestSupport.type(retrieve, R.id.et_username, "lawyer2");
        TestSupport.type(retrieve, R.id.et_phone, "13800000003");
        TextView getCode = retrieve.findViewById(R.id.btn_get_code);
        TestSupport.click(getCode);
        TestSupport.waitFor(() -> "获取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing one second shows the countdown at 59 seconds, with the code button disabled
        // until it ends.
        TestSupport.run(1000);
        assertEquals("重新获取(59s)", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        String code = server.smsCode("13800000003");
        // Types a code known to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        TestSupport.type(retrieve, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        TestSupport.type(retrieve, R.id.et_new_pwd, "newpass1");
        TestSupport.type(retrieve, R.id.et_confirm_pwd, "newpass1");
        TestSupport.click(withText(retrieve, "提交"));
        TestSupport.waitFor(() -> "验证码错误".equals(alertMessage()));
        TestSupport.type(retrieve, R.id.et_code, code);
        TestSupport.click(withText(retrieve, "提交"));
        TestSupport.waitFor(() -> "修改成功！".equals(alertMessage()));
        // The negative button on the success dialog closes the retrieve screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(retrieve::isFinishing);

        TestSupport.type(login, R.id.et_username, "lawyer2");
        TestSupport.type(login, R.id.et_pwd, "123456");
        withText(login, "登录").performClick();
        // The old password no longer works and the new one does; lawyer2 has empid 3 on the test
        // server.
        TestSupport.waitFor(() -> dialogText().equals("用户名或密码错误"));
        TestSupport.type(login, R.id.et_pwd, "newpass1");
        withText(login, "登录").performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(3, App.getInstance().getEmpId());
    }

    @Test
    public void retrievePasswordChecksTheForm() {
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        View getCode = retrieve.findViewById(R.id.btn_get_code);
        View send = withText(retrieve, "提交");
        // Form checks run in order: account, phone format (checked for both the code request and
        // submission), code, new password, then matching confirmation.
        TestSupport.click(getCode);
        assertEquals("账号不能为空！", alertMessage());
        TestSupport.type(retrieve, R.id.et_username, "lawyer2");
        TestSupport.type(retrieve, R.id.et_phone, "2380000000");
        TestSupport.click(getCode);
        assertEquals("请输入正确的手机号码", alertMessage());
        TestSupport.click(send);
        assertEquals("请输入正确的手机号码", alertMessage());
        TestSupport.type(retrieve, R.id.et_phone, "13800000003");
        TestSupport.click(send);
        assertEquals("验证码不能为空！", alertMessage());
        TestSupport.type(retrieve, R.id.et_code, "123456");
        TestSupport.type(retrieve, R.id.et_new_pwd, "newpass1");
        // With the confirmation still empty, the message is still about the new password.
        TestSupport.click(send);
        assertEquals("新密码不能为空！", alertMessage());
        TestSupport.type(retrieve, R.id.et_confirm_pwd, "newpass2");
        TestSupport.click(send);
        assertEquals("两次密码输入不一致！", alertMessage());
    }

    @Test
    public void changePasswordFromSettingsAccountThenTheNewOneLogsIn() {
        TestSupport.grantPermissions();
        TestSupport.login("volunteer1", "123456");
        MainActivity main = openSettings();
        main.findViewById(R.id.ll_account).performClick();
        AccountActivity account = TestSupport.next(main);
        assertEquals("volunteer1", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        account.findViewById(R.id.ll_reset_pwd).performClick();
        ResetPwdActivity reset = TestSupport.next(account);
        TestSupport.type(reset, R.id.et_pwd, "123456");
        TestSupport.type(reset, R.id.et_new_pwd, "volpass1");
        TestSupport.type(reset, R.id.et_confirm_pwd, "volpass1");
        reset.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The login succeeds with the new password and returns volunteer1's empid of 4.
        assertEquals(4, TestSupport.login("volunteer1", "volpass1").getEmpid());
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPasswordAndNeedsALogin() {
        TestSupport.grantPermissions();
        MainActivity main = openSettings();
        main.findViewById(R.id.ll_account).performClick();
        // Without a logged-in user, the account entry shows the login-required alert instead of
        // opening AccountActivity.
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.login("office1", "123456");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        View done = reset.findViewById(R.id.ll_title_right_btn);
        // Checks run in order: old password present, both new fields present, length of at least
        // 6, matching fields, then the server's old-password check.
        done.performClick();
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(reset, R.id.et_pwd, "654321");
        TestSupport.type(reset, R.id.et_new_pwd, "12345");
        // With the confirmation field empty, the message is still the new-password one.
        done.performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.type(reset, R.id.et_confirm_pwd, "12345");
        done.performClick();
        assertEquals("密码长度不能小于６", ShadowToast.getTextOfLatestToast());
        TestSupport.type(reset, R.id.et_new_pwd, "123456");
        done.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        TestSupport.type(reset, R.id.et_confirm_pwd, "123456");
        done.performClick();
        // A wrong old password is refused by the server, so the screen stays open.
        TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void logoutFromSettingsLeavesNoUser() {
        TestSupport.grantPermissions();
        TestSupport.login("zhangsan", "123456");
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        showSettings(main);
        // The logout row shows only while a user is logged in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_out).getVisibility());
        main.findViewById(R.id.ll_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
        // The confirm dialog's negative button carries out the logout.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.run(100);
        // After logout, the title shows the app name, LoginActivity is started, and both the user
        // and the isLogin flag are cleared.
        assertEquals("联众法律公共服务平台", ((TitleView) main.findViewById(R.id.title_view)).getTitleTextView().getText());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.getInstance().getEmpBean());
        assertFalse(App.getInstance().getPrefs().getBoolean("isLogin"));

        // After a pause and resume, the side menu's user entry asks for a login and the settings
        // page hides its logout row.
        mainCtl.pause().resume();
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_user).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        main.findViewById(R.id.ll_setting).performClick();
        TestSupport.run(100);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_out).getVisibility());
    }

    @Test
    public void resetNameOpensWithItsTitleBar() {
        ResetNameActivity resetName = Robolectric.buildActivity(ResetNameActivity.class).setup().get();
        TitleView title = resetName.findViewById(R.id.title_view);
        assertEquals("账号管理", title.getTitleTextView().getText().toString());
        assertEquals(View.INVISIBLE, resetName.findViewById(R.id.ll_title_right_btn).getVisibility());
    }

    /**
     * Builds a fresh MainActivity with no login and opens the settings page through the side menu.
     */
    private static MainActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showSettings(main);
        return main;
    }

    /** Opens the side menu from the title bar and taps 系统设置. */
    private static void showSettings(MainActivity main) {
        main.findViewById(R.id.ll_title_left_btn).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        TestSupport.run(100);
    }

    private static String alertMessage() {
        // Returns null when no AlertDialog has been shown yet.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** What the latest dialog shows (LoginActivity's errors come in an SVProgressHUD). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins every text in the latest dialog with spaces; with no dialog it returns "" so the
        // waitFor conditions can call equals on it.
        return dialog == null ? "" : String.join(" ", TestSupport.texts(dialog.getWindow().getDecorView()));
    }

    private static View withText(Activity activity, String text) {
        // Searches the activity's whole window, so views in the title bar can be found by their
        // text too.
        return TestSupport.withText(activity.getWindow().getDecorView(), text);
    }

}
