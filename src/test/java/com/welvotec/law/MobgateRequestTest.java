/*
 * Calls ApiService.appLogin against the test server and checks how its answer is parsed into a
 * BaseResponse holding an EmpBean. The login helper catches the callback's response in a list,
 * hands TestSupport.waitFor a check on that list and then returns its first entry, so each test
 * reads the parsed answer directly.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The request layer as App joins it, taken by the law.server setting to the backend replacement. */
public class MobgateRequestTest extends ServerTest {
    private static BaseResponse<EmpBean> login(String name, String pwd) {
        // Effectively final, so the anonymous callback below can add the answer to it.
        final List<BaseResponse<EmpBean>> got = new ArrayList<>();
        ApiService.getInstance().appLogin(name, pwd, new ResponseCallBack<BaseResponse<EmpBean>>() {
            @Override
            public void onSuccess(BaseResponse<EmpBean> response) {
                got.add(response);
            }

            @Override
            public void onFail(int failId, String errMsg) {
                // Any failure path fails the test at once; a refused login is expected through
                // onSuccess instead, as the second test checks.
                throw new AssertionError(errMsg);
            }
        });
        TestSupport.waitFor(() -> !got.isEmpty());
        // Reading index 0 relies on waitFor not returning while the list is still empty.
        return got.get(0);
    }

    @Test
    public void loginAnswerIsParsedIntoEmpBean() {
        BaseResponse<EmpBean> response = login("lawyer1", "123456");
        assertEquals("1", response.getFlag());
        assertEquals("lawyer1", response.getData().getEmpcode());
        assertEquals("李明律师", response.getData().getEmpname());
        assertEquals("lawyer", response.getData().getRoletype());
    }

    @Test
    public void refusedRequestReachesOnSuccessWithFlagZeroAndMessage() {
        BaseResponse<EmpBean> response = login("lawyer1", "wrong");
        assertEquals("0", response.getFlag());
        assertEquals("用户名或密码错误", response.getMsg());
        assertNull(response.getData());
    }
}
