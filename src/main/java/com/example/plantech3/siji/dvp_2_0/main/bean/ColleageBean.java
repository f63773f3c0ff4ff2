/*
 * Holds one page of a university listing, read from the reply: the outcome fields, then data with
 * total and the page's records. Each record carries an id, name, logo, initial letter and a type
 * flag. Of all the fields, only the type flag can be changed after parsing, through setType.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A page of universities from /blade-user/university/list.
 */
public class ColleageBean {
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private long id;
            private String name;
            private String logo;
            private String initial;
            /** 1 for the first university under its letter, which shows the letter header. */
            private int type;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getInitial() {
                return initial;
            }

            public int getType() {
                return type;
            }

            /**
             * Lets the header flag described on type be set after the records arrive. For example,
             * it can be set to 1 on each record whose initial differs from the record before it.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
