/*
 * Checks two failure paths of the data and request layer when requests go to port 1 on the
 * loopback address. One test seeds the role-type dictionary table and expects the dictionary
 * loader to report success from the stored row at once. It then clears the table and expects the
 * next load to try a fetch and report false. The other test sends a login request and expects the
 * failure callback, with id 0 and a message, delivered on the main looper.
 */
package com.welvotec.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.DictcodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The data and request layer with no server behind it: a closed loopback port. */
@RunWith(RobolectricTestRunner.class)
public class DictAndRequestTest {

    @BeforeClass
    public static void noServer() {
        // The property is set once for the class, before any test runs, so every request the tests
        // trigger is aimed at this address.
        System.setProperty("law.server", "http://127.0.0.1:1");
    }

    @Test
    public void dictionaryInTheDatabaseIsUsedWithoutFetchingAndClearAllEmptiesIt() {
        // A single stored row of type LAW_REGUSER_TYPE is what the loader must find for it to
        // answer from the table without fetching.
        DataSupport.saveAll(Collections.singletonList(new RoletypeBean("lawyer", "律师", "LAW_REGUSER_TYPE", null)));
        final List<Boolean> results = new ArrayList<>();
        DictcodeUtils.LoadListener listener = new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean b) {
                // Results are kept in call order, so index 0 belongs to the first load and index 1
                // to the second.
                results.add(b);
            }
        };
        DictcodeUtils.getInstance().getRoleType(listener);
        // The size is checked straight after the call with no wait, so an answer from stored rows
        // has to arrive synchronously.
        assertEquals(1, results.size());
        assertTrue(results.get(0));

        DictcodeUtils.getInstance().clearAll();
        assertEquals(0, DataSupport.count(RoletypeBean.class));
        // now it must fetch, and the closed port makes that fail
        DictcodeUtils.getInstance().getRoleType(listener);
        // The failed fetch reports later, which is why the test waits for a second entry instead
        // of asserting at once.
        TestSupport.waitFor(() -> results.size() == 2);
        assertFalse(results.get(1));
    }

    @Test
    public void requestToClosedPortEndsInOnFailOnTheMainThread() {
        final List<Object> got = new ArrayList<>();
        ApiService.getInstance().appLogin("a", "b", new ResponseCallBack<BaseResponse<EmpBean>>() {
            @Override
            public void onSuccess(BaseResponse<EmpBean> response) {
                got.add(response);
            }

            @Override
            public void onFail(int failId, String errMsg) {
                // The three values are stored in a fixed order, failId, errMsg, then the looper
                // the callback ran on, and the assertions read them back by position 0, 1 and 2.
                got.add(failId);
                got.add(errMsg);
                got.add(Looper.myLooper());
            }
        });
        TestSupport.waitFor(() -> !got.isEmpty());
        assertEquals(0, got.get(0));
        assertNotNull(got.get(1));
        // assertSame on the looper shows the failure was delivered on the main thread, not on
        // whatever thread made the connection.
        assertSame(Looper.getMainLooper(), got.get(2));
    }
}
