/*
 * Keeps per-day badge counts for home-screen entries in an in-memory map backed by an SPUtils
 * preferences file. Keys combine the current date with a type string, so each new day starts at
 * count 0 for every type. init must run before setBadge, and before any getBadge call that misses
 * the cache, because both reach spUtils. getBadge takes a full key from getKey, while setBadge
 * takes the raw type and builds the key itself.
 */
package com.welvotec.law.utils;

import android.content.Context;

import com.blankj.utilcode.utils.SPUtils;
import com.welvotec.law.bean.HomeListBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class BadgeCountUtils {
    public static final int TYPE_HELP_SERV1 = 1;//法律求助
    public static final int TYPE_HELP_SERV2 = 2;//法律服务
    public static final int TYPE_LAWER = 3;//查找律所：找律师
    public static final int TYPE_LAWOFFICE = 4;//查找律所：律所
    public static final int TYPE_LAWAIDINST = 5;//查找律所：法律援助机构
    public static final int TYPE_VOLUNTEER = 6;//查找律所：法律援助自愿者
    public static final int TYPE_LAW = 7;//法律库
    public static final int TYPE_JUDICIAL = 8;//司法解释
    public static final int TYPE_DOCCASE1 = 9;//文集共享
    public static final int TYPE_DOCCASE2 = 10;//案例共享

    private static final boolean deBug = false;
    private static SPUtils spUtils = null;
    /**
     * Entries from earlier days stay in this map because it is never cleared.
     */
    private static HashMap<String, Integer> badgeMap = new HashMap<String, Integer>();//ps:key来源BadgeCountUtils.getKey()

    public static String getKey(String type) {
        // The current date formatted as yyyy-MM-dd, then an underscore, then the type. For type
        // "7" this gives that day's date followed by "_7".
        return com.blankj.utilcode.utils.TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd")) + "_" + type;
    }

    public static void init(Context context) {
        spUtils = new SPUtils(context, "BadgeCountUtils");
    }

    /**
     * 获取前台入口全局缓存的数量
     * @param key 请调用@getKey()生成
     */
    public static int getBadge(String key) {
        Integer count = badgeMap.get(key);
        // On a miss the stored value, or 0 if none exists, is cached. This means later reads skip
        // storage, including for a cached 0.
        if (count == null) {
            count = spUtils.getInt(key, 0);
            badgeMap.put(key, count);
        }
        return count;
    }

    /**
     * 设置前台入口全局缓存的数量
     * @param type 类型，内部通过getKey()生成实际的键
     */
    public static void setBadge(String type, int count) {
        String key = getKey(type);
        // The memory copy is updated first and the value is then persisted, so getBadge sees the
        // new count immediately.
        badgeMap.put(key, count);
        spUtils.putInt(key, count);
    }

    @Deprecated
    public static int getStrType(String str) {
        // Maps a HomeListBean type string to the matching int constant. Because a switch on a
        // String throws on null, str must not be null.
        int type;
        switch (str) {
            case HomeListBean.TYPE_HELP_SERV2:
                type = BadgeCountUtils.TYPE_HELP_SERV2;
                break;
            case HomeListBean.TYPE_HELP_SERV1:
                type = BadgeCountUtils.TYPE_HELP_SERV1;
                break;
            case HomeListBean.TYPE_LAWER:
                type = BadgeCountUtils.TYPE_LAWER;
                break;
            case HomeListBean.TYPE_LAWOFFICE:
                type = BadgeCountUtils.TYPE_LAWOFFICE;
                break;
            case HomeListBean.TYPE_LAWAIDINST:
                type = BadgeCountUtils.TYPE_LAWAIDINST;
                break;
            case HomeListBean.TYPE_VOLUNTEER:
                type = BadgeCountUtils.TYPE_VOLUNTEER;
                break;
            case HomeListBean.TYPE_LAW:
                type = BadgeCountUtils.TYPE_LAW;
                break;
            case HomeListBean.TYPE_DOCCASE1:
                type = BadgeCountUtils.TYPE_DOCCASE1;
                break;
            case HomeListBean.TYPE_DOCCASE2:
                type = BadgeCountUtils.TYPE_DOCCASE2;
                break;
            case HomeListBean.TYPE_JUDICIAL:
                type = BadgeCountUtils.TYPE_JUDICIAL;
                break;
            default:
                // An unrecognised string yields 0, which matches none of the TYPE constants.
                type = 0;
                break;
        }
        return type;
    }
}
