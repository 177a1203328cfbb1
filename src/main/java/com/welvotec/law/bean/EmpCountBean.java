/*
 * A serializable holder for a list of entries, each pairing an integer count with a role type
 * string; it only stores and returns values, with no validation or computation.
 */
package com.welvotec.law.bean;

import java.io.Serializable;
import java.util.List;

public class EmpCountBean implements Serializable {

    /**
     * Stays null until setEmp is called; the setter stores the given list itself.
     */
    private List<EmpBean> emp;

    public List<EmpBean> getEmp() {
        return emp;
    }

    public void setEmp(List<EmpBean> emp) {
        this.emp = emp;
    }

    public static class EmpBean implements Serializable {
        /**
         * Defaults to 0 and roletype to null until their setters run.
         */
        private int count;
        private String roletype;

        public int getCount() {
            return count;
        }

        public String getRoletype() {
            return roletype;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRoletype(String roletype) {
            this.roletype = roletype;
        }
    }
}
