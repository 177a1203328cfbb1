/*
 * A single shared entry point that forwards every Api call to an OkHttpApi object created once.
 * The class builds one instance eagerly and hands it out through getInstance, and that instance
 * owns one delegate, so all callers share the same OkHttpApi. Each method passes its arguments on
 * unchanged and in the same order, adding no checks or defaults, and results reach the caller only
 * through the supplied callback. Because ApiService and OkHttpApi both implement Api, changing the
 * constructor's one assignment routes every request through another implementation.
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
import com.welvotec.law.request.okhttp.OkHttpApi;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Api itself, so callers can hold it as an Api without knowing which implementation
 * sits behind it.
 */
public class ApiService implements Api{

	/**
	 * Built during class initialization, which the JVM runs once per class loader, so getInstance
	 * needs no locking; nothing in this class reassigns it.
	 */
	private static ApiService INSTANCE = new ApiService();
	/**
	 * The delegate every method calls; assigned only in the constructor and typed as the
	 * interface, so it may hold any Api implementation.
	 */
	private Api api;

	/**
	 * Private, so outside code cannot create further instances; it runs once, while INSTANCE is
	 * initialized.
	 */
	private ApiService() {
		//默认使用OkHttp实现
		api = new OkHttpApi();

	}

	/**
	 * Returns the same object on every call, already fully built because it was created along with
	 * the class.
	 */
	public static ApiService getInstance() {
		return INSTANCE;
	}

	@Override
	public void appHome(ResponseCallBack<BaseResponse<List<HomeBean>>> callBack) {
		// No method here catches or wraps anything, so an exception thrown synchronously by the
		// delegate propagates straight to the caller.
		api.appHome(  callBack);
	}


	@Override
	public void appSysTime(ResponseCallBack<BaseResponse<String>> callBack) {
		api.appSysTime(  callBack);
	}

	@Override
	public void appLogin(String loginName, String password, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
		// Credentials go through as received; the callback is typed for a BaseResponse holding an
		// EmpBean.
		api.appLogin(loginName, password, callBack);
	}

	@Override
	public void appRegist(String loginName, String pwd, String rolename, String realname, String phone, ResponseCallBack<BaseResponse<Object>> callBack) {
		// Five Strings in a row: the compiler cannot catch two swapped arguments, so the order
		// must match Api.appRegist exactly.
		api.appRegist(loginName, pwd, rolename, realname, phone, callBack);
	}

	@Override
	public void appSmsSend(String loginName, String phone, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appSmsSend(loginName, phone, callBack);
	}

	@Override
	public void appResetPwdByPhone(String loginName, String phone, String checkcode, String pwd, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appResetPwdByPhone(loginName, phone, checkcode, pwd, callBack);
	}

	@Override
	public void appReloadDict(ResponseCallBack<BaseResponse<String>> callBack) {
		api.appReloadDict(callBack);
	}

	@Override
	public void adsList(String pageNo, String pageSize, String ftype, ResponseCallBack<BaseResponse<List<AdsBean>>> callBack) {
		// Paging values stay Strings; nothing here parses or range-checks them, so an empty or
		// non-numeric pageNo reaches the delegate as is.
		api.adsList(pageNo, pageSize, ftype, callBack);
	}

	@Override
	public void appGetReadData(String deviceid, String qtype, ResponseCallBack<BaseResponse<List<ReadDataBean>>> callBack) {
		api.appGetReadData(deviceid, qtype, callBack);
	}

	@Override
	public void appReportReadData(String deviceid, String qtype, String ftype, String cnt, ResponseCallBack<BaseResponse<Object>> callBack) {
		// cnt is forwarded as a String as well; any conversion is left to the delegate.
		api.appReportReadData(deviceid, qtype, ftype, cnt, callBack);
	}

	@Override
	public void dictGetByType(String dicttype, String parentcode, ResponseCallBack<BaseResponse<List<DictBean>>> callBack) {
		api.dictGetByType(dicttype, parentcode, callBack);
	}

	@Override
	public void favrtList(String pageNo, String pageSize, String createrid, String ftype, ResponseCallBack<BaseResponse<List<CollectBean>>> callBack) {
		api.favrtList(pageNo, pageSize, createrid, ftype, callBack);
	}

	@Override
	public void lawList(String pageNo, String pageSize, String ftype, String createrid, String creatername, String title, String puborgname, String searchattrcode2, String searchattrcode3, String searchattrcode4, String searchhotkcode1, String searchhotkname1, String searchorgcode1, String searchorgcode2, String impbranchcode, String impbranch, String statedeptcode1, String statedeptname1, String promulgatetime, String specgradecode1, String specgradename1, String govtypecode1, String govtypename1, String commattrcode1, String commattrcode2, String commattrname1, String commattrname2, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
		// 27 String parameters plus the callback, forwarded by position. Because they all share
		// one type, a shifted argument still compiles and silently moves a value into another
		// parameter. When adding a filter, change Api, this method and OkHttpApi in the same
		// order.
		api.lawList(pageNo, pageSize, ftype, createrid, creatername, title, puborgname, searchattrcode2, searchattrcode3, searchattrcode4, searchhotkcode1, searchhotkname1, searchorgcode1, searchorgcode2, impbranchcode, impbranch, statedeptcode1, statedeptname1, promulgatetime, specgradecode1, specgradename1, govtypecode1, govtypename1, commattrcode1, commattrcode2, commattrname1, commattrname2, callBack);
	}

	@Override
	public void lawSearch(HashMap<String, String> params, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
		// The caller's map is passed on as the same object; this class makes no copy.
		api.lawSearch(params,callBack);
	}

	@Override
	public void lawGetDetail(String id, ResponseCallBack<BaseResponse<LawBean>> callBack) {
		api.lawGetDetail(id, callBack);
	}

	@Override
	public void judicialList(String pageNo, String pageSize, String createrid, String creatername, String title, String puborgname, String judicialcode1, String judicialcode2, String searchhotkcode1, String searchhotkname1, String promulgatetime, ResponseCallBack<BaseResponse<List<JudicialBean>>> callBack) {
		// Eleven String filters forwarded by position as in lawList, so the same care with order
		// applies.
		api.judicialList(pageNo, pageSize, createrid, creatername, title, puborgname, judicialcode1, judicialcode2, searchhotkcode1, searchhotkname1, promulgatetime, callBack);
	}

	@Override
	public void judicialGetDetail(String id, ResponseCallBack<BaseResponse<JudicialBean>> callBack) {
		api.judicialGetDetail(id, callBack);
	}

	@Override
	public void bookList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<BookBean>>> callBack) {
		api.bookList(pageNo, pageSize, callBack);
	}

	@Override
	public void bookGetDetail(String id, ResponseCallBack<BaseResponse<BookBean>> callBack) {
		api.bookGetDetail(id, callBack);
	}

	@Override
	public void docCaseSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<DocCaseBean>>> callBack) {
		api.docCaseSearch(pageNo, pageSize, ftype, createrid, title, labelcode, labelname, callBack);
	}

	@Override
	public void docCaseGetDetail(String id, ResponseCallBack<BaseResponse<DocCaseBean>> callBack) {
		api.docCaseGetDetail(id, callBack);
	}

	@Override
	public void docCaseAdd(String ftype, String createrid, String creatername, String title, String labelcode, String labelname, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.docCaseAdd(ftype, createrid, creatername, title, labelcode, labelname, content, callBack);
	}

	@Override
	public void docCaseDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
		// Both ftype and id are forwarded; neither is checked for null or emptiness here.
		api.docCaseDel(ftype, id, callBack);
	}

	@Override
	public void feedbackAdd(String content, String linkmethod, String createrid, String creatername, String ftype, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.feedbackAdd(content, linkmethod, createrid, creatername, ftype, callBack);
	}

	@Override
	public void noticeList(String pageNo, String pageSize, ResponseCallBack<BaseResponse<List<NoteiceBean>>> callBack) {
		api.noticeList(pageNo, pageSize, callBack);
	}

	@Override
	public void noticeGetDetail(String id, ResponseCallBack<BaseResponse<NoteiceBean>> callBack) {
		api.noticeGetDetail(id, callBack);
	}

	@Override
	public void consultAdd(String createrid, String creatername, String targetid, String targetname, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack) {
		// Eight Strings in a row: creator pair, target pair, title and content, then label pair;
		// keep that grouping when editing any of the three signatures.
		api.consultAdd(createrid, creatername, targetid, targetname, title, content, labelcode, labelname, callBack);
	}

	@Override
	public void consultDetail(String id, ResponseCallBack<BaseResponse<ConsultBean>> callBack) {
		api.consultDetail(id, callBack);
	}

	@Override
	public void consultReplySearch(String pageNo, String pageSize, String consultid, String replierid, ResponseCallBack<BaseResponse<List<ConsultReplyBean>>> callBack) {
		api.consultReplySearch(pageNo, pageSize, consultid, replierid, callBack);
	}

	@Override
	public void consultDelete(String id, String createrid, String targetid, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.consultDelete(id, createrid, targetid, callBack);
	}

	@Override
	public void consultSearch(String pageNo, String pageSize, String createrid, String targetid, String title, String labelcode, String labelname, ResponseCallBack<BaseResponse<List<ConsultBean>>> callBack) {
		api.consultSearch(pageNo, pageSize, createrid, targetid, title, labelcode, labelname, callBack);
	}

	@Override
	public void consultReply(String consultid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.consultReply(consultid, replierid, content, callBack);
	}

	@Override
	public void favrtAdd(String createrid, String ftype, String targetId, String title, String contentUrl, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.favrtAdd(createrid, ftype, targetId, title, contentUrl, callBack);
	}

	@Override
	public void favrtDelete(String createrid, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.favrtDelete(createrid, id, callBack);
	}

	@Override
	public void helpServSearch(String pageNo, String pageSize, String ftype, String createrid, String title, String labelcode, String labelname, String areacode1, String areacode2, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.helpServSearch(pageNo, pageSize, ftype, createrid, title, labelcode, labelname, areacode1, areacode2, callBack);
	}

	@Override
	public void helpServDetail(String id, ResponseCallBack<BaseResponse<HelpServBean>> callBack) {
		api.helpServDetail(id, callBack);
	}

	@Override
	public void helpServAdd(String ftype, String createrid, String title, String content, String labelcode, String labelname, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServAdd(ftype, createrid, title, content, labelcode, labelname, callBack);
	}

	@Override
	public void helpServiceDel(String ftype, String id, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServiceDel(ftype, id, callBack);
	}

	@Override
	public void helpServReply(String helpserviceid, String replierid, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServReply(helpserviceid, replierid, content, callBack);
	}

	@Override
	public void empGetDetail(String id, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
		api.empGetDetail(id, callBack);
	}

	@Override
	public void replyMyList(String pageNo, String pageSize, String createrid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.replyMyList(pageNo, pageSize, createrid, callBack);
	}

	@Override
	public void replySearch(String pageNo, String pageSize, String helpserviceid, String replierid, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.replySearch(pageNo, pageSize, helpserviceid, replierid, callBack);
	}

	@Override
	public void empSearch(String pageNo, String pageSize, String roleType, String empName, String linkTel, String labelCode, String labelName, HashMap<String, String> optionalParams, ResponseCallBack<BaseResponse<List<EmpBean>>> callBack) {
		// Seven fixed Strings plus optionalParams: fixed filters travel by position and extra ones
		// by key, and the map is passed on as the same object.
		api.empSearch(pageNo, pageSize, roleType, empName, linkTel, labelCode, labelName, optionalParams, callBack);
	}

	@Override
	public void empUpdate(HashMap<String, String> params, ResponseCallBack<BaseResponse<Object>> callBack) {
		// The signature fixes no fields; the keys the caller puts in params are all that describe
		// the update.
		api.empUpdate(params, callBack);
	}

	@Override
	public void empChangePwd(String empid, String oldPwd, String pwd, ResponseCallBack<BaseResponse<Object>> callBack) {
		// Old and new password are separate Strings, so a swap would compile; keep oldPwd before
		// pwd.
		api.empChangePwd(empid, oldPwd, pwd, callBack);
	}

	@Override
	public void empEvaluate(String createrid, String creatername, String targetid, String points1, String points2, String points3, String points4, ResponseCallBack<BaseResponse<Object>> callBack) {
		// The four points values are Strings, so no numeric range is enforced at this layer.
		api.empEvaluate(createrid, creatername, targetid, points1, points2, points3, points4, callBack);
	}

	@Override
	public void lawCount( ResponseCallBack<BaseResponse<LawCountBean>> callBack) {
		api.lawCount(callBack);
	}

	@Override
	public void judicialCount(ResponseCallBack<BaseResponse<JudicialCountBean>> callBack) {
		api.judicialCount(callBack);
	}

	@Override
	public void uploadPhoto(String empId, File file,ResponseCallBack<BaseResponse<String>> callBack) {
		// The File is handed on unopened; this class neither checks that it exists nor reads it.
		api.uploadPhoto(empId, file,callBack );
	}

	@Override
	public void empCount(ResponseCallBack<BaseResponse<EmpCountBean>> callBack) {
		api.empCount(callBack);
	}


}
