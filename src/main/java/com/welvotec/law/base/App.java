/*
 * Application subclass that keeps one process-wide instance, the shared preferences file "law" and
 * the logged-in employee. The employee is cached in memory and saved as JSON under "userInfo", so
 * it can be read back after a restart. onCreate sets up the HTTP client with 10-second connect and
 * read timeouts, then the database, dictionary, sharing, analytics and badge counts.
 */
package com.welvotec.law.base;

import cn.sharesdk.framework.ShareSDK;

import com.blankj.utilcode.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.request.okhttp.OkhttpUtils;
import com.welvotec.law.utils.AppInitializeUtil;
import com.welvotec.law.utils.BadgeCountUtils;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    private EmpBean empBean;
    /**
     * -1 means no known id; getEmpId treats any value <= 0 as unknown and tries again.
     */
    private int empId = -1;
    private SPUtils prefs;
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Null clears both the memory cache and the stored JSON and resets the id to -1; a bean
     * updates all three together.
     */
    public void setEmpBean(EmpBean empBean) {
        if(empBean==null){
            prefs.putString("userInfo","");
            empId=-1;
            this.empBean = null;
        }else {
            this.empBean = empBean;
            empId = empBean.getEmpid();
            prefs.putString("userInfo", GsonUtils.toJson(empBean));
        }
    }

    public SPUtils getPrefs() {
        return prefs;
    }

    /**
     * Refills the memory cache from the stored JSON when it is empty, such as in a new process.
     */
    public EmpBean getEmpBean() {
        if (empBean == null) {
            empBean = GsonUtils.fromJson(prefs.getString("userInfo", ""), EmpBean.class);
        }
        return empBean;
    }

    /**
     * Only clears the "isLogin" flag and signs off the analytics profile; the stored employee
     * stays until setEmpBean(null).
     */
    public void logout() {
        App.getInstance().getPrefs().putBoolean("isLogin", false);
        //友盟统计
        MobclickAgent.onProfileSignOff();
    }

    public int getEmpId() {
        // With the id at -1 or 0, the id is read again from the bean; with no bean it stays -1.
        if (empId <= 0) {
            EmpBean empBean = getEmpBean();
            if (empBean != null) {
                empId = empBean.getEmpid();
            } else {
                empId = -1;
            }
        }
        return empId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkhttpUtils.initClient(okHttpClient);
        AppInitializeUtil.initDataBase();
        //初始化字典表
        DictcodeUtils.getInstance().getRoleType(null);
        //初始化ShareSDK
        ShareSDK.initSDK(this);
        // getInstance and getPrefs return null until these assignments run, so callers need
        // onCreate to have reached this point.
        instance = this;
        prefs = new SPUtils(getApplicationContext(), "law");
        //友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置消息推送数量
        BadgeCountUtils.init(this);
    }
}
