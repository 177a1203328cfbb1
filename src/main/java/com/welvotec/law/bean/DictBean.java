/*
 * Represents one dictionary entry (code, display name, type, parent code, rank, sort number).
 * Extending LitePal's DataSupport makes it a database-backed model whose fields map to columns.
 * Implementing IPickerViewData lets the pickerview library show entries, using the name as the
 * visible text. parentcode lets entries be grouped under another entry's code.
 */
package com.welvotec.law.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class DictBean extends DataSupport implements IPickerViewData, Serializable {

    /**
     * Fixed so that serialized entries survive recompilation of the class.
     */
    private static final long serialVersionUID = 8652814664330651897L;

    private String dictcode;
    private String dictname;
    private String dicttype;
    private String parentcode;
    /**
     * rank is text while sortno is an int that defaults to 0 when unset.
     */
    private String rank;
    private int sortno;

    /**
     * Needed explicitly because declaring the four-argument constructor removes the implicit
     * no-argument one, which reflective loaders use to create instances.
     */
    public DictBean() {
    }


    /**
     * Leaves rank null and sortno 0; set them afterwards if needed.
     */
    public DictBean(String dictcode, String dictname, String dicttype, String parentcode) {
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

    /**
     * This is the label the picker shows, so an entry with a null dictname has no usable text.
     */
    @Override
    public String getPickerViewText() {
        return dictname;
    }

    public String getRank() {
        return rank;
    }

    public int getSortno() {
        return sortno;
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

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    /**
     * Renders all six fields, with null strings printed as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "DictBean{" +
                "dictcode='" + dictcode + '\'' +
                ", dictname='" + dictname + '\'' +
                ", dicttype='" + dicttype + '\'' +
                ", parentcode='" + parentcode + '\'' +
                ", rank='" + rank + '\'' +
                ", sortno=" + sortno +
                '}';
    }
}
