/*
 * Runs the sign-up screen: the user fills in account fields, picks a role type from a picker fed
 * by locally stored role records, and submits them to the server. onCreate starts a role-type load
 * behind a progress dialog, links the agreement text to the protocol screen and opens the picker
 * when the role field is tapped. regist checks the agreement box and the field rules in turn,
 * stopping at the first failure with a toast, and then sends the request. roleCode, set only by
 * the picker, is the state shared between the two.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.RegexUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RegistActivity extends BaseActivity {

    private TitleView titleView;
    private TextView agreementText;
    private EditText usernameEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private EditText nameEdit;
    private TextView roleTypeText;
    private CheckBox agreementCheckBox;
    private EditText phoneEdit;

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        agreementText = (TextView) findViewById(R.id.tv_fu_wu_xie_yi);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);
        nameEdit = (EditText) findViewById(R.id.et_name);
        roleTypeText = (TextView) findViewById(R.id.tv_type);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
    }

    /**
     * Built lazily on the first tap of the role field and then reused, so the role list is read
     * from the local database only once per screen.
     */
    private OptionsPickerView rolePicker;
    private ArrayList<RoletypeBean> roleTypes = new ArrayList<>();
    /**
     * Dictionary code of the chosen role; it stays null until the user picks one, and regist sends
     * it as it is.
     */
    private String roleCode;
    private void showRoleTypePicker() {
        if (rolePicker == null) {
            rolePicker = new OptionsPickerView(this);
            // Records stored after this point will not show, since later taps reuse the picker
            // built here.
            final List<RoletypeBean> roleTypeList = DataSupport.findAll(RoletypeBean.class);
            roleTypes.addAll(roleTypeList);
            rolePicker.setPicker(roleTypes);
            rolePicker.setTitle("");
            rolePicker.setCyclic(false);
            rolePicker.setSelectOptions(0);
            rolePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // option1 is the index of the chosen row; it indexes roleTypeList, which holds
                    // the same records in the same order as the roleTypes list passed to
                    // setPicker. For example, picking the third row gives option1 = 2, so both the
                    // code and the shown name come from roleTypeList.get(2).
                    roleCode = roleTypeList.get(option1).getDictcode();
                    roleTypeText.setText(roleTypeList.get(option1).getDictname());
                }
            });
        }
        rolePicker.show();
    }

    private void initTitleBar() {
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("注册");
        titleView.setRightBtnVisibility(View.INVISIBLE);
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        initViews();
        initTitleBar();
        // The dialog closes when the role-type load reports back, whatever isSuccess says.
        ProgressDialogUtis.showProgressDialog(this, "正在加载角色类型...");
        DictcodeUtils.getInstance().getRoleType(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                ProgressDialogUtis.closeProgressDialog();
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, RegProtocolActivity.class);
                startActivity(intent);
            }
        });
        roleTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoleTypePicker();
            }
        });
    }

    /**
     * Inputs are trimmed before every check, so spaces around a value do not count. The checks run
     * in a fixed order, and the first failure shows one toast and stops; the View argument is not
     * used.
     */
    public void regist(View v) {
        String username = usernameEdit.getText().toString().trim();
        String pwd = newPwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();

        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showLongToast(getApplicationContext(), "请同意注册协议后注册！");
            return;
        }
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(confirmPwd)
                || StringUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getApplicationContext(), "请填写完整必填项");
            return;
        }
        // Length is taken after trimming: " abc12 " becomes "abc12", which has length 5 and is
        // rejected.
        if (pwd.length() < 6) {
            ToastUtils.showLongToast(getApplicationContext(), "密码长度必须大于等于６");
            return;
        }
        if (!confirmPwd.equals(pwd)) {
            ToastUtils.showLongToast(getApplicationContext(), "两次密码输入不一致");
            return;
        }
        // The phone is optional: an empty value skips the format check, while any non-empty value
        // must pass it.
        if (!StringUtils.isEmpty(phone) && !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showLongToast(getApplicationContext(), "请输入正确的手机号码");
            return;
        }
        // Only a success flag in the response closes the screen. A server refusal shows the
        // server's message and keeps the form filled, and a transport failure shows a generic
        // network hint whatever errorCode was.
        ApiService.getInstance().appRegist(username, pwd, roleCode, name, phone, new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                BaseResponse<Object> response = (BaseResponse)data;
                if (response.isSuccess()) {
                    ToastUtils.showLongToast(getApplicationContext(), "注册成功");
                    finish();
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showLongToast(getApplicationContext(), "请检查网络连接");
            }
        });
    }
}
