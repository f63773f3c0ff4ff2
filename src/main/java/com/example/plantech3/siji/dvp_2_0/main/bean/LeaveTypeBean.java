/*
 * Holds a parsed type list: the outcome fields and data whose records each give id, name, num,
 * backUrl and a select flag. Records are Comparable on num, so Collections.sort orders a list from
 * the highest num down. select is the only value that can change after parsing.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * A list of types from /blade-system/type/list (activity categories and kinds, labels).
 */
public class LeaveTypeBean {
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
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Comparable<RecordsBean> {
            private int id;
            private String name;
            private int num;
            private String backUrl;
            /**
             * The screen toggles select through setSelect. It starts false when the reply does not
             * carry it.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getBackUrl() {
                return backUrl;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /** The most popular first. */
            @Override
            public int compareTo(RecordsBean o) {
                // The arguments are swapped to sort in descending order. num 5 against num 3 gives
                // compare(3, 5) = -1, so 5 comes first. Integer.compare also avoids the overflow a
                // subtraction could hit.
                return Integer.compare(o.num, num);
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
