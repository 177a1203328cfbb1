/*
 * Keeps local copies of server-side code dictionaries in the LitePal database and fetches each one
 * only when its table looks empty. Each loader first counts rows in its own table. If rows exist
 * it reports success at once; otherwise it asks ApiService for that dictionary type, wraps each
 * returned DictBean in the table's bean type, writes the list and reports the outcome through
 * LoadListener. clearAll empties every one of those tables so the next loader calls fetch again,
 * and one shared instance is reached through getInstance.
 */
package com.welvotec.law.utils;

import com.welvotec.law.bean.DictBean;
import com.welvotec.law.db.AttrBean;
import com.welvotec.law.db.CityBean;
import com.welvotec.law.db.CommAttrBean;
import com.welvotec.law.db.GovTypeBean;
import com.welvotec.law.db.HotKeyWordBean;
import com.welvotec.law.db.JudcBean;
import com.welvotec.law.db.LawGfxwj01Bean;
import com.welvotec.law.db.RoletypeBean;
import com.welvotec.law.db.SerTypeBean;
import com.welvotec.law.db.SpecGradeBean;
import com.welvotec.law.db.StateDeptBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.request.okhttp.DictType;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 字典表加载工具类
 */
public class DictcodeUtils {
    //执行监听回调
    private void executeListener(LoadListener listener, boolean success)
    {
        // Callers may pass null when they do not need the outcome; the call then does nothing.
        if(listener !=null)
        {
            // Success and failure both arrive through onSuccess, and only the boolean tells them
            // apart: true for cached or freshly saved data, false for a failed or rejected
            // request.
            listener.onSuccess(success);
        }
    }

    /**
     * Created when the class loads, so every getInstance call returns this same object; the class
     * holds no other state, and all caching lives in the database tables.
     */
    private static DictcodeUtils dictcodeUtils = new DictcodeUtils();

    /**
     * Returns the instance built at class load.
     */
    public static DictcodeUtils getInstance()
    {
        return dictcodeUtils;
    }

    /**
     * 加载监听
     */
    public interface LoadListener {
        /**
         * Called once per loader call, either synchronously when the table already has rows or
         * later from the network callback, so callers should not assume either timing.
         */
        void onSuccess(boolean success);
    }

    /**
     * 清除所有已经加载的字典
     */
    public void clearAll() {
        // Empties the twelve tables the loaders test, so each loader's emptiness check fails
        // afterwards and it requests from the server again; the DictBean table cleared here is the
        // one getImpbranch checks.
        DataSupport.deleteAll(CommAttrBean.class);
        DataSupport.deleteAll(SpecGradeBean.class);
        DataSupport.deleteAll(GovTypeBean.class);
        DataSupport.deleteAll(StateDeptBean.class);
        DataSupport.deleteAll(DictBean.class);
        DataSupport.deleteAll(HotKeyWordBean.class);
        DataSupport.deleteAll(AttrBean.class);
        DataSupport.deleteAll(JudcBean.class);
        DataSupport.deleteAll(CityBean.class);
        DataSupport.deleteAll(SerTypeBean.class);
        DataSupport.deleteAll(RoletypeBean.class);
        DataSupport.deleteAll(LawGfxwj01Bean.class);
    }

    /**
     * 加载法律文件属性字典表
     * @param listener
     */
    public void getAttr(final LoadListener listener)
    {
        // Any existing row counts as loaded: with one or more rows the server is not contacted and
        // true is reported, so old data stays until clearAll runs.
        if( DataSupport.count(AttrBean.class) <=0)
        {
            // Requests the whole dictionary of this type; every loader in this class passes the
            // same second argument.
            ApiService.getInstance().dictGetByType(DictType.LAW_SEARCH_ATTR, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    // A network or server failure leaves the table as it was and reports false.
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    // A response that arrives but is not marked successful is treated like a
                    // failure.
                    if(response.isSuccess())
                    {
                        List<DictBean> attrBeans = response.getData();
                        // Null data still reports true but stores nothing, so the table stays
                        // empty and the next call requests again.
                        if(attrBeans!=null)
                        {
                            List<AttrBean> attrBeanList = new ArrayList<>();
                            for(DictBean attr:attrBeans)
                            {
                                // Each server entry is wrapped in the table's own bean type before
                                // saving.
                                AttrBean attrBean = new AttrBean(attr);
                                attrBeanList.add(attrBean);
                            }
                            // Clearing first means the table ends up with exactly this response's
                            // rows, even if another call filled it while this request was in
                            // flight.
                            DataSupport.deleteAll(AttrBean.class);
                            DataSupport.saveAll(attrBeanList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            // Cached path: the listener fires before this method returns.
            executeListener(listener,true);
        }
    }

    /**
     * 加载行政区划字典
     *
     * @param listener
     */
    public void getCity(final LoadListener listener) {
        // Only rows with no parent code are counted, so a table holding only child areas is
        // treated as unloaded and fetched again, while a single root row is enough to skip the
        // request.
        if (DataSupport.where("parentCode is null").count(CityBean.class) > 0) {
            // Cached path: the listener runs before getCity returns.
            executeListener(listener, true);
        } else {
            ApiService.getInstance().dictGetByType(DictType.AREA, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> cityBeans = response.getData();
                        // An empty list is skipped as well as null, so existing rows are not wiped
                        // by an empty response; true is still reported below.
                        if(cityBeans!=null && !cityBeans.isEmpty())
                        {
                            DataSupport.deleteAll(CityBean.class);
                            List<CityBean> cityBeanList = new ArrayList<>();
                            for (DictBean t : cityBeans) {
                                CityBean cityBean = new CityBean();
                                // Copies code, name and parent code field by field; the parent
                                // code copied here is the value the root-row check above tests.
                                cityBean.setCityID(t.getDictcode());
                                cityBean.setName(t.getDictname());
                                cityBean.setParentCode(t.getParentcode());
                                cityBeanList.add(cityBean);
                            }
                            // Replaces the whole table before saving, so areas from an earlier
                            // load do not mix with the new ones.
                            DataSupport.deleteAll(CityBean.class);
                            DataSupport.saveAll(cityBeanList);
                        }
                        executeListener(listener, true);
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        }
    }

    /**
     * 加载法律文件通用属性字典表
     * @param listener
     */
    public void getCommAttr(final LoadListener listener)
    {
        // Same cache-or-fetch flow as getAttr, keyed on the common-attribute table.
        if( DataSupport.count(CommAttrBean.class) <=0)
        {
            ApiService.getInstance().dictGetByType(DictType.LAW_COMM_ATTR, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if(response.isSuccess())
                    {
                        List<DictBean> attrBeans = response.getData();
                        if(attrBeans!=null)
                        {
                            List<CommAttrBean> attrBeanList = new ArrayList<>();
                            for(DictBean attr:attrBeans)
                            {
                                CommAttrBean attrBean = new CommAttrBean(attr);
                                attrBeanList.add(attrBean);
                            }
                            // No deleteAll precedes this save, so the rows are added to whatever
                            // the table holds when the response arrives.
                            DataSupport.saveAll(attrBeanList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            executeListener(listener,true);
        }
    }

    /**
     * 加载政务类型字典表
     * @param listener
     */
    public void getGovType(final LoadListener listener)
    {
        // Same flow for government types; any row in the table skips the request.
        if( DataSupport.count(GovTypeBean.class) <=0)
        {
            ApiService.getInstance().dictGetByType(DictType.LAW_GOV, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if(response.isSuccess())
                    {
                        List<DictBean> govTypes = response.getData();
                        if(govTypes!=null)
                        {
                            List<GovTypeBean> govTypeList = new ArrayList<>();
                            for(DictBean dict:govTypes)
                            {
                                GovTypeBean govTypeBean = new GovTypeBean(dict);
                                govTypeList.add(govTypeBean);
                            }
                            // Saved without clearing first, so the rows are appended to the
                            // table's contents at callback time.
                            DataSupport.saveAll(govTypeList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            executeListener(listener,true);
        }
    }




    /**
     * 加载热词字典
     *
     * @param listener
     */
    public void getHotKeyWord(final LoadListener listener) {
        // As in getCity, only root entries are counted, so a table holding only child keywords
        // triggers a new request.
        if (DataSupport.where("parentCode is null ").count(HotKeyWordBean.class) <= 0) {
            ApiService.getInstance().dictGetByType(DictType.LAW_HOT_KEYWORD, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> hotkeyword = response.getData();
                        // An empty or null list keeps the current rows. Both this branch and its
                        // else report true, so only a failed request or a rejected response yields
                        // false.
                        if(hotkeyword!=null && !hotkeyword.isEmpty())
                        {
                            List<HotKeyWordBean> hotkeywordlist = new ArrayList<>();
                            for (DictBean t : hotkeyword) {
                                HotKeyWordBean hotkeyBean = new HotKeyWordBean(t);
                                hotkeywordlist.add(hotkeyBean);
                            }
                            // Replaces the table only when the response actually has entries.
                            DataSupport.deleteAll(HotKeyWordBean.class);
                            DataSupport.saveAll(hotkeywordlist);
                            executeListener(listener, true);
                        }else
                        {
                            executeListener(listener, true);
                        }
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        } else {
            executeListener(listener, true);
        }
    }

    /**
     * 加载实施部门字典表
     *
     * @param listener
     */
    public void getImpbranch(final LoadListener listener) {
        // The server's DictBean objects are stored as they are, without conversion, in the
        // DictBean table; clearAll empties this same table.
        if (DataSupport.count(DictBean.class) <= 0) {
            ApiService.getInstance().dictGetByType(DictType.LAW_IMPBRANCH, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> impbranches = response.getData();
                        if (impbranches != null) {
                            // Replaces any rows written since the count check with this response's
                            // list.
                            DataSupport.deleteAll(DictBean.class);
                            DataSupport.saveAll(impbranches);
                        }
                        executeListener(listener, true);
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        } else {
            executeListener(listener, true);
        }
    }

    /**
     * 加载审判类型字典表
     *
     * @param listener
     */
    public void getJudc(final LoadListener listener) {
        // Cache-or-fetch for trial types; a non-empty table returns true at once.
        if (DataSupport.count(JudcBean.class) <= 0) {
            ApiService.getInstance().dictGetByType(DictType.LAW_JUDC_TYPE, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> judcTypes = response.getData();
                        if (judcTypes != null) {
                            List<JudcBean> judcBeans = new ArrayList<>();
                            for (DictBean dict : judcTypes) {
                                JudcBean judcBean = new JudcBean(dict);
                                judcBeans.add(judcBean);
                            }
                            // Cleared right before saving so the table holds only this response.
                            DataSupport.deleteAll(JudcBean.class);
                            DataSupport.saveAll(judcBeans);
                        }
                        executeListener(listener, true);
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        } else {
            executeListener(listener, true);
        }
    }

    /**
     * 加载规范性文件部门字典表
     * @param listener
     */
    public void getLawGfxwj01Attr(final LoadListener listener)
    {
        // Count check and conversion follow the same pattern; on a non-empty table nothing is
        // requested.
        if( DataSupport.count(LawGfxwj01Bean.class) <=0)
        {
            ApiService.getInstance().dictGetByType(DictType.LAW_NORM_DEPT, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if(response.isSuccess())
                    {
                        List<DictBean> attrBeans = response.getData();
                        if(attrBeans!=null)
                        {
                            List<LawGfxwj01Bean> attrBeanList = new ArrayList<>();
                            for(DictBean attr:attrBeans)
                            {
                                LawGfxwj01Bean attrBean = new LawGfxwj01Bean(attr);
                                attrBeanList.add(attrBean);
                            }
                            // Saved without clearing first, so the rows are appended to the
                            // table's contents at callback time.
                            DataSupport.saveAll(attrBeanList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            executeListener(listener,true);
        }
    }

    /**
     * 加载用户类型字典表
     *
     * @param listener
     */
    public void getRoleType(final LoadListener listener) {
        // Same flow for user role types; a successful response replaces the whole table.
        if (DataSupport.count(RoletypeBean.class) <= 0) {
            ApiService.getInstance().dictGetByType(DictType.LAW_REGUSER_TYPE, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> roleTypes = response.getData();
                        if (roleTypes != null) {
                            List<RoletypeBean> roleTypeList = new ArrayList<>();
                            for (DictBean dict : roleTypes) {
                                RoletypeBean roleTypeBean = new RoletypeBean(dict);
                                roleTypeList.add(roleTypeBean);
                            }
                            DataSupport.deleteAll(RoletypeBean.class);
                            DataSupport.saveAll(roleTypeList);
                        }
                        executeListener(listener, true);
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        } else {
            executeListener(listener, true);
        }
    }

    /**
     * 加载服务类型字典表
     *
     * @param listener
     */
    public void getSerType(final LoadListener listener) {
        // Counts only root service types, as getCity does; an empty list from the server leaves
        // existing rows in place and still reports true.
        if (DataSupport.where("parentCode is null ").count(SerTypeBean.class) <= 0) {
            ApiService.getInstance().dictGetByType(DictType.LAW_SERV_TYPE, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener, false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if (response.isSuccess()) {
                        List<DictBean> serTypes = response.getData();
                        if (serTypes != null && !serTypes.isEmpty()) {
                            List<SerTypeBean> serTypeList = new ArrayList<>();
                            for (DictBean dict : serTypes) {
                                SerTypeBean serTypeBean = new SerTypeBean(dict);
                                serTypeList.add(serTypeBean);
                            }
                            DataSupport.deleteAll(SerTypeBean.class);
                            DataSupport.saveAll(serTypeList);
                        }
                        executeListener(listener, true);
                    } else {
                        executeListener(listener, false);
                    }
                }
            });
        } else {
            executeListener(listener, true);
        }
    }

    /**
     * 加载等级字典表
     * @param listener
     */
    public void getSpecGrade(final LoadListener listener)
    {
        // Grade dictionary: an existing row skips the request, and a null list reports true with
        // nothing stored.
        if( DataSupport.count(SpecGradeBean.class) <=0)
        {
            ApiService.getInstance().dictGetByType(DictType.LAW_SPEC, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if(response.isSuccess())
                    {
                        List<DictBean> specGrades = response.getData();
                        if(specGrades!=null)
                        {
                            List<SpecGradeBean> specGradeList = new ArrayList<>();
                            for(DictBean dict:specGrades)
                            {
                                SpecGradeBean specGradeBean = new SpecGradeBean(dict);
                                specGradeList.add(specGradeBean);
                            }
                            // Appended without a prior deleteAll, as in getCommAttr.
                            DataSupport.saveAll(specGradeList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            executeListener(listener,true);
        }
    }



    /**
     * 加载部门字典表
     * @param listener
     */
    public void getStateDept(final LoadListener listener)
    {
        // Department dictionary with the same flow; a failed request or a response not marked
        // successful reports false.
        if( DataSupport.count(StateDeptBean.class) <=0)
        {
            ApiService.getInstance().dictGetByType(DictType.LAW_STATE_DEPT, "ALLALL", new ResponseCallBack<BaseResponse<List<DictBean>>>() {
                @Override
                public void onFail(int errorNo, String msg) {
                    executeListener(listener,false);
                }

                @Override
                public void onSuccess(BaseResponse<List<DictBean>> response) {
                    if(response.isSuccess())
                    {
                        List<DictBean> stateDepts = response.getData();
                        if(stateDepts!=null)
                        {
                            List<StateDeptBean> stateDeptList = new ArrayList<>();
                            for(DictBean dict:stateDepts)
                            {
                                StateDeptBean stateDeptBean = new StateDeptBean(dict);
                                stateDeptList.add(stateDeptBean);
                            }
                            // Appended without a prior deleteAll, so rows add to what the table
                            // holds when the callback runs.
                            DataSupport.saveAll(stateDeptList);
                        }
                        executeListener(listener,true);
                    }else
                    {
                        executeListener(listener,false);
                    }
                }
            });
        }else
        {
            executeListener(listener,true);
        }
    }

}
