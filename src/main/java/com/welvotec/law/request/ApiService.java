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

public class ApiService implements Api{

	private static ApiService INSTANCE = new ApiService();
	private Api api;

	private ApiService() {
		//默认使用OkHttp实现
		api = new OkHttpApi();

	}

	public static ApiService getInstance() {
		return INSTANCE;
	}

	@Override
	public void appHome(ResponseCallBack<BaseResponse<List<HomeBean>>> callBack) {
		api.appHome(  callBack);
	}


	@Override
	public void appSysTime(ResponseCallBack<BaseResponse<String>> callBack) {
		api.appSysTime(  callBack);
	}

	@Override
	public void appLogin(String loginName, String password, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
		api.appLogin(loginName, password, callBack);
	}

	@Override
	public void appRegist(String loginName, String loginPwd, String certcode, String nickname, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appRegist(loginName, loginPwd, certcode, nickname, track, callBack);
	}

	@Override
	public void appSmsSend(String phone, String type, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appSmsSend(phone, type, callBack);
	}

	@Override
	public void appResetPwdByPhone(String loginName, String newpwd, String certcode, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appResetPwdByPhone(loginName, newpwd, certcode, track, callBack);
	}

	@Override
	public void appReloadDict(ResponseCallBack<BaseResponse<String>> callBack) {
		api.appReloadDict(callBack);
	}

	@Override
	public void adsList(String empId, String currtPage, String code, ResponseCallBack<BaseResponse<List<AdsBean>>> callBack) {
		api.adsList(empId, currtPage, code, callBack);
	}

	@Override
	public void appGetReadData(String empId, String track, ResponseCallBack<BaseResponse<List<ReadDataBean>>> callBack) {
		api.appGetReadData(empId, track, callBack);
	}

	@Override
	public void appReportReadData(String empId, String ids, String typeCode, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.appReportReadData(empId, ids, typeCode, track, callBack);
	}

	@Override
	public void dictGetByType(String type, String track, ResponseCallBack<BaseResponse<List<DictBean>>> callBack) {
		api.dictGetByType(type, track, callBack);
	}

	@Override
	public void favrtList(String empId, String currtPage, String code, String track, ResponseCallBack<BaseResponse<List<CollectBean>>> callBack) {
		api.favrtList(empId, currtPage, code, track,callBack);
	}

	@Override
	public void lawList(String empId, String currtPage, String title, String content, String ftitle, String code, String isop, String curec, String vipfree, String monthfree, String isfav, String isbuy, String isnew, String startDate, String endDate, String typecode, String mastercode, String empcode, String slave1code, String slave2code, String slave3code, String slave4code, String slave5code, String slave6code, String slave7code, String slave8code, String track, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
		api.lawList(empId, currtPage, title, content,ftitle,code,isop,curec,vipfree,monthfree,isfav,isbuy,isnew,startDate,endDate,typecode,mastercode,empcode,slave1code,slave2code,slave3code,slave4code,slave5code,slave6code,slave7code,slave8code,track,callBack);
	}

	@Override
	public void lawSearch(HashMap<String, String> params, ResponseCallBack<BaseResponse<List<LawBean>>> callBack) {
		api.lawSearch(params,callBack);
	}

	@Override
	public void lawGetDetail(String id, ResponseCallBack<BaseResponse<LawBean>> callBack) {
		api.lawGetDetail(id, callBack);
	}

	@Override
	public void judicialList(String empId, String currtPage, String title, String content, String ftitle, String typecode, String empcode, String slave1code, String slave2code, String slave3code, String track, ResponseCallBack<BaseResponse<List<JudicialBean>>> callBack) {
		api.judicialList(empId, currtPage, title, content,ftitle,typecode,empcode,slave1code,slave2code,slave3code,track,callBack);
	}

	@Override
	public void judicialGetDetail(String id, ResponseCallBack<BaseResponse<JudicialBean>> callBack) {
		api.judicialGetDetail(id, callBack);
	}

	@Override
	public void bookList(String empId, String currtPage, ResponseCallBack<BaseResponse<List<BookBean>>> callBack) {
		api.bookList(empId, currtPage, callBack);
	}

	@Override
	public void bookGetDetail(String id, ResponseCallBack<BaseResponse<BookBean>> callBack) {
		api.bookGetDetail(id, callBack);
	}

	@Override
	public void docCaseSearch(String empId, String currtPage, String typecode, String track, String mastercode, String endDate, String startDate, ResponseCallBack<BaseResponse<List<DocCaseBean>>> callBack) {
		api.docCaseSearch(empId, currtPage, typecode, track, mastercode,endDate,startDate,callBack);
	}

	@Override
	public void docCaseGetDetail(String id, ResponseCallBack<BaseResponse<DocCaseBean>> callBack) {
		api.docCaseGetDetail(id, callBack);
	}

	@Override
	public void docCaseAdd(String id, String typecode, String title, String content, String empId, String track, String mastercode, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.docCaseAdd(id, typecode, title, content,empId,track,mastercode,callBack);
	}

	@Override
	public void docCaseDel(String id, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.docCaseDel(id, track,callBack);
	}

	@Override
	public void feedbackAdd(String name, String phone, String content, String empId, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.feedbackAdd(name, phone, content, empId, track,callBack);
	}

	@Override
	public void noticeList(String empId, String currtPage, ResponseCallBack<BaseResponse<List<NoteiceBean>>> callBack) {
		api.noticeList(empId, currtPage, callBack);
	}

	@Override
	public void noticeGetDetail(String id, ResponseCallBack<BaseResponse<NoteiceBean>> callBack) {
		api.noticeGetDetail(id, callBack);
	}

	@Override
	public void consultAdd(String title, String questype, String content, String contype, String name, String phone, String videomsg, String empId, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.consultAdd(title, questype, content, contype,name,phone,videomsg,empId,callBack);
	}

	@Override
	public void consultDetail(String id, ResponseCallBack<BaseResponse<ConsultBean>> callBack) {
		api.consultDetail(id, callBack);
	}

	@Override
	public void consultReplySearch(String consultId, String empId, String currtPage, String track, ResponseCallBack<BaseResponse<List<ConsultReplyBean>>> callBack) {
		api.consultReplySearch(consultId, empId, currtPage, track, callBack);
	}

	@Override
	public void consultDelete(String id, String empId, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.consultDelete(id, empId, track,callBack);
	}

	@Override
	public void consultSearch(String empId, String currtPage, String title, String content, String replyed, String replytyp, String track, ResponseCallBack<BaseResponse<List<ConsultBean>>> callBack) {
		api.consultSearch(empId, currtPage, title, content, replyed, replytyp, track, callBack);
	}

	@Override
	public void consultReply(String empId, String consultId, String content, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.consultReply(empId, consultId, content, callBack);
	}

	@Override
	public void favrtAdd(String typecode, String title, String relid, String track, String empId, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.favrtAdd(typecode, title, relid, track, empId, callBack);
	}

	@Override
	public void favrtDelete(String id, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.favrtDelete(id, track, callBack);
	}

	@Override
	public void helpServSearch(String empId, String currtPage, String title, String content, String reqtype, String rewardmin, String rewardmax, String empcode, String track, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.helpServSearch(empId, currtPage, title, content, reqtype, rewardmin, rewardmax, empcode, track, callBack);
	}

	@Override
	public void helpServDetail(String id, ResponseCallBack<BaseResponse<HelpServBean>> callBack) {
		api.helpServDetail(id, callBack);
	}

	@Override
	public void helpServAdd(String empId, String title, String content, String reqtype, String reward, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServAdd(empId, title, content, reqtype, reward, track, callBack);
	}

	@Override
	public void helpServiceDel(String id, String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServiceDel(id, track, callBack);
	}

	@Override
	public void helpServReply(String id, String content, String empId, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.helpServReply(id, content, empId, callBack);
	}

	@Override
	public void empGetDetail(String id, ResponseCallBack<BaseResponse<EmpBean>> callBack) {
		api.empGetDetail(id, callBack);
	}

	@Override
	public void replyMyList(String empId, String currtPage, String track, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.replyMyList(empId, currtPage, track, callBack);
	}

	@Override
	public void replySearch(String replymaster, String relatedid, String currtPage, String track, ResponseCallBack<BaseResponse<List<HelpServBean>>> callBack) {
		api.replySearch(replymaster, relatedid, currtPage, track, callBack);
	}

	@Override
	public void empSearch(String empId, String typecode, String mastercode, String masternodecode, String empname, String rankname, String skilledname, HashMap<String, String> params, ResponseCallBack<BaseResponse<List<EmpBean>>> callBack) {
		api.empSearch(empId, typecode, mastercode, masternodecode, empname, rankname, skilledname, params,callBack);
	}

	@Override
	public void empUpdate(HashMap<String, String> params, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.empUpdate(params, callBack);
	}

	@Override
	public void empChangePwd(String id, String loginPwd,String track, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.empChangePwd(id,loginPwd,track,callBack);
	}

	@Override
	public void empEvaluate(String empId, String evaluatetype, String content, String evaluate, String empIdSrc, String postname, String compname, ResponseCallBack<BaseResponse<Object>> callBack) {
		api.empEvaluate(empId, evaluatetype, content, evaluate, empIdSrc, postname, compname, callBack);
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
		api.uploadPhoto(empId, file,callBack );
	}

	@Override
	public void empCount(ResponseCallBack<BaseResponse<EmpCountBean>> callBack) {
		api.empCount(callBack);
	}


}
