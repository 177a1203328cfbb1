/*
 * Serializable holder for a list of LawBean entries, each pairing an ftype string with an int
 * count.
 */
package com.welvotec.law.bean;

import java.io.Serializable;
import java.util.List;

public class LawCountBean implements Serializable {

    /**
     * Holds whatever list was set; it stays null until setLaw is called.
     */
    private List<LawBean> law;

    public List<LawBean> getLaw() {
        return law;
    }

    public void setLaw(List<LawBean> law) {
        this.law = law;
    }

    public static class LawBean {
        private int count;
        private String ftype;

        public int getCount() {
            return count;
        }

        public String getFtype() {
            return ftype;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }
    }
}
