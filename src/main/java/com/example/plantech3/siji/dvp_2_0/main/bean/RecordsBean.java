/*
 * Holds one timeline entry that can be an activity or a course. Both kinds are placed by startDate
 * alone, so that field must be filled before getTimes or sorting is used; setStartDate allows this
 * after parsing. getTimes cuts startDate down to hour and minute to group records into slots, and
 * compareTo sorts on the same string. Activity entries also carry actOrder, the team members in
 * ordUserList and other students in actUserList.
 */
package com.example.plantech3.siji.dvp_2_0.main.bean;

import java.util.List;

/**
 * An activity or a course on the home timeline. flag ("activity", "course", "empty") and open are
 * set by the app; courses get startDate/endDate from startTime/endTime. Records order by start.
 */
public class RecordsBean implements Comparable<RecordsBean> {
    private String flag;
    /**
     * A display flag: it does not affect ordering or slotting.
     */
    private boolean open;
    private long id;
    private int categoryPid;
    private String title;
    private String adress;
    private String startDate;
    private String endDate;
    private String kcmc;
    private String jxdd;
    private String startTime;
    private String endTime;
    /**
     * status and signInStatus are separate ints. Each reads 0 when the reply leaves it out.
     */
    private int status;
    private int signInStatus;
    private long orderId;
    private int originator;
    private ActOrderBean actOrder;
    private List<OrdUserListBean> ordUserList;
    private List<ActUserListBean> actUserList;

    /** The time slot "HH:mm" of the start. */
    public String getTimes() {
        // Expects startDate as a day part, a space, then a time of at least five characters: a
        // value ending in " 08:30:00" gives "08:30". A null startDate, a value with no space or a
        // shorter time throws, so the date must be set first.
        return startDate.split(" ")[1].substring(0, 5);
    }

    @Override
    public int compareTo(RecordsBean other) {
        // A plain string comparison, which matches time order only while both values share one
        // zero-padded layout: "... 08:30" sorts before "... 14:00". A null startDate on either
        // side throws.
        return startDate.compareTo(other.startDate);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getId() {
        return id;
    }

    public int getCategoryPid() {
        return categoryPid;
    }

    public String getTitle() {
        return title;
    }

    public String getAdress() {
        return adress;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Lets the app fill startDate on records that arrive without one, before they are sorted or
     * put into slots.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getJxdd() {
        return jxdd;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOriginator() {
        return originator;
    }

    public ActOrderBean getActOrder() {
        return actOrder;
    }

    public List<OrdUserListBean> getOrdUserList() {
        return ordUserList;
    }

    public List<ActUserListBean> getActUserList() {
        return actUserList;
    }

    public static class ActOrderBean {
        /**
         * targetNum arrives as text, so any numeric use needs parsing first.
         */
        private String targetNum;

        public String getTargetNum() {
            return targetNum;
        }
    }

    /** A member of the activity's team. */
    public static class OrdUserListBean {
        private long id;
        private int status;
        private String headUrl;
        private int sex;
        /**
         * Team members carry updateUser, while same-activity students carry createUser, so code
         * that reads one list cannot reuse the other list's field.
         */
        private long updateUser;
        private String name;

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getSex() {
            return sex;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public String getName() {
            return name;
        }
    }

    /** A student with the same activity. */
    public static class ActUserListBean {
        private long id;
        private int status;
        private String headUrl;
        private int sex;
        /**
         * This list records createUser where ordUserList records updateUser; the two lists have
         * different fields.
         */
        private long createUser;

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getSex() {
            return sex;
        }

        public long getCreateUser() {
            return createUser;
        }
    }
}
