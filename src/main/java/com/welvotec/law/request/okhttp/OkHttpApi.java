/*
 * Implements the app's Api interface by turning each call into one HTTP POST through OkhttpUtils.
 * Every method follows the same three steps. It builds a Gson runtime Type for the BaseResponse
 * payload its callback expects, then gathers its string arguments into a new HashMap under the
 * server's field names using addParamToMap. Finally it passes that map through AuthUtil.getParams
 * and posts it with an OkHttpResponseHandler that wraps the callback and the Type. The class holds
 * no fields, so calls share nothing except the filtering rule in addParamToMap. Every method
 * returns void, so results reach the caller only through the callback.
 */
package com.welvotec.law.request.okhttp;

import com.google.gson.reflect.TypeToken;

import com.welvotec.law.bean.AdsBean;
import com.welvotec.law.bean.BookBean;
import com.welvotec.law.bean.CollectBean;
import com.welvotec.law.bean.ConsultBean;
import com.welvotec.law.bean.ConsultReplyBean;
import com.welvotec.law.bean.DictBean;
import com.welvotec.law.bean.DocCaseBean;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.EmpCountBean;
import com.welvotec.law.bean.HelpServBean;
import com.welvotec.law.bean.HomeBean;
import com.welvotec.law.bean.JudicialBean;
import com.welvotec.law.bean.JudicialCountBean;
import com.welvotec.law.bean.LawBean;
import com.welvotec.law.bean.LawCountBean;
import com.welvotec.law.bean.NoteiceBean;
import com.welvotec.law.bean.ReadDataBean;
import com.welvotec.law.request.Api;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AuthUtil;
import com.welvotec.law.utils.L;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance fields; each method builds its own parameter map and Type locally, so one call
 * never sees another call's arguments through this object.
 */
public class OkHttpApi implements Api {

    /**
     * Adds a pair only when both key and value are non-null, which is how optional arguments are
     * dropped. Passing null for ftype in adsList leaves the "ftype" key out of the request
     * entirely, while an empty string is still sent. A repeated key overwrites the earlier value,
     * as HashMap.put does.
     */
    public void addParamToMap(HashMap<String, String> params, String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    @Override
    public void adsList(String pageNo, String pageSize, String ftype, ResponseCallBack<BaseResponse<List<AdsBean>>> callBack) {
        // Generic types are erased at runtime, so Gson's TypeToken.getParameterized rebuilds them:
        // the inner call makes List<AdsBean> and the outer wraps it into
        // BaseResponse<List<AdsBean>>. This must be kept in step by hand with the callback's type
        // argument, because the two are passed separately.
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, AdsBean.class).getType()).getType();
        // HashMap keeps no insertion order, so only the keys matter and the order of the
        // addParamToMap calls below has no effect on what is built.
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "ftype", ftype);
        // The map returned by AuthUtil.getParams, not params itself, is what gets posted; every
        // method here applies the same wrap just before sending.
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/ads/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Both filters are optional at this level; a null deviceid or qtype simply removes that key
     * from the request.
     */
    @Override
    public void appGetReadData(String deviceid, String qtype, ResponseCallBack<BaseResponse<List<ReadDataBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, ReadDataBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "deviceid", deviceid);
        addParamToMap(params, "qtype", qtype);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/getReadData", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Takes no arguments, so no map is built and AuthUtil.getParams receives null, the same as in
     * appReloadDict and appSysTime; a change to how getParams handles null affects all three.
     */
    @Override
    public void appHome(ResponseCallBack<BaseResponse<List<HomeBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, HomeBean.class).getType()).getType();
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/home", AuthUtil.getParams(null), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void appLogin(String loginName, String pwd, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
        // A single-object payload needs only one level of parameterization, giving
        // BaseResponse<EmpBean>.
        Type type = TypeToken.getParameterized(BaseResponse.class, EmpBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "loginname", loginName);
        // The password goes under the key "password" here, whereas appResetPwdByPhone and
        // empChangePwd send it as "pwd"; each key has to stay as its endpoint expects.
        addParamToMap(params, "password", pwd);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/login", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void appRegist(String loginName, String pwd, String rolename, String realname, String phone, ResponseCallBack<BaseResponse<Object>> callBack) {
        // Object as the payload type means the reply's data is bound to no bean class, so callers
        // of these write-style calls can rely only on the BaseResponse wrapper.
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "loginname", loginName);
        addParamToMap(params, "password", pwd);
        addParamToMap(params, "rolename", rolename);
        addParamToMap(params, "realname", realname);
        addParamToMap(params, "phone", phone);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/regist", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * The reply's data part is typed as a plain String rather than a bean.
     */
    @Override
    public void appReloadDict(ResponseCallBack<BaseResponse<String>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, String.class).getType();
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/reloadDict", AuthUtil.getParams(null), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void appReportReadData(String deviceid, String qtype, String ftype, String cnt, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        // All four values are forwarded unparsed; cnt stays a string, and a null cnt drops the key
        // rather than sending zero.
        addParamToMap(params, "deviceid", deviceid);
        addParamToMap(params, "qtype", qtype);
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "cnt", cnt);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/reportReadData", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void appResetPwdByPhone(String loginName, String phone, String checkcode, String pwd, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "loginname", loginName);
        addParamToMap(params, "phone", phone);
        addParamToMap(params, "checkcode", checkcode);
        // The new password travels as "pwd" in the same map as "checkcode", so both must be
        // supplied in this one call.
        addParamToMap(params, "pwd", pwd);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/resetPwdByPhone", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Sends the same loginname and phone pair that appResetPwdByPhone later repeats; nothing here
     * links the two calls, so the caller must pass matching values.
     */
    @Override
    public void appSmsSend(String loginName, String phone, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "loginname", loginName);
        addParamToMap(params, "phone", phone);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/smsSend", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Same no-argument shape as appHome, with the reply's data typed as a String.
     */
    @Override
    public void appSysTime(ResponseCallBack<BaseResponse<String>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, String.class).getType();
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/app/systime", AuthUtil.getParams(null), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void bookGetDetail(String id, ResponseCallBack<BaseResponse<BookBean>> callBack) {
        // Detail calls take only an id and expect a single bean, unlike the list calls that wrap
        // the bean type in List.
        Type type = TypeToken.getParameterized(BaseResponse.class, BookBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/book/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void bookList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<BookBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, BookBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        // Paging values are strings such as "1" and "20", forwarded untouched with no range check;
        // a null pageNo or pageSize drops that key.
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/book/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Eight String parameters of the same type mean a swapped pair at a call site still compiles,
     * so match each argument to the key it is stored under below.
     */
    @Override
    public void consultAdd(String createrid, String creatername, String targetid, String targetname, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "targetid", targetid);
        addParamToMap(params, "targetname", targetname);
        addParamToMap(params, "title", title);
        addParamToMap(params, "content", content);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consult/add", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void consultDelete(String id, String createrid, String targetid, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "targetid", targetid);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consult/delete", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * The Java name says consultDetail, but it posts to the getDetail path like the other detail
     * lookups.
     */
    @Override
    public void consultDetail(String id, ResponseCallBack<BaseResponse<ConsultBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, ConsultBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consult/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void consultReply(String consultid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "consultid", consultid);
        addParamToMap(params, "replierid", replierid);
        addParamToMap(params, "content", content);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consult/reply", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Replies come from their own consultreply search path and are decoded as ConsultReplyBean,
     * not ConsultBean.
     */
    @Override
    public void consultReplySearch(String pageNo, String pageSize, String consultid, String replierid, ResponseCallBack<BaseResponse<List<ConsultReplyBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, ConsultReplyBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "consultid", consultid);
        addParamToMap(params, "replierid", replierid);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consultreply/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Seven filters plus paging; any that are null are omitted, so a call with every filter null
     * sends only the paging keys.
     */
    @Override
    public void consultSearch(String pageNo, String pageSize, String createrid, String targetid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<ConsultBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, ConsultBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "targetid", targetid);
        addParamToMap(params, "title", title);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/consult/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }


    @Override
    public void dictGetByType(String dicttype, String parentcode, ResponseCallBack<BaseResponse<List<DictBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, DictBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "dicttype", dicttype);
        addParamToMap(params, "parentcode", parentcode);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/dict/getByType", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * ftype comes first here, ahead of the creator fields, while in consultAdd the creator fields
     * lead; the positional order differs between these similar calls.
     */
    @Override
    public void docCaseAdd(String ftype, String createrid, String creatername, String title, String labelcode, String labelname, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "title", title);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        addParamToMap(params, "content", content);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/doccase/add", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Pairs ftype with id, as helpServiceDel does for its own delete path.
     */
    @Override
    public void docCaseDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/doccase/delete", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }


    @Override
    public void docCaseGetDetail(String id, ResponseCallBack<BaseResponse<DocCaseBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, DocCaseBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/doccase/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Paging, ftype and five filters; every null among them is left out of the map.
     */
    @Override
    public void docCaseSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<DocCaseBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, DocCaseBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "title", title);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/doccase/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void empChangePwd(String empid, String oldPwd, String pwd, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "empid", empid);
        // The old password is sent under the camel-case key "oldPwd", unlike the lowercase keys
        // used for most fields; map keys are passed on exactly as written.
        addParamToMap(params, "oldPwd", oldPwd);
        addParamToMap(params, "pwd", pwd);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/emp/changepwd", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * empCount, judicialCount and lawCount all post to the same count path. They differ only in
     * this fixed qtype value and in the bean the reply is typed as, and a caller cannot change
     * qtype.
     */
    @Override
    public void empCount(ResponseCallBack<BaseResponse<EmpCountBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, EmpCountBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "qtype", "emp");
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/count/qtype", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * points1 to points4 are passed as strings without parsing or range checks, so any validation
     * must happen before this call.
     */
    @Override
    public void empEvaluate(String createrid, String creatername, String targetid, String points1, String points2, String points3, String points4, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "targetid", targetid);
        addParamToMap(params, "points1", points1);
        addParamToMap(params, "points2", points2);
        addParamToMap(params, "points3", points3);
        addParamToMap(params, "points4", points4);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/emp/evaluate", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void empGetDetail(String empid, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, EmpBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "empid", empid);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/emp/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void empSearch(String pageNo, String pageSize, String roleType, String empName, String linkTel, String labelCode, String labelName, HashMap<String, String> optionalParams, ResponseCallBack<BaseResponse<List<EmpBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, EmpBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "roletype", roleType);
        addParamToMap(params, "empname", empName);
        addParamToMap(params, "linktel", linkTel);
        addParamToMap(params, "labelcode", labelCode);
        addParamToMap(params, "labelname", labelName);
        //添加额外的参数
        if (optionalParams!=null){
            Set<Map.Entry<String, String>> entries = optionalParams.entrySet();
            // The String casts are needed because the loop variable uses the raw Map.Entry type,
            // while the declared HashMap<String, String> supplies String keys and values.
            for (Map.Entry entry:entries){
                addParamToMap(params, (String) entry.getKey(), (String) entry.getValue());
            }
        }
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/emp/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * The caller's map goes straight to AuthUtil.getParams without passing through addParamToMap,
     * so its keys must already be the server's field names and any null values in it are not
     * filtered here.
     */
    @Override
    public void empUpdate(HashMap<String, String> infoMap, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/emp/update", AuthUtil.getParams(infoMap),  new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void favrtAdd(String createrid, String ftype, String targetId, String title, String contentUrl, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "ftype", ftype);
        // Sent as camel-case "targetId", while consultAdd and consultDelete use lowercase
        // "targetid"; keep each spelling as it is.
        addParamToMap(params, "targetId", targetId);
        addParamToMap(params, "title", title);
        // The contentUrl argument is stored under the all-lowercase key "contenturl".
        addParamToMap(params, "contenturl", contentUrl);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/favrt/add", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Needs both createrid and id; if either is null that key is missing from the request.
     */
    @Override
    public void favrtDelete(String createrid, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/favrt/delete", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Favorites come back typed as CollectBean, filtered by createrid and ftype on top of paging.
     */
    @Override
    public void favrtList(String pageNo, String pageSize, String createrid, String ftype, ResponseCallBack<BaseResponse<List<CollectBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, CollectBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "ftype", ftype);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/favrt/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Five free-text or code fields, each forwarded as given; linkmethod is not checked or parsed
     * here.
     */
    @Override
    public void feedbackAdd(String content, String linkmethod, String createrid, String creatername, String ftype, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "content", content);
        addParamToMap(params, "linkmethod", linkmethod);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "ftype", ftype);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/feedback/add", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Same field set as docCaseAdd minus creatername, posted to the helpserv add path.
     */
    @Override
    public void helpServAdd(String ftype, String createrid, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "title", title);
        addParamToMap(params, "content", content);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/helpserv/add", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void helpServDetail(String id, ResponseCallBack<BaseResponse<HelpServBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, HelpServBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/helpserv/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }


    /**
     * The parent id is sent as "helpserviceid", the same key replySearch uses for filtering
     * replies.
     */
    @Override
    public void helpServReply(String helpserviceid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "helpserviceid", helpserviceid);
        addParamToMap(params, "replierid", replierid);
        addParamToMap(params, "content", content);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/helpserv/reply", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Nine filters including areacode1 and areacode2; each null one is dropped, so an unfiltered
     * search sends only the non-null paging values.
     */
    @Override
    public void helpServSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, String areacode1, String areacode2, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, HelpServBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "title", title);
        addParamToMap(params, "labelcode", labelcode);
        addParamToMap(params, "labelname", labelname);
        addParamToMap(params, "areacode1", areacode1);
        addParamToMap(params, "areacode2", areacode2);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/helpserv/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }



    /**
     * Deletes by ftype and id, mirroring docCaseDel for the helpserv path.
     */
    @Override
    public void helpServiceDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, Object.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/helpserv/delete", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void judicialCount(ResponseCallBack<BaseResponse<JudicialCountBean>> callBack) {
        // Uses the shared count path with qtype fixed to "judicial" and the reply typed as
        // JudicialCountBean.
        Type type = TypeToken.getParameterized(BaseResponse.class, JudicialCountBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "qtype", "judicial");
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/count/qtype", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void judicialGetDetail(String id, ResponseCallBack<BaseResponse<JudicialBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, JudicialBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/judicial/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Eleven positional String parameters after paging have no per-field checks; promulgatetime is
     * forwarded as an unparsed string.
     */
    @Override
    public void judicialList(String pageNo, String pageSize, String createrid, String creatername, String title, String puborgname, String judicialcode1, String judicialcode2, String searchhotkcode1, String searchhotkname1, String promulgatetime, ResponseCallBack<BaseResponse<List<JudicialBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, JudicialBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "title", title);
        addParamToMap(params, "puborgname", puborgname);
        addParamToMap(params, "judicialcode1", judicialcode1);
        addParamToMap(params, "judicialcode2", judicialcode2);
        addParamToMap(params, "searchhotkcode1", searchhotkcode1);

        addParamToMap(params, "searchhotkname1", searchhotkname1);
        addParamToMap(params, "promulgatetime", promulgatetime);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/judicial/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }


    @Override
    public void lawCount(ResponseCallBack<BaseResponse<LawCountBean>> callBack) {
        // Uses the shared count path with qtype fixed to "law" and the reply typed as
        // LawCountBean.
        Type type = TypeToken.getParameterized(BaseResponse.class, LawCountBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "qtype", "law");
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/count/qtype", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void lawGetDetail(String id, ResponseCallBack<BaseResponse<LawBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, LawBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/law/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Twenty-seven positional String parameters, each tied to its key only by its place in the
     * signature. lawSearch posts to the same list path with a map built by the caller instead.
     */
    @Override
    public void lawList(String pageNo, String pageSize, String ftype, String createrid, String creatername, String title, String puborgname, String searchattrcode2, String searchattrcode3, String searchattrcode4, String searchhotkcode1, String searchhotkname1, String searchorgcode1, String searchorgcode2, String impbranchcode, String impbranch, String statedeptcode1, String statedeptname1, String promulgatetime, String specgradecode1, String specgradename1, String govtypecode1, String govtypename1, String commattrcode1, String commattrcode2, String commattrname1, String commattrname2, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, LawBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "ftype", ftype);
        addParamToMap(params, "createrid", createrid);
        addParamToMap(params, "creatername", creatername);
        addParamToMap(params, "title", title);
        addParamToMap(params, "puborgname", puborgname);
        addParamToMap(params, "searchattrcode2", searchattrcode2);
        addParamToMap(params, "searchattrcode3", searchattrcode3);
        addParamToMap(params, "searchattrcode4", searchattrcode4);
        addParamToMap(params, "searchhotkcode1", searchhotkcode1);
        addParamToMap(params, "searchhotkname1", searchhotkname1);
        addParamToMap(params, "searchorgcode1", searchorgcode1);
        addParamToMap(params, "searchorgcode2", searchorgcode2);
        addParamToMap(params, "impbranchcode", impbranchcode);
        addParamToMap(params, "impbranch", impbranch);
        addParamToMap(params, "statedeptcode1", statedeptcode1);
        addParamToMap(params, "statedeptname1", statedeptname1);
        addParamToMap(params, "promulgatetime", promulgatetime);
        addParamToMap(params, "specgradecode1", specgradecode1);
        addParamToMap(params, "specgradename1", specgradename1);
        addParamToMap(params, "govtypecode1", govtypecode1);
        addParamToMap(params, "govtypename1", govtypename1);
        addParamToMap(params, "commattrcode1", commattrcode1);
        addParamToMap(params, "commattrcode2", commattrcode2);
        addParamToMap(params, "commattrname1", commattrname1);
        addParamToMap(params, "commattrname2", commattrname2);
        // The wrapped map is kept in a local so the logged text and the posted request come from
        // the same object rather than two separate getParams calls.
        HashMap<String, String> authParams = AuthUtil.getParams(params);
        // Logs the endpoint followed by "?" and AuthUtil.toString of the wrapped map, so the debug
        // output reflects exactly what is posted; no other method here logs.
        L.d("请求地址是：https://203.0.113.10/mobgate/rest/v2/law/list?"+AuthUtil.toString(authParams));
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/law/list", authParams, new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Shares lawList's endpoint and result type but takes a caller-built map, so keys are not
     * filtered for null and must match the names lawList uses.
     */
    @Override
    public void lawSearch(HashMap<String, String> params, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, LawBean.class).getType()).getType();
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/law/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * The reply is typed as NoteiceBean, the spelling the bean class uses, for both this detail
     * call and noticeList.
     */
    @Override
    public void noticeGetDetail(String id, ResponseCallBack<BaseResponse<NoteiceBean>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, NoteiceBean.class).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "id", id);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/notice/getDetail", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Only paging is sent; there are no filters for notices.
     */
    @Override
    public void noticeList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<NoteiceBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, NoteiceBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/notice/list", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Despite the reply name, results are typed as a list of HelpServBean and filtered only by
     * createrid.
     */
    @Override
    public void replyMyList(String pageNo, String pageSize, String createrid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, HelpServBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "createrid", createrid);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/reply/mylist", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    /**
     * Also typed as a list of HelpServBean, filtered by helpserviceid and replierid on top of
     * paging.
     */
    @Override
    public void replySearch(String pageNo, String pageSize, String helpserviceid, String replierid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, TypeToken.getParameterized(List.class, HelpServBean.class).getType()).getType();
        HashMap<String, String> params = new HashMap<>();
        addParamToMap(params, "pageno", pageNo);
        addParamToMap(params, "pagesize", pageSize);
        addParamToMap(params, "helpserviceid", helpserviceid);
        addParamToMap(params, "replierid", replierid);
        OkhttpUtils.post("https://203.0.113.10/mobgate/rest/v2/reply/search", AuthUtil.getParams(params), new OkHttpResponseHandler(callBack, type));
    }

    @Override
    public void uploadPhoto(String empid, File photoData, ResponseCallBack<BaseResponse<String>> callBack) {
        Type type = TypeToken.getParameterized(BaseResponse.class, String.class).getType();
        HashMap<String,String>  params=new HashMap<>();
        addParamToMap(params, "empid", empid);
        // Files travel in a separate map; only the text parameters pass through
        // AuthUtil.getParams, and the photo goes alongside under the part name "photoData".
        HashMap<String, File> files = new HashMap<>();
        files.put("photoData",photoData);
        // Calls the OkhttpUtils.post overload that also takes the file map, and targets the
        // UPLOAD_PHOTO constant inherited from the Api interface rather than an inline address
        // like the other methods.
        OkhttpUtils.post(UPLOAD_PHOTO, AuthUtil.getParams(params),files, new OkHttpResponseHandler(callBack, type));
    }

}
