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
 * who joined), invite (orderId, userId, status 1 pending / 2 accepted / 3 refused), course (userId,
 * kcmc, jxdd, startTime, endTime, signInStatus), notice (receiver, category 66 team / 67 square /
 * 68 notice, title, content, status 1 unread / 0 read, sendUser, createTime, fileId, note).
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
                Map<String, Object> order = orderOf(s, u, Json.num(a, "id", 0));
                if (Json.str(a, "startDate").startsWith(day) && (Json.num(a, "createUser", 0) == u.id || order != null)) {
                    Map<String, Object> rec = activity(s, a, order);
                    rec.put("originator", order != null && Json.num(order, "createUser", 0) == u.id ? 1 : 0);
                    records.add(rec);
                }
            }
            records.sort(Comparator.comparing(m -> (String) m.get("startDate")));
            return Backend.ok(Json.obj("records", records));
        });

        b.route("/blade-courses/changCourse/list", r -> {
            User u = r.user();
            String day = day(r.param("skDate"));
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> c : s.table("course")) {
                if (Json.num(c, "userId", 0) == u.id && Json.str(c, "startTime").startsWith(day)) {
                    records.add(Json.obj("id", c.get("id"), "kcmc", c.get("kcmc"), "jxdd", c.get("jxdd"),
                            "startTime", c.get("startTime"), "endTime", c.get("endTime"), "signInStatus", c.get("signInStatus")));
                }
            }
            records.sort(Comparator.comparing(m -> (String) m.get("startTime")));
            return Backend.ok(Json.obj("records", records));
        });

        // An invitation to team id (of activity ids): accepting joins the team.
        b.route("/blade-activity/activity/receiveInvited", r -> {
            User u = r.user();
            Map<String, Object> invite = pendingInvite(s, u, r.param("id", ""), r.param("ids", ""));
            invite.put("status", 2L);
            s.table("actUser").add(Json.obj("id", s.nextId(), "orderId", invite.get("orderId"), "userId", u.id));
            return Backend.ok(null);
        });

        b.route("/blade-activity/activity/rejectInvited", r -> {
            pendingInvite(s, r.user(), r.param("id", ""), r.param("ids", "")).put("status", 3L);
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

    /** The team of activity actId that u started or joined, or null. */
    private static Map<String, Object> orderOf(State s, User u, long actId) {
        for (Map<String, Object> o : s.table("actOrder")) {
            if (Json.num(o, "actId", 0) == actId && members(s, o).contains(u)) {
                return o;
            }
        }
        return null;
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

    private static Map<String, Object> activity(State s, Map<String, Object> a, Map<String, Object> order) {
        List<Map<String, Object>> ordUsers = new ArrayList<>();
        if (order != null) {
            for (User m : members(s, order)) {
                ordUsers.add(Json.obj("id", m.id, "name", m.name, "headUrl", m.headUrl, "sex", m.sex, "status", 3,
                        "updateUser", order.get("createUser")));
            }
        }
        return Json.obj("id", a.get("id"), "title", a.get("title"), "adress", a.get("adress"),
                "startDate", a.get("startDate"), "endDate", a.get("endDate"), "categoryPid", a.get("categoryPid"),
                "status", a.get("status"), "orderId", order == null ? 0 : order.get("id"),
                "actOrder", order == null ? null : Json.obj("id", order.get("id"), "actId", order.get("actId"),
                        "address", order.get("address"), "targetNum", Json.str(order, "targetNum")),
                "ordUserList", ordUsers, "actUserList", new ArrayList<>());
    }

    private static Map<String, Object> pendingInvite(State s, User u, String orderId, String actId) {
        Map<String, Object> order = s.find("actOrder", "id", orderId);
        for (Map<String, Object> i : s.table("invite")) {
            if (order != null && actId.equals(Json.str(order, "actId")) && orderId.equals(Json.str(i, "orderId"))
                    && Json.num(i, "userId", 0) == u.id && Json.num(i, "status", 0) == 1) {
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
