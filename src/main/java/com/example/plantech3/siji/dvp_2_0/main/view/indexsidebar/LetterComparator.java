/*
 * Sorts university records by initial. Equal initials tie, "#" goes after every other initial, and
 * the rest compare as strings, so "B" precedes "Z".
 */
package com.example.plantech3.siji.dvp_2_0.main.view.indexsidebar;

import com.example.plantech3.siji.dvp_2_0.main.bean.ColleageBean;

import java.util.Comparator;

/**
 * Orders universities by their initial letter, with "#" last.
 */
public class LetterComparator implements Comparator<ColleageBean.DataBean.RecordsBean> {
    @Override
    public int compare(ColleageBean.DataBean.RecordsBean a, ColleageBean.DataBean.RecordsBean b) {
        // Checking equality first keeps two "#" records equal.
        if (a.getInitial().equals(b.getInitial())) {
            return 0;
        }
        if ("#".equals(a.getInitial())) {
            return 1;
        }
        if ("#".equals(b.getInitial())) {
            return -1;
        }
        return a.getInitial().compareTo(b.getInitial());
    }
}
