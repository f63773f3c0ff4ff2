// Part of the backend stand-in for the app's real server, which can't be had: the home page (banners, daily
// sign-in, the day's activities and courses), teams and invitations, and the message centre.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Tables: banner, activity (createUser, startDate "yyyy-MM-dd HH:mm:ss", ...),
 * actOrder (a team: actId, createUser, address, targetNum), actUser (orderId, userId: members
 * who joined), course (the weekly slots of ScheduleApi), notice (receiver, category 66 team / 67
 * square / 68 notice, title, content, status 1 unread / 0 read, sendUser, createTime, fileId, note;
 * a team invitation or application also has type and inviteStatus, see ScheduleApi).
 */
public final class HomeApi {
    private HomeApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        b.route("/blade-desk/banner/list", r -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> row : s.table("banner")) {
                if (!r.param("version", "1").equals(Json.str(row, "version"))) {
                    continue;
                }
                records.add(Json.obj("id", row.get("id"), "backUrl", row.get("backUrl"), "hrefUrl", row.get("hrefUrl"),
                        "type", Json.str(row, "type")));
            }
            return Backend.ok(Json.obj("records", records));
        });

        b.route("/blade-activity/activity/list", r -> {
            User u = r.user();
            String day = day(r.param("nowDate"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> a : s.table("activity")) {
                Map<String, Object> order = ScheduleApi.orderOf(s, Json.num(a, "id", 0), u.id);
                // The student's own row, or the activity of a team joined without a row of one's own.
                Map<String, Object> own = ScheduleApi.sameOf(s, a, u.id);
                if (Json.str(a, "startDate").startsWith(day) && (own == a
                        || own == null && order != null && Json.num(order, "actId", 0) == Json.num(a, "id", 0))) {
                    Map<String, Object> rec = activity(s, a, order, u);
                    rec.put("originator", order != null && Json.num(order, "createUser", 0) == u.id ? 1 : 0);
                    records.add(rec);
                }
            }
            records.sort(Comparator.comparing(m -> (String) m.get("startDate")));
            return Backend.ok(Json.obj("records", records));
        });

        b.route("/blade-courses/changCourse/list", r -> {
            User u = r.user();
            LocalDate day = LocalDate.parse(day(r.param("skDate")));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> c : s.table("course")) {
                if (Json.num(c, "userId", 0) == u.id && ScheduleApi.days(c).contains(day)) {
                    records.add(ScheduleApi.courseOn(s, c, day, u.id));
                }
            }
            records.sort(Comparator.comparing(m -> (String) m.get("startTime")));
            return Backend.ok(Json.obj("records", records));
        });

        // An invitation to team id (of activity ids) or an application to it: accepting joins the
        // invited student, or the one who applied, to the team.
        b.route("/blade-activity/activity/receiveInvited", r -> {
            User u = r.user();
            Map<String, Object> invite = pendingInvite(s, u, r.param("id", ""), r.param("ids", ""));
            invite.put("inviteStatus", 2L);
            long joiner = "apply".equals(Json.str(invite, "type")) ? Json.num(invite, "sendUser", 0) : u.id;
            s.table("actUser").add(Json.obj("id", s.nextId(), "orderId", Long.valueOf(r.param("id")), "userId", joiner));
            return Backend.ok(null);
        });

        b.route("/blade-activity/activity/rejectInvited", r -> {
            pendingInvite(s, r.user(), r.param("id", ""), r.param("ids", "")).put("inviteStatus", 3L);
            return Backend.ok(null);
        });

        // Newest first, a page of the student's messages of one category.
        b.route("/blade-desk/app/message/findByReceiver", r -> {
            User u = r.user();
            long category = r.longParam("category", 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> n : s.table("notice")) {
                if (Json.num(n, "receiver", 0) == u.id && Json.num(n, "category", 0) == category) {
                    mine.add(0, n);
                }
            }
            int size = (int) r.longParam("size", 10);
            int from = (int) Math.min(mine.size(), (r.longParam("current", 1) - 1) * size);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> n : mine.subList(from, Math.min(mine.size(), from + size))) {
                User sender = s.userById(Json.num(n, "sendUser", 0));
                records.add(Json.obj("id", n.get("id"), "category", n.get("category"), "title", n.get("title"),
                        "status", n.get("status"), "note", Json.str(n, "note") == null ? "" : Json.str(n, "note"),
                        "sendUser", sender(sender)));
            }
            return Backend.ok(Json.obj("total", mine.size(), "records", records));
        });

        b.route("/blade-desk/notice/update", r -> {
            Map<String, Object> n = notice(s, r.user(), Json.str(r.jsonObject(), "id"));
            n.put("status", Json.num(r.jsonObject(), "status", 0));
            return Backend.ok(null);
        });

        b.route("/blade-desk/notice/detail", r -> {
            Map<String, Object> n = notice(s, r.user(), r.param("id", ""));
            return Backend.ok(Json.obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content"),
                    "createTime", n.get("createTime"), "fileId", Json.str(n, "fileId") == null ? "" : Json.str(n, "fileId"),
                    "sendUser", sender(s.userById(Json.num(n, "sendUser", 0)))));
        });
    }

    /** "2025-3-9" as "2025-03-09". */
    private static String day(String date) {
        if (date == null) {
            throw new Fail("缺少日期");
        }
        String[] p = date.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
    }

    /** The team's initiator first, then who joined. */
    private static List<User> members(State s, Map<String, Object> order) {
        List<User> users = new ArrayList<>();
        users.add(s.userById(Json.num(order, "createUser", 0)));
        for (Map<String, Object> m : s.table("actUser")) {
            if (Json.num(m, "orderId", 0) == Json.num(order, "id", 0) && Json.num(m, "userId", 0) != users.get(0).id) {
                users.add(s.userById(Json.num(m, "userId", 0)));
            }
        }
        return users;
    }

    /**
     * Activity a on u's timeline. In a team: ordUserList its members, actUserList the other students
     * with the same activity (to invite). Else ordUserList the students who started teams on it (to apply to).
     */
    private static Map<String, Object> activity(State s, Map<String, Object> a, Map<String, Object> order, User u) {
        List<Map<String, Object>> ordUsers = new ArrayList<>();
        List<Map<String, Object>> actUsers = new ArrayList<>();
        if (order != null) {
            for (User m : members(s, order)) {
                ordUsers.add(Json.obj("id", m.id, "name", m.name, "headUrl", m.headUrl, "sex", m.sex, "status", 3,
                        "updateUser", order.get("createUser")));
            }
            for (User v : s.users) {
                if (!members(s, order).contains(v) && ScheduleApi.sameOf(s, a, v.id) != null) {
                    actUsers.add(Json.obj("id", v.id, "headUrl", v.headUrl, "sex", v.sex, "createUser", v.id,
                            "status", ScheduleApi.orderOf(s, Json.num(a, "id", 0), v.id) == null ? 1 : 3));
                }
            }
        } else {
            for (Map<String, Object> o : s.table("actOrder")) {
                if (ScheduleApi.same(a, s.find("activity", "id", Json.num(o, "actId", 0)))) {
                    User starter = s.userById(Json.num(o, "createUser", 0));
                    ordUsers.add(Json.obj("id", starter.id, "name", starter.name, "headUrl", starter.headUrl,
                            "sex", starter.sex, "status", 3, "updateUser", starter.id));
                }
            }
        }
        return Json.obj("id", a.get("id"), "title", a.get("title"), "adress", a.get("adress"),
                "startDate", a.get("startDate"), "endDate", a.get("endDate"), "categoryPid", a.get("categoryPid"),
                "status", ScheduleApi.status(s, a, u.id), "orderId", order == null ? 0 : order.get("id"),
                "actOrder", order == null ? null : Json.obj("id", order.get("id"), "actId", order.get("actId"),
                        "address", order.get("address"), "targetNum", Json.str(order, "targetNum")),
                "ordUserList", ordUsers, "actUserList", actUsers);
    }

    /** u's pending invitation or application (a notice row) about team orderId of activity actId. */
    private static Map<String, Object> pendingInvite(State s, User u, String orderId, String actId) {
        Map<String, Object> order = s.find("actOrder", "id", orderId);
        for (Map<String, Object> i : s.table("notice")) {
            if (order != null && actId.equals(Json.str(order, "actId")) && (orderId + "," + actId).equals(Json.str(i, "note"))
                    && Json.num(i, "receiver", 0) == u.id && Json.num(i, "inviteStatus", 0) == 1) {
                return i;
            }
        }
        throw new Fail("邀请已失效");
    }

    private static Map<String, Object> notice(State s, User u, String id) {
        Map<String, Object> n = s.find("notice", "id", id);
        if (n == null || Json.num(n, "receiver", 0) != u.id) {
            throw new Fail("消息不存在");
        }
        return n;
    }

    private static Map<String, Object> sender(User u) {
        return u == null ? Json.obj("name", "思济", "headUrl", "", "sex", 0)
                : Json.obj("name", u.name, "headUrl", u.headUrl, "sex", u.sex);
    }
}
