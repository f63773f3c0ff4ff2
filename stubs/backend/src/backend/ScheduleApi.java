// Part of the backend stand-in for the app's real server, which can't be had: the schedule area
// (activity, team and course details, sign-in, adding activities and courses, invitations, classes).
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Tables (rows of field to Long or String):
 * activity {id, title, startDate, endDate ("yyyy-MM-dd HH:mm:ss"), adress, category, latitude, longitude, createUser}
 *   (each student adds their own row; rows of one title on one day are one activity, see same);
 * actOrder {id, actId, actName, actType, address, startTime, endTime, targetNum, createUser} (a team);
 * actUser {id, orderId, userId} (team members, the creator included);
 * activitySign {id, actId, userId, date};
 * type {id, pid, name, backUrl} (num is counted from activity.category);
 * course {id, userId, xxId, startDate, kcmc, jsxm, jxdd, skz, skjc, startTime, endTime ("HH:mm"), zjsk, source}
 *   (a weekly slot: on weekday zjsk "星期一".."星期日" of each week in skz "1,3,5", week 1 being the
 *   Monday-to-Sunday week of the term's startDate, see days);
 * schoolCourse {id, xxId, xh, kcmc, ...} (the school's timetables, copied into course on import);
 * signrelevancy {id, courseId, latitude, longitude, teachPhone} (a course's open sign-in);
 * courseSign {id, courseId, userId, date};
 * notice (the message centre's table, see HomeApi): an invitation is a category 66 row with type
 *   ("invite": sendUser invites receiver into team orderId; "apply": sendUser asks to join receiver's
 *   team), note "orderId,actId", inviteStatus (1 pending / 2 accepted / 3 refused);
 * place {id, name, latitude, longitude (GCJ-02), city, district, township, area} (named places the
 *   reverse geocoding answers from).
 */
public final class ScheduleApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String WEEKDAYS = "一二三四五六日";

    private ScheduleApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        b.route("/blade-system/type/list", r -> {
            r.user();
            long pid = r.longParam("pid", 0);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> row : s.table("type")) {
                if (Json.num(row, "pid", -1) == pid) {
                    long id = Json.num(row, "id", 0);
                    long num = Json.num(row, "num", 0);
                    for (Map<String, Object> a : s.table("activity")) {
                        if (String.valueOf(id).equals(Json.str(a, "category"))) {
                            num++;
                        }
                    }
                    records.add(Json.obj("id", id, "name", Json.str(row, "name"), "num", num,
                            "backUrl", text(row, "backUrl")));
                }
            }
            return Backend.ok(Json.obj("records", records, "total", records.size()));
        });

        b.route("/blade-activity/activity/submit", r -> {
            User u = r.user();
            Map<String, Object> j = r.jsonObject();
            String title = text(j, "title").trim();
            if (title.isEmpty()) {
                throw new Fail("请填写活动名称");
            }
            LocalDateTime start = time(Json.str(j, "startDate"));
            LocalDateTime end = time(Json.str(j, "endDate"));
            if (!start.isBefore(end)) {
                throw new Fail("结束时间必须大于开始时间");
            }
            if (!start.toLocalDate().equals(end.toLocalDate())) {
                throw new Fail("开始时间和结束时间必须在同一天");
            }
            if (start.isBefore(LocalDateTime.now())) {
                throw new Fail("开始时间必须大于现在时间");
            }
            if (text(j, "adress").isEmpty()) {
                throw new Fail("请选择地址");
            }
            String category = text(j, "category");
            Map<String, Object> type = category.isEmpty() ? null : s.find("type", "id", category);
            if (!category.isEmpty() && type == null) {
                throw new Fail("没有这个活动类别");
            }
            long id = s.nextId();
            s.table("activity").add(Json.obj("id", id, "title", title, "startDate", TIME.format(start),
                    "endDate", TIME.format(end), "adress", text(j, "adress"), "category", category,
                    "categoryPid", type == null ? 0L : Json.num(type, "pid", 0),
                    "latitude", text(j, "latitude"), "longitude", text(j, "longitude"), "createUser", u.id));
            s.award(u, "activity");
            return Backend.ok(Json.obj("id", id));
        });

        // id: the activity; actId (TeamDetail): a given team, else the caller's own team if any.
        b.route("/blade-activity/activity/detail", r -> {
            User u = r.user();
            Map<String, Object> a = found(s.find("activity", "id", r.param("id", "")), "活动不存在");
            Map<String, Object> order = r.param("actId") != null ? s.find("actOrder", "id", r.param("actId"))
                    : orderOf(s, Json.num(a, "id", 0), u.id);
            Map<String, Object> data = Json.obj("id", Json.num(a, "id", 0), "title", Json.str(a, "title"),
                    "startDate", Json.str(a, "startDate"), "endDate", Json.str(a, "endDate"),
                    "adress", Json.str(a, "adress"), "status", status(s, a, u.id), "category", text(a, "category"),
                    "latitude", text(a, "latitude"), "longitude", text(a, "longitude"));
            List<Map<String, Object>> members = new ArrayList<>();
            if (order != null) {
                data.put("actOrder", Json.obj("id", Json.num(order, "id", 0), "actId", Json.num(order, "actId", 0),
                        "targetNum", Json.str(order, "targetNum"), "address", Json.str(order, "address")));
                for (Map<String, Object> m : s.table("actUser")) {
                    if (Json.num(m, "orderId", 0) == Json.num(order, "id", 0)) {
                        User mu = s.userById(Json.num(m, "userId", 0));
                        members.add(Json.obj("id", mu.id, "name", mu.name, "sex", mu.sex, "headUrl", mu.headUrl));
                    }
                }
            }
            data.put("ordUserList", members);
            return Backend.ok(data);
        });

        // Starting a team: one per user and activity, targetNum a whole number of at least 2.
        b.route("/blade-activity/act-order/submit", r -> {
            User u = r.user();
            Map<String, Object> j = r.jsonObject();
            Map<String, Object> a = found(s.find("activity", "id", text(j, "actId")), "活动不存在");
            long actId = Json.num(a, "id", 0);
            long target;
            try {
                target = Long.parseLong(text(j, "targetNum").trim());
            } catch (NumberFormatException e) {
                throw new Fail("请填写目标人数");
            }
            if (target < 2) {
                throw new Fail("目标人数至少为2人");
            }
            if (orderOf(s, actId, u.id) != null) {
                throw new Fail("你已经在这个活动的组队中");
            }
            long id = s.nextId();
            s.table("actOrder").add(Json.obj("id", id, "actId", actId, "actName", Json.str(a, "title"),
                    "actType", text(a, "category"), "address", Json.str(a, "adress"), "startTime", Json.str(a, "startDate"),
                    "endTime", Json.str(a, "endDate"), "targetNum", String.valueOf(target), "createUser", u.id));
            s.table("actUser").add(Json.obj("id", s.nextId(), "orderId", id, "userId", u.id));
            return Backend.ok(Json.obj("id", id));
        });

        // A team member's sign-in (the app lets it through only inside the 1000 m fence).
        b.route("/blade-signIn/sign-in-other/submitActiviti", r -> {
            User u = r.user();
            Map<String, Object> j = r.jsonObject();
            Map<String, Object> a = found(s.find("activity", "id", text(j, "pidId")), "活动不存在");
            long actId = Json.num(a, "id", 0);
            if (orderOf(s, actId, u.id) == null) {
                throw new Fail("你还没有加入这个活动的组队");
            }
            if (status(s, a, u.id) != 2) {
                throw new Fail("活动不在进行中");
            }
            s.table("activitySign").add(Json.obj("id", s.nextId(), "actId", actId, "userId", u.id,
                    "date", text(j, "date")));
            PointsApi.awardToday(s, u, "actRegister");
            return Backend.ok("签到成功", null);
        });

        // The course on its day: today or the next day it falls on, else (its weeks over) the last.
        b.route("/blade-courses/changCourse/detail", r -> {
            User u = r.user();
            Map<String, Object> c = course(s, r.param("id", ""), u);
            LocalDate today = LocalDate.now();
            List<LocalDate> days = days(c);
            LocalDate day = days.stream().filter(d -> !d.isBefore(today)).min(Comparator.naturalOrder())
                    .orElse(days.stream().max(Comparator.naturalOrder()).orElse(today));
            return Backend.ok(courseOn(s, c, day, u.id));
        });

        // The course's open sign-in; none means "not open yet".
        b.route("/blade-signIn/signrelevancy/detail", r -> {
            User u = r.user();
            Map<String, Object> c = course(s, r.param("courseId", ""), u);
            Map<String, Object> sign = found(s.find("signrelevancy", "courseId", Json.num(c, "id", 0)), "签到未开始");
            return Backend.ok(Json.obj("latitude", text(sign, "latitude"), "longitude", text(sign, "longitude"),
                    "teachPhone", text(sign, "teachPhone")));
        });

        // The LBS server on the fixed IP: no auth header, the user id comes as "token"; the answer
        // carries "message" besides msg.
        b.route("/student/studentLbs", r -> {
            User u = s.userById(r.longParam("token", -1));
            Map<String, Object> sign = s.find("signrelevancy", "courseId", r.param("courseId", ""));
            String msg;
            if (u == null) {
                msg = "用户不存在";
            } else if (sign == null || !text(sign, "teachPhone").equals(r.param("teacherPhone", ""))) {
                msg = "签到未开始";
            } else if (signedOn(s, Json.num(sign, "courseId", 0), u.id, LocalDate.now())) {
                msg = "今天已经签到过了";
            } else {
                s.table("courseSign").add(Json.obj("id", s.nextId(), "courseId", Json.num(sign, "courseId", 0),
                        "userId", u.id, "date", LocalDate.now().toString()));
                PointsApi.awardToday(s, u, "couRegister");
                return Json.obj("code", 200, "success", true, "msg", "签到成功", "message", "签到成功", "data", null);
            }
            return Json.obj("code", 400, "success", false, "msg", msg, "message", msg, "data", null);
        });

        // Courses added by hand: a JSON array, one object per time row.
        b.route("/blade-courses/timeTables/v2.1/submit", r -> {
            User u = r.user();
            if (!(r.json instanceof List) || ((List<?>) r.json).isEmpty()) {
                throw new Fail("请至少填写一节课程");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) r.json) {
                @SuppressWarnings("unchecked")
                Map<String, Object> j = (Map<String, Object>) o;
                for (String k : new String[]{"kcmc", "jsxm", "jxdd", "skz", "skjc", "startTime", "endTime", "zjsk", "startDate"}) {
                    if (text(j, k).isEmpty()) {
                        throw new Fail("请把上课时间填写完整");
                    }
                }
                if (text(j, "startTime").compareTo(text(j, "endTime")) >= 0) {
                    throw new Fail("结束时间必须大于开始时间");
                }
                rows.add(courseRow(s, u, j, "manual"));
            }
            s.table("course").addAll(rows);
            s.award(u, "course");
            return Backend.ok(null);
        });

        // Import: the school must know the student number; its timetable replaces earlier imports.
        b.route("/blade-user/user/verification", r -> {
            User u = r.user();
            Map<String, Object> student = Json.map(r.jsonObject(), "student");
            if (Json.num(student, "id", -1) != u.identifyId) {
                throw new Fail("学生信息不匹配");
            }
            long xxId = Json.num(student, "xxId", -1);
            String xh = text(student, "xh");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("schoolCourse")) {
                if (Json.num(row, "xxId", 0) == xxId && xh.equals(Json.str(row, "xh"))) {
                    found.add(row);
                }
            }
            if (found.isEmpty()) {
                throw new Fail("学校系统中没有这个学号");
            }
            s.table("course").removeIf(c -> Json.num(c, "userId", 0) == u.id && "import".equals(Json.str(c, "source")));
            for (Map<String, Object> row : found) {
                s.table("course").add(courseRow(s, u, row, "import"));
            }
            u.xxId = xxId;
            u.xh = xh;
            return Backend.ok("课表导入成功", null);
        });

        // Inviting a user (ids) into the caller's team (id).
        b.route("/blade-activity/activity/startInvited", r -> {
            User u = r.user();
            Map<String, Object> order = found(s.find("actOrder", "id", r.param("id", "")), "组队不存在");
            User to = s.userById(r.longParam("ids", -1));
            if (to == null) {
                throw new Fail("用户不存在");
            }
            if (Json.num(order, "createUser", 0) != u.id) {
                throw new Fail("只有发起人可以邀请");
            }
            return Backend.ok("邀请已发送", invite(s, "invite", order, u, to));
        });

        // Asking to join the team that user id started for activity ids.
        b.route("/blade-activity/activity/appectInvited", r -> {
            User u = r.user();
            User owner = s.userById(r.longParam("id", -1));
            Map<String, Object> order = owner == null ? null : orderOf(s, r.longParam("ids", -1), owner.id);
            if (order == null || Json.num(order, "createUser", 0) != owner.id) {
                throw new Fail("组队不存在");
            }
            return Backend.ok("申请已发送", invite(s, "apply", order, u, owner));
        });

        // AMap's reverse geocoding (GeocodeSearch asks restapi.amap.com): the named place nearest to
        // location "longitude,latitude", in AMap's reply shape.
        b.route("/v3/geocode/regeo", r -> {
            String[] at = r.param("location", "").split(",");
            double lon = Double.parseDouble(at[0]);
            double lat = Double.parseDouble(at[1]);
            Map<String, Object> near = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> p : s.table("place")) {
                double dy = Double.parseDouble(text(p, "latitude")) - lat;
                double dx = (Double.parseDouble(text(p, "longitude")) - lon) * Math.cos(Math.toRadians(lat));
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    near = p;
                }
            }
            found(near, "没有地点");
            Map<String, Object> area = Json.obj("location", text(near, "longitude") + "," + text(near, "latitude"),
                    "name", text(near, "area"), "id", "");
            return Json.obj("status", "1", "info", "OK", "infocode", "10000", "regeocode", Json.obj(
                    "formatted_address", text(near, "city") + text(near, "district") + text(near, "township") + text(near, "name"),
                    "addressComponent", Json.obj("province", text(near, "city"), "city", text(near, "city"),
                            "district", text(near, "district"), "township", text(near, "township"),
                            "neighborhood", Json.obj("name", "", "type", ""),
                            "building", Json.obj("name", text(near, "name"), "type", ""),
                            "businessAreas", List.of(area)),
                    "pois", List.of(), "roads", List.of(), "roadinters", List.of(), "aois", List.of()));
        });
    }

    private static Map<String, Object> invite(State s, String type, Map<String, Object> order, User from, User to) {
        long orderId = Json.num(order, "id", 0);
        long actId = Json.num(order, "actId", 0);
        long members = 0;
        for (Map<String, Object> m : s.table("actUser")) {
            if (Json.num(m, "orderId", 0) == orderId) {
                members++;
                if (Json.num(m, "userId", 0) == (type.equals("invite") ? to.id : from.id)) {
                    throw new Fail("已经在组队中");
                }
            }
        }
        if (members >= Long.parseLong(Json.str(order, "targetNum"))) {
            throw new Fail("组队人数已满");
        }
        String note = orderId + "," + actId;
        for (Map<String, Object> i : s.table("notice")) {
            if (note.equals(Json.str(i, "note")) && Json.num(i, "sendUser", 0) == from.id
                    && Json.num(i, "receiver", 0) == to.id && Json.num(i, "inviteStatus", 0) == 1) {
                throw new Fail("已经发送过了，请等待对方回复");
            }
        }
        String title = type.equals("invite") ? from.name + "邀请你加入" + Json.str(order, "actName") + "组队"
                : from.name + "申请加入你的" + Json.str(order, "actName") + "组队";
        Map<String, Object> row = Json.obj("id", s.nextId(), "receiver", to.id, "category", 66L, "title", title,
                "status", 1L, "sendUser", from.id, "createTime", LocalDateTime.now().format(TIME), "note", note,
                "type", type, "inviteStatus", 1L);
        s.table("notice").add(row);
        return Json.obj("id", Json.num(row, "id", 0));
    }

    private static Map<String, Object> courseRow(State s, User u, Map<String, Object> j, String source) {
        return Json.obj("id", s.nextId(), "userId", u.id, "xxId", Json.num(j, "xxId", u.xxId), "startDate", text(j, "startDate"),
                "kcmc", text(j, "kcmc"), "jsxm", text(j, "jsxm"), "jxdd", text(j, "jxdd"), "skz", text(j, "skz"),
                "skjc", text(j, "skjc"), "startTime", text(j, "startTime"), "endTime", text(j, "endTime"),
                "zjsk", text(j, "zjsk"), "source", source);
    }

    /** Activity rows a and b are one activity: the same title on the same day. */
    static boolean same(Map<String, Object> a, Map<String, Object> b) {
        return a != null && b != null && text(a, "title").equals(text(b, "title"))
                && text(a, "startDate").split(" ")[0].equals(text(b, "startDate").split(" ")[0]);
    }

    /** The first activity row of user that is one with a, or null. */
    static Map<String, Object> sameOf(State s, Map<String, Object> a, long user) {
        for (Map<String, Object> row : s.table("activity")) {
            if (Json.num(row, "createUser", 0) == user && same(a, row)) {
                return row;
            }
        }
        return null;
    }

    /** The team that user is in on activity actId (or on another student's row of it), or null. */
    static Map<String, Object> orderOf(State s, long actId, long user) {
        Map<String, Object> a = s.find("activity", "id", actId);
        for (Map<String, Object> o : s.table("actOrder")) {
            if (Json.num(o, "actId", 0) == actId || same(a, s.find("activity", "id", Json.num(o, "actId", 0)))) {
                for (Map<String, Object> m : s.table("actUser")) {
                    if (Json.num(m, "orderId", 0) == Json.num(o, "id", 0) && Json.num(m, "userId", 0) == user) {
                        return o;
                    }
                }
            }
        }
        return null;
    }

    /** 1 not started, 2 started, 3 complete (user signed), 4 ended unsigned. */
    static int status(State s, Map<String, Object> a, long user) {
        for (Map<String, Object> sign : s.table("activitySign")) {
            long actId = Json.num(sign, "actId", 0);
            if ((actId == Json.num(a, "id", 0) || same(a, s.find("activity", "id", actId)))
                    && Json.num(sign, "userId", 0) == user) {
                return 3;
            }
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(time(Json.str(a, "startDate")))) {
            return 1;
        }
        return now.isAfter(time(Json.str(a, "endDate"))) ? 4 : 2;
    }

    /** The days course row c falls on (see the course table). */
    static List<LocalDate> days(Map<String, Object> c) {
        LocalDate start = LocalDate.parse(text(c, "startDate"));
        LocalDate monday = start.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        int weekday = WEEKDAYS.indexOf(text(c, "zjsk").replace("星期", ""));
        List<LocalDate> days = new ArrayList<>();
        for (String week : text(c, "skz").split(",")) {
            LocalDate d = monday.plusWeeks(Long.parseLong(week.trim()) - 1).plusDays(weekday);
            if (!d.isBefore(start)) {
                days.add(d);
            }
        }
        return days;
    }

    /** Course c as the app reads it on day: its times that day and user's sign-in status then. */
    static Map<String, Object> courseOn(State s, Map<String, Object> c, LocalDate day, long user) {
        return Json.obj("id", Json.num(c, "id", 0), "kcmc", text(c, "kcmc"), "jsxm", text(c, "jsxm"), "jxdd", text(c, "jxdd"),
                "startTime", day + " " + text(c, "startTime") + ":00", "endTime", day + " " + text(c, "endTime") + ":00",
                "signInStatus", signInStatus(s, c, user, day));
    }

    /** On day: 3 signed, 2 to sign (today, sign-in open), 4 missed (over unsigned), 1 not started. */
    private static int signInStatus(State s, Map<String, Object> c, long user, LocalDate day) {
        long id = Json.num(c, "id", 0);
        LocalDate today = LocalDate.now();
        if (signedOn(s, id, user, day)) {
            return 3;
        }
        if (day.equals(today) && s.find("signrelevancy", "courseId", id) != null) {
            return 2;
        }
        return day.isBefore(today) || day.equals(today) && LocalTime.now().toString().compareTo(text(c, "endTime")) > 0 ? 4 : 1;
    }

    private static boolean signedOn(State s, long courseId, long user, LocalDate day) {
        for (Map<String, Object> sign : s.table("courseSign")) {
            if (Json.num(sign, "courseId", 0) == courseId && Json.num(sign, "userId", 0) == user
                    && day.toString().equals(Json.str(sign, "date"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> course(State s, String id, User u) {
        Map<String, Object> c = found(s.find("course", "id", id), "课程不存在");
        if (Json.num(c, "userId", 0) != u.id) {
            throw new Fail("课程不存在");
        }
        return c;
    }

    private static Map<String, Object> found(Map<String, Object> row, String msg) {
        if (row == null) {
            throw new Fail(msg);
        }
        return row;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            throw new Fail("时间格式不对");
        }
    }

    private static String text(Map<String, Object> m, String key) {
        String v = Json.str(m, key);
        return v == null ? "" : v;
    }
}
