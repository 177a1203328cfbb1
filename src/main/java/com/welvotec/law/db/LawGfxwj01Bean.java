/*
 * Keeps one dictionary entry (code, name, type and parent code) as a LitePal-persisted row. It is
 * filled either field by field or by copying a DictBean, and a picker shows it by its name.
 */
package com.welvotec.law.db;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.welvotec.law.bean.DictBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class LawGfxwj01Bean extends DataSupport implements IPickerViewData,Serializable{
    private String dictcode;
    private String dictname;
    private String dicttype;
    private String parentcode;


    public LawGfxwj01Bean() {
    }

    /**
     * Copies the four fields from the given DictBean one to one. A null bean throws
     * NullPointerException on the first getter call.
     */
    public LawGfxwj01Bean(DictBean bean) {
        this.dictcode = bean.getDictcode();;
        this.dictname = bean.getDictname();
        this.dicttype = bean.getDicttype();
        this.parentcode = bean.getParentcode();
    }
    public LawGfxwj01Bean(String dictcode, String dictname, String dicttype, String parentcode) {
        this.dictcode = dictcode;
        this.dictname = dictname;
        this.dicttype = dicttype;
        this.parentcode = parentcode;
    }

    public String getDictcode() {
        return dictcode;
    }

    public String getDictname() {
        return dictname;
    }

    public String getDicttype() {
        return dicttype;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setDictcode(String dictcode) {
        this.dictcode = dictcode;
    }

    public void setDictname(String dictname) {
        this.dictname = dictname;
    }

    public void setDicttype(String dicttype) {
        this.dicttype = dicttype;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    @Override
    public String getPickerViewText() {
        return this.dictname;
    }
}
