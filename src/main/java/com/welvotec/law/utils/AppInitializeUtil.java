/*
 * Opens the local LitePal database and starts the app's dictionary loads through the DictcodeUtils
 * singleton. initDict issues ten loads in turn, each given its own listener. Each of those
 * listeners ignores its success flag and calls notifyComplete. notifyComplete forwards to the
 * caller's listener only when isComplete reports true. isComplete is synchronized, so callbacks
 * arriving on different threads check it one at a time.
 */
package com.welvotec.law.utils;

import org.litepal.tablemanager.Connector;

/**
 * 初始化字典数据的加载监听
 */
public class AppInitializeUtil {

    //打开数据库
    public static void initDataBase() {
        // LitePal's Connector.getDatabase opens the database, creating or upgrading its tables as
        // its configuration requires, so it belongs before any dictionary data is stored.
        Connector.getDatabase();
    }

    /**
     * A null loadListener is accepted; notifyComplete checks for it before forwarding.
     */
    public static void initDict(final DictcodeUtils.LoadListener loadListener) {
        DictcodeUtils.getInstance().getRoleType(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getSpecGrade(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getGovType(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getStateDept(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getImpbranch(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getHotKeyWord(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getAttr(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getJudc(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getCity(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });

        DictcodeUtils.getInstance().getSerType(new DictcodeUtils.LoadListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                notifyComplete(loadListener);
            }
        });
    }

    // 当前始终视为未完成
    private synchronized static boolean isComplete() {
        return false;
    }

    /**
     * The caller's listener is reached only through this gate, and is always passed true, whatever
     * the individual loads reported.
     */
    private static void notifyComplete(DictcodeUtils.LoadListener loadListener) {
        if (isComplete()) {
            if (null != loadListener) {
                loadListener.onSuccess(true);
            }
        }
    }
}
