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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvotec.law.base.App;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.widget.TitleView;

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
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        loginBtn.performClick();
        LoginActivity login = TestSupport.next(main);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_pwd, "123456");
        withText(login, "登录").performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.getInstance().getEmpBean().getEmpid());
        assertTrue(App.getInstance().getPrefs().getBoolean("isLogin"));
        mainCtl.pause().resume();
        assertEquals(View.INVISIBLE, loginBtn.getVisibility());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "zhangsan");
        withText(login, "登录").performClick();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_pwd, "654321");
        withText(login, "登录").performClick();
        TestSupport.waitFor(() -> dialogText().equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertNull(App.getInstance().getEmpBean());
    }

    @Test
    public void registerWithARolePickedAndTheAgreementThenTheNewAccountLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        RegistActivity regist = TestSupport.next(login);
        regist.findViewById(R.id.tv_fu_wu_xie_yi).performClick();
        RegProtocolActivity protocol = TestSupport.next(regist);
        assertEquals("file:///android_asset/register.html",
                shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl());
        protocol.getAssets().open("register.html").close();

        type(regist, R.id.et_username, "xiaowang");
        type(regist, R.id.et_new_pwd, "abc123");
        type(regist, R.id.et_confirm_pwd, "abc123");
        type(regist, R.id.et_name, "小王");
        type(regist, R.id.et_phone, "13900000009");
        TestSupport.waitFor(() -> DataSupport.count(RoletypeBean.class) > 0);
        pick(regist, "律师");
        assertEquals("律师", ((TextView) regist.findViewById(R.id.tv_type)).getText().toString());
        regist.findViewById(R.id.cb).performClick();
        withText(regist, "注册").performClick();
        TestSupport.waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        EmpBean emp = TestSupport.login("xiaowang", "abc123");
        assertEquals("小王", emp.getEmpname());
        assertEquals("lawyer", emp.getRoletype());
        assertEquals("13900000009", emp.getLinktel());
    }

    @Test
    public void registerChecksTheFormAndRefusesATakenName() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View button = withText(regist, "注册");
        type(regist, R.id.et_username, "zhangsan");
        type(regist, R.id.et_new_pwd, "12345");
        type(regist, R.id.et_confirm_pwd, "12345");
        button.performClick();
        assertEquals("请同意注册协议后注册！", ShadowToast.getTextOfLatestToast());
        regist.findViewById(R.id.cb).performClick();
        button.performClick();
        assertEquals("请填写完整必填项", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_name, "张三");
        button.performClick();
        assertEquals("密码长度必须大于等于６", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_new_pwd, "123456");
        button.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_confirm_pwd, "123456");
        type(regist, R.id.et_phone, "1380000");
        button.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_phone, "");
        button.performClick();
        TestSupport.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void retrievePasswordBySmsCodeThenTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_resetpwd).performClick();
        RetrievePwdActivity retrieve = TestSupport.next(login);
        type(retrieve, R.id.et_username, "lawyer2");
        type(retrieve, R.id.et_phone, "13800000003");
        TextView getCode = retrieve.findViewById(R.id.btn_get_code);
        click(getCode);
        TestSupport.waitFor(() -> "获取成功！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.run(1000);
        assertEquals("重新获取(59s)", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        String code = server.smsCode("13800000003");
        type(retrieve, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(retrieve, R.id.et_new_pwd, "newpass1");
        type(retrieve, R.id.et_confirm_pwd, "newpass1");
        click(withText(retrieve, "提交"));
        TestSupport.waitFor(() -> "验证码错误".equals(alertMessage()));
        type(retrieve, R.id.et_code, code);
        click(withText(retrieve, "提交"));
        TestSupport.waitFor(() -> "修改成功！".equals(alertMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(retrieve::isFinishing);

        type(login, R.id.et_username, "lawyer2");
        type(login, R.id.et_pwd, "123456");
        withText(login, "登录").performClick();
        TestSupport.waitFor(() -> dialogText().equals("用户名或密码错误"));
        type(login, R.id.et_pwd, "newpass1");
        withText(login, "登录").performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals(3, App.getInstance().getEmpId());
    }

    @Test
    public void retrievePasswordChecksTheForm() {
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        View getCode = retrieve.findViewById(R.id.btn_get_code);
        View send = withText(retrieve, "提交");
        click(getCode);
        assertEquals("账号不能为空！", alertMessage());
        type(retrieve, R.id.et_username, "lawyer2");
        type(retrieve, R.id.et_phone, "2380000000");
        click(getCode);
        assertEquals("请输入正确的手机号码", alertMessage());
        click(send);
        assertEquals("请输入正确的手机号码", alertMessage());
        type(retrieve, R.id.et_phone, "13800000003");
        click(send);
        assertEquals("验证码不能为空！", alertMessage());
        type(retrieve, R.id.et_code, "123456");
        type(retrieve, R.id.et_new_pwd, "newpass1");
        click(send);
        assertEquals("新密码不能为空！", alertMessage());
        type(retrieve, R.id.et_confirm_pwd, "newpass2");
        click(send);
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
        type(reset, R.id.et_pwd, "123456");
        type(reset, R.id.et_new_pwd, "volpass1");
        type(reset, R.id.et_confirm_pwd, "volpass1");
        reset.findViewById(R.id.ll_title_right_btn).performClick();
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, TestSupport.login("volunteer1", "volpass1").getEmpid());
    }

    @Test
    public void changePasswordChecksTheFormAndTheOldPasswordAndNeedsALogin() {
        TestSupport.grantPermissions();
        MainActivity main = openSettings();
        main.findViewById(R.id.ll_account).performClick();
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.login("office1", "123456");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        View done = reset.findViewById(R.id.ll_title_right_btn);
        done.performClick();
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_pwd, "654321");
        type(reset, R.id.et_new_pwd, "12345");
        done.performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_confirm_pwd, "12345");
        done.performClick();
        assertEquals("密码长度不能小于６", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_new_pwd, "123456");
        done.performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_confirm_pwd, "123456");
        done.performClick();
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
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_out).getVisibility());
        main.findViewById(R.id.ll_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.run(100);
        assertEquals("联众法律公共服务平台", ((TitleView) main.findViewById(R.id.title_view)).getTitleTextView().getText());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(App.getInstance().getEmpBean());
        assertFalse(App.getInstance().getPrefs().getBoolean("isLogin"));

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

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap half a second after the last one: RetrievePwdActivity drops taps closer than that (on the wall clock). */
    private static void click(View view) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Opens the role picker, taps the row with the given text and confirms. */
    private static void pick(RegistActivity regist, String text) {
        regist.findViewById(R.id.tv_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    /** What the latest dialog shows (LoginActivity's errors come in an SVProgressHUD). */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join(" ", TestSupport.texts(dialog.getWindow().getDecorView()));
    }

    private static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof TitleView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
