/*
 * Android screen where the signed-in user edits their own profile. It starts from the EmpBean
 * cached in App, fetches fresh details from the server and copies them into the form. The work
 * date, area and service-range tags are chosen through a date picker, a two-level area picker
 * built from local LitePal CityBean rows, and a separate ServiceTypeActivity. These choices are
 * kept in shared fields (workDate, areaCode1/2, areaName1/2, tags) that save() reads later. Saving
 * checks the name and area, sends the form to empUpdate, then re-fetches the details into the App
 * cache and closes the screen.
 */
package com.welvotec.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.EncodeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.welvotec.law.base.App;
import com.welvotec.law.base.BaseActivity;
import com.welvotec.law.bean.EmpBean;
import com.welvotec.law.bean.TagsBean;
import com.welvotec.law.db.CityBean;
import com.welvotec.law.request.ApiService;
import com.welvotec.law.response.BaseResponse;
import com.welvotec.law.response.ResponseCallBack;
import com.welvotec.law.utils.AuthUtil;
import com.welvotec.law.utils.DictcodeUtils;
import com.welvotec.law.utils.ProgressDialogUtis;
import com.welvotec.law.utils.StringTool;
import com.welvotec.law.widget.TitleView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoEditActivty extends BaseActivity {
    TitleView titleView;
    EditText nameEdit,
            groupEdit,
            introductionEdit,
            phoneEdit, emailEdit, wechatEdit, qqEdit,licNoEdit;
    TextView dateText, areaText, rangeText, rangeLabelText, introductionText;
    LinearLayout zysjLayout, lsLayout, rangeLayout,licNoLayout;
    /**
     * Current employee record: first the App cache, then replaced by server responses; save()
     * copies its roletype and gender, refreshEmp() uses its empid.
     */
    EmpBean emp;
    private OptionsPickerView areaPicker;
    TimePickerView datePicker;
    /**
     * Selected service-range tags, rebuilt from the server's labelcode/labelname or replaced by
     * the ServiceTypeActivity result; passed back to that activity as its preselection.
     */
    private ArrayList<TagsBean> tags;
    /**
     * A null second-level code or name means only a first-level area is chosen; save() requires
     * areaCode1 to be non-empty.
     */
    private String areaCode2 = null;
    private String areaName2 = null;
    private String areaCode1 = null;
    private String areaName1 = null;
    /**
     * Stays null until a server date parses or the user picks one; save() sends workyear only when
     * it is set.
     */
    private Date workDate;
    /**
     * One pattern serves both parsing the server value and formatting picks, so a value such as
     * "2015-03-01" survives the round trip.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * A null bean is ignored, so the form keeps whatever it already shows.
     */
    private void fillEmpData(EmpBean bean) {
        if (bean != null) {
            try {
                // An empty date is skipped; a malformed one is only logged, leaving workDate
                // unchanged while dateText still shows the raw string.
                if(!StringUtils.isEmpty(bean.getWorkyear())){
                    workDate = dateFormat.parse(bean.getWorkyear());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            nameEdit.setText(bean.getEmpname());
            dateText.setText(bean.getWorkyear());

            areaName1 = bean.getAreaname1();
            areaName2 = bean.getAreaname2();
            areaCode1 = bean.getAreacode1();
            areaCode2 = bean.getAreacode2();
            // The two area names are shown joined with no separator.
            areaText.setText(StringTool.getString(areaName1) + StringTool.getString(areaName2));

            groupEdit.setText(bean.getBelongto());
            rangeText.setText(bean.getLabelname());
            if(!StringUtils.isEmpty(bean.getSeleintroduction())){
                // The text is HTML-decoded twice, so doubly escaped input such as "&amp;lt;" ends
                // up as "<".
                String introduction = EncodeUtils.htmlDecode(bean.getSeleintroduction());
                introductionEdit.setText(EncodeUtils.htmlDecode(introduction));
            }
            phoneEdit.setText(bean.getLinktel());
            emailEdit.setText(bean.getEmail());
            wechatEdit.setText(bean.getWeixin());
            qqEdit.setText(bean.getQq());
            licNoEdit.setText(bean.getLicno());
            String labelcodes = bean.getLabelcode();
            String labelnames = bean.getLabelname();
            // Tags are built only when both lists are non-empty and split into the same count:
            // "1,2" with "A,B" gives tags (1,A) and (2,B); "1,2" with "A" adds none. New tags are
            // appended to any existing list.
            if(!StringUtils.isEmpty(labelcodes)&&!StringUtils.isEmpty(labelnames)){
                if(tags == null){
                    tags = new ArrayList<TagsBean>();
                }
                String[] labelcodeList = labelcodes.split(",");
                String[] labelnamesList = labelnames.split(",");
                if(labelcodeList.length == labelnamesList.length){
                    for(int i=0;i<labelcodeList.length;i++){
                        TagsBean tag = new TagsBean(labelcodeList[i],labelnamesList[i],null);
                        tags.add(tag);
                    }
                }
            }
        }
    }

    /**
     * Appends each tag's id and title followed by a comma. Only the titles lose their last comma:
     * tags (1,A),(2,B) give ids "1,2," and titles "A,B". Null or empty tags leave both builders
     * empty.
     */
    private void collectTags(StringBuilder ids, StringBuilder titles) {
        if (tags != null && !tags.isEmpty()) {
            for (TagsBean bean : tags) {
                ids.append(bean.getTagId()).append(',');
                titles.append(bean.getTitle()).append(',');
            }
            titles.deleteCharAt(titles.length() - 1);
        }
    }


    /**
     * Built on first use and reused afterwards, so the range of 1960 to the current year and the
     * initial position come from the first call.
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            datePicker.setRange(1960, Calendar.getInstance().get(Calendar.YEAR));
            datePicker.setTime(new Date());
            datePicker.setCyclic(false);
            datePicker.setCancelable(true);
            datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Picking a date updates both workDate, which save() formats, and the visible
                    // text.
                    workDate = date;

                    dateText.setText(dateFormat.format(date));
                }
            });
            datePicker.setTitle("请选择执业时间");
        }
        datePicker.show();
    }

    /**
     * cities and cityGroups are parallel lists: cityGroups.get(i) holds the second-level choices
     * for cities.get(i). A non-empty cities list also tells the area click handler that the picker
     * data is already loaded.
     */
    private ArrayList<CityBean> cities = new ArrayList<CityBean>();
    private ArrayList<List<CityBean>> cityGroups = new ArrayList<List<CityBean>>();

    /**
     * Builds the picker once: top-level rows are those with a null parentCode, and each one's
     * children are the rows whose parentCode equals its id.
     */
    private void showAreaPicker() {
        if (areaPicker == null) {
            areaPicker = new OptionsPickerView(this);
            List<CityBean> citys = DataSupport.where("parentCode is null").find(CityBean.class);
            // A placeholder with a null id sits at index 0, so the default selection (0,0) means
            // nothing is chosen. It gets a single blank child so the indexes of the two lists stay
            // aligned.
            citys.add(0, new CityBean(null,
                    "请上下滑动选择",
                    null));
            cities.addAll(citys);
            for (CityBean bean : citys) {
                if (bean.getCityID() == null) {
                    List<CityBean> list = new ArrayList<CityBean>();
                    list.add(new CityBean(null, "", null));
                    cityGroups.add(list);
                } else {
                    List<CityBean> subCitys = DataSupport
                            .where("parentCode = ?", bean.getCityID())
                            .find(CityBean.class);
                    // A "全部" entry at child index 0 lets the user pick a first-level area on its
                    // own.
                    subCitys.add(0, new CityBean(null, "全部", null));
                    cityGroups.add(subCitys);
                }

            }
            areaPicker.setPicker(cities, cityGroups, true);
            areaPicker.setTitle("");
            areaPicker.setCyclic(false);
            areaPicker.setSelectOptions(0, 0);// 设置默认选中的三级项目
            areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // 返回的分别是三个级别的选中位置
                    CityBean city = cities.get(options1);
                    // options1 indexes cities and option2 indexes that city's group; the third
                    // index is unused.
                    CityBean district = cityGroups.get(options1).get(option2);
                    String cityCode = city.getCityID();
                    String districtCode = district.getCityID();
                    areaName1 = city.getName();
                    areaName2 = district.getName();
                    // Choosing the placeholder clears all four area values without changing
                    // areaText, so save() then stops with the area-empty toast.
                    if (city.getCityID() == null) {
                        areaCode1 = null;
                        areaCode2 = null;
                        areaName1 = null;
                        areaName2 = null;
                    } else {
                        // 如果是一个选项
                        if ("全部".equals(district.getName())) {
                            areaText.setText(city.getName());
                            areaName2 = null;
                            areaCode2 = null;
                        } else {
                            // A child with the same id as its parent is treated as the parent
                            // alone.
                            if (city.getCityID().equals(
                                    district.getCityID())) {
                                areaText.setText(city.getName());
                                areaName2 = null;
                                areaCode2 = null;
                            } else {
                                // areaName2 was already set from the district above; only its code
                                // is stored here.
                                areaText.setText(city.getName()
                                        + district.getName());
                                areaCode2 = districtCode;
                            }
                        }
                        // Every real first-level pick stores its code, which makes save() pass the
                        // area check.
                        areaCode1 = cityCode;
                    }
                }
            });
        }
        areaPicker.show();
    }

    /**
     * Checks the name first, then areaCode1; either failure only shows a toast and sends nothing.
     */
    private void save() {
        String name = nameEdit.getText().toString().trim();
        String phone, email, wechat, qq, group, introduction;
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showLongToast(getApplicationContext(), "姓名不能为空！");
        } else if (StringUtils.isEmpty(areaCode1)) {
            ToastUtils.showLongToast(getApplicationContext(), "地区不能为空！");
        } else {
            phone = phoneEdit.getText().toString().trim();
            email = emailEdit.getText().toString().trim();
            qq = qqEdit.getText().toString().trim();
            wechat = wechatEdit.getText().toString().trim();
            group = groupEdit.getText().toString().trim();
            introduction = introductionEdit.getText().toString().trim();
            // Without a workDate this stays null, and putParam then omits workyear entirely.
            String date = null;
            if(workDate!=null){
                date = dateFormat.format(workDate);
            }
            String licNo = licNoEdit.getText().toString().trim();
            StringBuilder ids = new StringBuilder();
            StringBuilder titles = new StringBuilder();
            collectTags(ids, titles);

            HashMap<String, String> map = new HashMap<String, String>();
            // The empty-string concatenation turns the App's id into text.
            putParam(map, "empid", App.getInstance().getEmpId() + "");
            putParam(map, "empname", name);
            // Role and gender are not editable here and are copied unchanged from emp.
            putParam(map, "roletype", emp.getRoletype());
            putParam(map, "gender", emp.getGender());
            putParam(map, "linktel", phone);
            putParam(map, "email", email);
            putParam(map, "labelcode", ids.toString());
            putParam(map, "labelname", titles.toString());
            putParam(map, "qq", qq);
            putParam(map, "weixin", wechat);
            putParam(map, "belongto", group);
            putParam(map, "seleintroduction", introduction);
            putParam(map, "workyear", date);
            putParam(map, "licno", licNo);
            putParam(map, "areacode1", areaCode1);
            // putParam drops null values, so a missing second level is sent as empty strings
            // instead, e.g. areacode2="" and areaname2="". This also overwrites the fields
            // themselves.
            if (areaCode2 == null) {
                areaCode2 = "";
            }
            putParam(map, "areacode2", areaCode2);
            putParam(map, "areaname1", areaName1);
            if (areaName2 == null) {
                areaName2 = "";
            }
            putParam(map, "areaname2", areaName2);
            // The request sends the map returned by AuthUtil.getParams, not map itself.
            HashMap<String, String> params = AuthUtil.getParams(map);
            // This dialog is closed in onFail or in handleSaveResponse.
            ProgressDialogUtis.showProgressDialog(this, "正在保存数据...");
            ApiService.getInstance().empUpdate(params, new ResponseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Assumes the callback delivers a BaseResponse; any other type throws
                    // ClassCastException here.
                    handleSaveResponse((BaseResponse<Object>) data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    ToastUtils.showLongToast(getApplicationContext(), "保存数据失败" + msg);
                    ProgressDialogUtis.closeProgressDialog();
                }
            });
        }
    }

    /**
     * On success it starts an asynchronous refresh and closes the dialog at once; the refresh
     * later finishes the screen. On failure the screen stays open for another try.
     */
    public void handleSaveResponse(BaseResponse<Object> response) {
        if (response.isSuccess()) {
            refreshEmp();
            ToastUtils.showLongToast(getApplicationContext(), "保存数据成功！");
        } else {
            ToastUtils.showLongToast(getApplicationContext(),"失败！");
        }
        ProgressDialogUtis.closeProgressDialog();
    }

    /**
     * Re-fetches by emp's id. If this fails the screen closes without updating the App cache.
     */
    private void refreshEmp() {
        ApiService.getInstance().empGetDetail(String.valueOf(emp.getEmpid()), new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleDetailResponse((BaseResponse<EmpBean>) data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                finish();
            }
        });
    }

    /**
     * On success the App cache is replaced so later readers see the saved data; the screen closes
     * either way.
     */
    public void handleDetailResponse(BaseResponse<EmpBean> response) {
        if (response.isSuccess()) {
            emp = response.getData();
            App.getInstance().setEmpBean(emp);
        }
        ProgressDialogUtis.closeProgressDialog();
        finish();
    }


    /**
     * Must run after setContentView and before any field view is used.
     */
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        nameEdit = (EditText) findViewById(R.id.et_name);
        dateText = (TextView) findViewById(R.id.tv_date);
        zysjLayout = (LinearLayout) findViewById(R.id.ll_zysj);
        areaText = (TextView) findViewById(R.id.tv_area);
        groupEdit = (EditText) findViewById(R.id.et_group);
        lsLayout = (LinearLayout) findViewById(R.id.ll_ls);
        rangeLabelText = (TextView) findViewById(R.id.tv_fwfw);
        rangeText = (TextView) findViewById(R.id.tv_range);
        rangeLayout = (LinearLayout) findViewById(R.id.ll_range);
        introductionText = (TextView) findViewById(R.id.tv_Introduction);
        introductionEdit = (EditText) findViewById(R.id.ed_Introduction);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        emailEdit = (EditText) findViewById(R.id.et_email);
        wechatEdit = (EditText) findViewById(R.id.et_wechat);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        licNoEdit = (EditText) findViewById(R.id.et_zgzbh);
        licNoLayout = (LinearLayout) findViewById(R.id.ll_zgzbh);
    }

    /**
     * Skips a null key or value but keeps empty strings: an empty phone is sent as "", while a
     * null workyear is left out.
     */
    public void putParam(HashMap<String, String> map, String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100, started by the range click, is handled; cancelled results change
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        Serializable serializable = data.getSerializableExtra("data");
                        // A missing extra clears the visible text but leaves tags as they were.
                        if (serializable == null) {
                            rangeText.setText("");
                        } else {
                            // The returned list replaces tags and is shown as titles joined by
                            // commas, e.g. "A,B"; an empty list shows nothing.
                            tags = (ArrayList<TagsBean>) serializable;
                            StringBuilder sb = new StringBuilder();
                            if (tags != null && !tags.isEmpty()) {
                                for (TagsBean bean : tags) {
                                    sb.append(bean.getTitle()).append(',');
                                }
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            rangeText.setText(sb.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: the layout, then the view lookups, then the cached emp (whose role decides
     * which views are hidden), then the listeners, and finally the server fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit_layout);
        initViews();
        // The cached record must be non-null, because its role is read right away.
        emp = App.getInstance().getEmpBean();
        // The "person" role hides the work date, ls, range, introduction and licence sections;
        // save() still reads the hidden views and sends their contents.
        if ("person".equals(emp.getRoletype())) {
            zysjLayout.setVisibility(View.GONE);
            lsLayout.setVisibility(View.GONE);
            rangeLabelText.setVisibility(View.GONE);
            rangeLayout.setVisibility(View.GONE);
            introductionText.setVisibility(View.GONE);
            introductionEdit.setVisibility(View.GONE);
            licNoLayout.setVisibility(View.GONE);
        }
        titleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.setTitle("我的信息编辑");
        titleView.setRightBtnVisibility(View.VISIBLE);
        titleView.setRightText("保存");
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cities is filled only by showAreaPicker, so the first click always loads city
                // data through DictcodeUtils before building the picker.
                if (!cities.isEmpty()) {
                    showAreaPicker();
                } else {
                    // The loading dialog is closed in the listener on both success and failure.
                    ProgressDialogUtis.showProgressDialog(getContext(),"正在加载数据...");
                    DictcodeUtils.getInstance().getCity(new DictcodeUtils.LoadListener() {
                        @Override
                        public void onSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                showAreaPicker();
                            }else{
                                ToastUtils.showLongToast(getContext(),"加载数据失败！");
                            }
                            ProgressDialogUtis.closeProgressDialog();
                        }
                    });
                }
            }
        });
        rangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoEditActivty.this, ServiceTypeActivity.class);
                intent.putExtra("isSingle", false);
                // Current tags go along as the preselection; the chosen list comes back through
                // onActivityResult with request code 100.
                intent.putExtra("selData", tags);
                startActivityForResult(intent, 100);
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Loads fresh details to fill the form. On failure only a toast appears, and the form
        // stays blank while save() still relies on the cached emp.
        ApiService.getInstance().empGetDetail(String.valueOf(emp.getEmpid()), new ResponseCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleEmpResponse((BaseResponse<EmpBean>) data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showLongToast(getApplicationContext(),"请检查网络连接");
            }
        });
    }
    /**
     * Only a successful response replaces emp and fills the form; otherwise the cached record
     * stays in use.
     */
    public void handleEmpResponse(BaseResponse<EmpBean> response) {
        if (response.isSuccess()) {
            emp = response.getData();
            fillEmpData(emp);
        }
        ProgressDialogUtis.closeProgressDialog();
    }

}
