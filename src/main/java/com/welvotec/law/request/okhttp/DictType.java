package com.welvotec.law.request.okhttp;

public interface DictType {
    String LAW_STATE_DEPT = "LAW_STATE_DEPT";//政府成员单位
    String LAW_LAWTYPE = "LAW_LAWTYPE";//律所分类
    String LAW_REGUSER_TYPE = "LAW_REGUSER_TYPE";//注册用户类型
    String LAW_IMPBRANCH = "LAW_IMPBRANCH";//执法机构分类
    String LAW_HOT_KEYWORD = "LAW_HOT_KEYWORD";//热点关注
    String LAW_COMM_ATTR = "LAW_COMM_ATTR";//文集分类
    String LAW_JUDC_TYPE = "LAW_JUDC_TYPE";//司法分类
    String LAW_SEARCH_ATTR = "LAW_SEARCH_ATTR";//案例/文集分类
    String LAW_GOV = "LAW_GOV_TYPE";//政务公开分类
    String LAW_NORM_DEPT = "LAW_NORM_DEPT";//制发部门
    String AREA = "AREA";//地区
    String LAW_SPEC = "LAW_SPEC_GRADE";//专业等级
    String LAW_SERV_TYPE = "LAW_SERV_TYPE";//服务类型
}
