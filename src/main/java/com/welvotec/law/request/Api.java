/*
 * Declares the client contract for the backend: string constants naming request paths, three base
 * addresses, and one asynchronous method per operation. Every method returns void and takes a
 * ResponseCallBack as its last argument, so results reach the caller only through that callback,
 * as a BaseResponse wrapping a bean, a list of beans, a String or an Object. Paging and filter
 * values, page values included, are passed as Strings. lawSearch and empUpdate take a HashMap
 * instead of fixed parameters, and empSearch mixes fixed parameters with a map. Constants declared
 * in an interface are implicitly public, static and final.
 */
package com.welvotec.law.request;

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
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @Description: 基本请求
 */
public interface Api {

    /**
     * Base address ending in '/'; the relative paths below have no leading '/', so plain
     * concatenation yields exactly one separator, e.g. BASE_URL + APP_HOME ends in
     * "rest/v2/app/home".
     */
    public static final String BASE_URL = "https://203.0.113.10/mobgate/rest/v2/";
    /**
     * Second base, on a different path than BASE_URL; among the constants here only UPLOAD_PHOTO
     * is built on it, which is why that one is already a full address while the rest are relative.
     */
    public static final String BASE_URL_WEB = "https://203.0.113.10/rest/v2web/";
    /**
     * Host only, with no path and no trailing '/', so anything appended to it has to begin with
     * '/' to form a well-formed URL.
     */
    public static final String BASE_URL_SHARE_URL = "https://203.0.113.10";

    /**
     * The only path constant that is already absolute: BASE_URL_WEB + "emp/photoupdate" gives
     * ".../rest/v2web/emp/photoupdate". Prefixing it with another base would nest two
     * scheme-and-host parts, so it must be used as it stands.
     */
    public static final String UPLOAD_PHOTO = BASE_URL_WEB+"emp/photoupdate";
    /**
     * 获取系统时间
     */
    public static final String APP_SYS_TIME = "app/systime";
    /**
     * 首页
     */
    public static final String APP_HOME = "app/home";

    /**
     * 登陆
     */
    public static final String APP_LOGIN = "app/login";
    /**
     * 注册
     */
    public static final String APP_REGIST = "app/regist";
    /**
     * 发送验证码
     */
    public static final String APP_SMS_SEND = "app/smsSend";
    /**
     * 重置密码
     */
    public static final String APP_RESET_PWD_BY_PHONE = "app/resetPwdByPhone";
    /**
     *重载字典数据
     */
    public static final String APP_RELOAD_DICT = "app/reloadDict";

    /**
     * Follows the resource/action form shared by every relative path here, with no leading '/' so
     * it appends directly to a base ending in '/'.
     */
    public static final String ADS_LIST = "ads/list";
    /***
     * 获取我的已读数据
     */
    public static final String APP_GET_READ_DATA ="app/getReadData";
    /***
     * 上传阅读数据
     */
    public static final String REPORT_READ_DATA ="app/reportReadData";
    /***
     * 根据类别查询字典
     */
    public static final String DICT_GET_BY_TYPE ="dict/getByType";
    /***
     * 收藏列表
     */
    public static final String FAVRT_LIST ="favrt/list";
    /***
     * 法律列表
     */
    public static final String LAW_LIST ="law/list";
    /**
     * Detail actions are spelled getDetail in camelCase under each of law, judicial, book,
     * doccase, notice, consult, helpserv and emp, while listings use list or search; the casing is
     * part of the path string.
     */
    public static final String LAW_DETAIL ="law/getDetail";
    /***
     * 司法文书列表
     */
    public static final String JUDICIAL_LIST ="judicial/list";
    /**
     * Shares the getDetail action with the other detail paths, so only the resource segment tells
     * them apart; a detail path for a new resource needs only that segment changed.
     */
    public static final String JUDICIAL_DETAIL ="judicial/getDetail";
    /***
     * 书籍列表
     */
    public static final String BOOK_LIST ="book/list";
    /**
     * book has list and getDetail here but no add or delete path.
     */
    public static final String BOOK_DETAIL ="book/getDetail";
    /***
     * 法律文书列表
     */
    public static final String DOC_CASE_SEARCH ="doccase/search";
    /**
     * Detail path for doccase, whose listing uses search rather than list, unlike law, judicial,
     * book and notice.
     */
    public static final String DOC_CASE_DETAIL ="doccase/getDetail";
    /**
     * doccase is one of four roots here with both add and delete actions, together with consult,
     * favrt and helpserv; feedback has add only.
     */
    public static final String DOCCASE_ADD ="doccase/add";
    /**
     * The action is the full word delete, as under consult, favrt and helpserv, even though the
     * constant name shortens it.
     */
    public static final String DOCCASE_DEL ="doccase/delete";
    /***
     * 提交反馈
     */
    public static final String FEEDBACK_ADD ="feedback/add";
    /***
     * 公告
     */
    public static final String NOTEICE_LIST ="notice/list";
    /**
     * The root segment is notice while the constants are named NOTEICE, so renaming the constants
     * leaves the request path unchanged.
     */
    public static final String NOTEICE_DETAIL ="notice/getDetail";
    /***
     * 在线咨询
     */
    public static final String CONSULT_ADD ="consult/add";
    /**
     * Like helpserv, the consult root carries five actions here: add, getDetail, search, delete
     * and reply.
     */
    public static final String CONSULT_DETAIL ="consult/getDetail";
    /**
     * Listing for consult uses search, not list.
     */
    public static final String CONSULT_SEARCH ="consult/search";
    public static final String CONSULT_DEL ="consult/delete";
    /***
     * 咨询回复
     */
    public static final String CONSULT_REPLY ="consult/reply";
    /**
     * Replies are posted through consult/reply but listed from the separate consultreply root, so
     * the two paths differ in their first segment, not only in the action.
     */
    public static final String CONSULT_REPLY_SEARCH ="consultreply/search";
    /***
     * 收藏与取消
     */
    public static final String FAVRT_ADD ="favrt/add";
    /**
     * Removal sits under the same favrt root as FAVRT_ADD, whose listing is favrt/list.
     */
    public static final String FAVRT_DELETE ="favrt/delete";
    /***
     * 互助服务
     */
    public static final String HELP_SERVICE_SEARCH ="helpserv/search";
    /**
     * The path root is helpserv, not a form of the HELP_SERVICE prefix on these constant names, so
     * the path cannot be derived from the constant name.
     */
    public static final String HELP_SERVICE_DETAIL ="helpserv/getDetail";
    public static final String HELP_SERVICE_ADD ="helpserv/add";
    public static final String HELP_SERVICE_DEL ="helpserv/delete";
    /**
     * Posting a reply goes under helpserv, while REPLY_SEARCH and REPLY_MY_LIST read from the
     * separate reply root.
     */
    public static final String HELP_SERVICE_REPLY ="helpserv/reply";//回复互助问题
    /***
     *我的互助
     */
    public static final String REPLY_SEARCH ="reply/search";
    /**
     * The only path here whose action is mylist; every other listing uses list or search.
     */
    public static final String REPLY_MY_LIST ="reply/mylist";
    /***
     *用户信息
     */
    public static final String EMP_SEARCH ="emp/search";//律师列表
    /**
     * Every user path shares the emp root; the absolute UPLOAD_PHOTO also ends in emp/photoupdate
     * but is built on BASE_URL_WEB.
     */
    public static final String EMP_DETAIL ="emp/getDetail";//用户详情
    public static final String EMP_UPDATE ="emp/update";//更新用户信息
    /**
     * The action is all lowercase, unlike app/resetPwdByPhone, which also sets a password; keep
     * each spelling exactly as written.
     */
    public static final String EMP_CHANGE_PWD ="emp/changepwd";//修改密码
    public static final String EMP_EVALUATE ="emp/evaluate";//评论
    /***
     * 统计数量
     */
    public static final String COUNT_QTYPE ="count/qtype";//司法文书，法律，书籍所有数量

    /***
     * 首页
     */
    public void appHome(ResponseCallBack<BaseResponse<List<HomeBean>>> callBack);
    /***
     * 系统时间
     */
    public void appSysTime(ResponseCallBack<BaseResponse<String>> callBack);
    /***
     * 登陆
     */
    public void appLogin(String loginName ,String password,ResponseCallBack<BaseResponse<EmpBean>> callBack );
    /***
     * 注册
     */
    public void appRegist(String loginName, String pwd, String rolename, String realname, String phone, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 发送验证码
     */
    public void appSmsSend(String loginName, String phone, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 重置密码
     */
    public void appResetPwdByPhone(String loginName, String phone, String checkcode, String pwd, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 重载字典
     */
    public void appReloadDict(ResponseCallBack<BaseResponse<String>> callBack );
    /***
     * 广告
     */
    public void adsList(String pageNo, String pageSize, String ftype, ResponseCallBack<BaseResponse<List<AdsBean>>> callBack);

    /***
     * 获取我的已读数据
     */
    public void appGetReadData(String deviceid, String qtype, ResponseCallBack<BaseResponse<List<ReadDataBean>>> callBack);
    /***
     * 上传我的已读数据
     */
    public void appReportReadData(String deviceid, String qtype, String ftype, String cnt, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 根据类别查询字典
     */
    public void dictGetByType(String dicttype, String parentcode, ResponseCallBack<BaseResponse<List<DictBean>>> callBack);
    /***
     * 收藏列表
     */
    public void favrtList(String pageNo, String pageSize, String createrid, String ftype, ResponseCallBack<BaseResponse<List<CollectBean>>> callBack);
    /***
     * 法律列表
     */
    public void lawList(String pageNo, String pageSize, String ftype, String createrid, String creatername, String title, String puborgname, String searchattrcode2, String searchattrcode3, String searchattrcode4, String searchhotkcode1, String searchhotkname1, String searchorgcode1, String searchorgcode2, String impbranchcode, String impbranch, String statedeptcode1, String statedeptname1, String promulgatetime, String specgradecode1, String specgradename1, String govtypecode1, String govtypename1, String commattrcode1, String commattrcode2, String commattrname1, String commattrname2, ResponseCallBack<BaseResponse<List<LawBean>>> callBack);
    /***
     * 法规搜索列表
     */
    public void lawSearch(HashMap<String,String> params,ResponseCallBack<BaseResponse<List<LawBean>>> callBack );
    /***
     * 法律详情
     */
    public void lawGetDetail(String id,ResponseCallBack<BaseResponse<LawBean>> callBack );
    /***
     * 司法文书列表
     */
    public void judicialList(String pageNo, String pageSize, String createrid, String creatername, String title, String puborgname, String judicialcode1, String judicialcode2, String searchhotkcode1, String searchhotkname1, String promulgatetime, ResponseCallBack<BaseResponse<List<JudicialBean>>> callBack);
    /***
     * 司法文书详情
     */
    public void judicialGetDetail(String id,ResponseCallBack<BaseResponse<JudicialBean>> callBack );
    /***
     * 书籍列表
     */
    public void bookList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<BookBean>>> callBack);
    /***
     * 书籍详情
     */
    public void bookGetDetail(String id,ResponseCallBack<BaseResponse<BookBean>> callBack );
    /***
     * 法律文书列表
     */
    public void docCaseSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<DocCaseBean>>> callBack);
    /***
     * 法律文书详情
     */
    public void docCaseGetDetail(String id,ResponseCallBack<BaseResponse<DocCaseBean>> callBack );
    /***
     * 添加法律文书
     */
    public void docCaseAdd(String ftype, String createrid, String creatername, String title, String labelcode, String labelname, String content, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 删除法律文书
     */
    public void docCaseDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 反馈意见
     */
    public void feedbackAdd(String content, String linkmethod, String createrid, String creatername, String ftype, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 公告列表
     */
    public void noticeList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<NoteiceBean>>> callBack);
    /***
     * 公告详情
     */
    public void noticeGetDetail(String id ,ResponseCallBack<BaseResponse<NoteiceBean>> callBack );
    /***
     * 在线咨询
     */
    public void consultAdd(String createrid, String creatername, String targetid, String targetname, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 在线咨询详情
     */
    public void consultDetail(String id ,ResponseCallBack<BaseResponse<ConsultBean>> callBack );
    /***
     * 在线咨询回复列表
     */
    public void consultReplySearch(String pageNo, String pageSize, String consultid, String replierid, ResponseCallBack<BaseResponse<List<ConsultReplyBean>>> callBack);
    /***
     * 删除在线咨询
     */
    public void consultDelete(String id, String createrid, String targetid, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 在线咨询列表
     */
    public void consultSearch(String pageNo, String pageSize, String createrid, String targetid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<ConsultBean>>> callBack);
    /***
     * 在线咨询回复
     */
    public void consultReply(String consultid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 收藏
     */
    public void favrtAdd(String createrid, String ftype, String targetId, String title, String contentUrl, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 收藏删除
     */
    public void favrtDelete(String createrid, String id, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 互助服务列表
     */
    public void helpServSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, String areacode1, String areacode2, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack);
    /***
     * 互助服务详情
     */
    public void helpServDetail(String id ,ResponseCallBack<BaseResponse<HelpServBean>> callBack );
    /***
     * 添加互助服务
     */
    public void helpServAdd(String ftype, String createrid, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 删除
     */
    public void helpServiceDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 回复互助问题
     */
    public void helpServReply(String helpserviceid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 根据empid 获取用户信息
     */
    public void empGetDetail(String id ,ResponseCallBack<BaseResponse<EmpBean>> callBack );
    /***
     * 我的互助
     */
    public void replyMyList(String pageNo, String pageSize, String createrid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack);
    /***
     * 我的互助
     */
    public void replySearch(String pageNo, String pageSize, String helpserviceid, String replierid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack);
    /***
     * 律师列表
     */
    public void empSearch(String pageNo, String pageSize, String roleType, String empName, String linkTel, String labelCode, String labelName, HashMap<String, String> optionalParams, ResponseCallBack<BaseResponse<List<EmpBean>>> callBack);

    /***
     * 更新用户信息
     */
    public void empUpdate( HashMap<String,String> params, ResponseCallBack<BaseResponse<Object>> callBack );
    /***
     * 修改密码
     */
    public void empChangePwd(String empid, String oldPwd, String pwd, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 评论
     */
    public void empEvaluate(String createrid, String creatername, String targetid, String points1, String points2, String points3, String points4, ResponseCallBack<BaseResponse<Object>> callBack);
    /***
     * 所有类别的数量
     */
    public void lawCount(ResponseCallBack<BaseResponse<LawCountBean>> callBack );
    /***
     * 司法文书数量
     */
    public void judicialCount(ResponseCallBack<BaseResponse<JudicialCountBean>> callBack );
    /***
     * 上传头像
     */
    public void uploadPhoto(String empId, File file,ResponseCallBack<BaseResponse<String>> callBack );
    /***
     * 律师等数量
     */
    public void empCount(ResponseCallBack<BaseResponse<EmpCountBean>> callBack );

}
