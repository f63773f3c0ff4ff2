// Part of the backend stand-in for the app's real server, which can't be had: campus services (leave
// requests, classes, the campus one-card, feedback and complaints).
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Tables: "leaves" {id, createUser, referUser, days, startTime,
 * endTime, reason, fileId, status 1 审批中 / 2 已通过 / 3 未通过, createTime}; "uploads" {id, userId,
 * name, size}; "classes" {id, code, name, bzrName}; "classMembers" {id, claszId, relevanceId (user
 * id), relevanceType}; "passCards" {id, account (student number), password, card, phone (the
 * school's phone for the card), userId (0 when unbound)}; "passCardConf" (one row: thirdsystem,
 * authpay, ip, scaner, scanerUser, scanerPassword, page, key); "complaints" {id, userId, the
 * request's fields, fileId, createTime}.
 */
public final class ServicesApi {
    private ServicesApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        b.route("/blade-activiti/activiti/saveRefer", r -> {
            User u = r.user();
            if (r.longParam("createUser", -1) != u.id) {
                throw new Fail("用户信息不匹配");
            }
            String reason = r.param("reason", "").trim();
            String start = r.param("startTime", "");
            String end = r.param("endTime", "");
            if (reason.isEmpty()) {
                throw new Fail("请填写请假原因");
            }
            if (start.isEmpty() || end.isEmpty()) {
                throw new Fail("请选择请假时间");
            }
            if (end.compareTo(start) < 0) {
                throw new Fail("结束时间必须大于开始时间");
            }
            s.table("leaves").add(Json.obj("id", s.nextId(), "createUser", u.id, "referUser", u.name,
                    "days", r.longParam("days", 0), "startTime", start, "endTime", end, "reason", reason,
                    "fileId", save(s, u, r, 3), "status", 1L, "createTime", now()));
            return Backend.ok("提交成功", null);
        });

        // The signed-in student's leave requests, newest first, optionally of one status.
        b.route("/blade-activiti/activiti/list", r -> {
            User u = r.user();
            String status = r.param("status", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("leaves")) {
                if (Json.num(row, "createUser", 0) == u.id && (status.isEmpty() || status.equals(Json.str(row, "status")))) {
                    found.add(0, row);
                }
            }
            return Backend.ok(Backend.page(found, r.longParam("current", 1), r.longParam("size", 10)));
        });

        b.route("/blade-signIn/claszrelevance/list", r -> {
            r.user();
            long who = r.longParam("relevanceId", -1);
            long type = r.longParam("relevanceType", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : s.table("classMembers")) {
                if (Json.num(m, "relevanceId", 0) == who && Json.num(m, "relevanceType", 0) == type) {
                    Map<String, Object> c = s.find("classes", "id", Json.num(m, "claszId", 0));
                    found.add(Json.obj("id", m.get("id"), "claszId", m.get("claszId"),
                            "claszName", c == null ? "" : Json.str(c, "name")));
                }
            }
            return Backend.ok(Backend.page(found, r.longParam("current", 1), r.longParam("size", 10)));
        });

        // Joins the signed-in student to the class of that code (class code entry) or claszId (scan),
        // sent as form fields or as a JSON body.
        b.route("/blade-signIn/claszrelevance/submit", r -> {
            User u = r.user();
            Map<String, Object> j = new LinkedHashMap<>(r.params);
            j.putAll(r.jsonObject());
            Map<String, Object> c = j.containsKey("claszId") ? s.find("classes", "id", Json.num(j, "claszId", -1))
                    : s.find("classes", "code", String.valueOf(j.getOrDefault("code", "")).trim());
            if (c == null) {
                throw new Fail("班级不存在，请检查班级码");
            }
            long claszId = Json.num(c, "id", 0);
            for (Map<String, Object> m : s.table("classMembers")) {
                if (Json.num(m, "claszId", 0) == claszId && Json.num(m, "relevanceId", 0) == u.id) {
                    throw new Fail("您已经在该班级中了");
                }
            }
            Map<String, Object> m = Json.obj("id", s.nextId(), "claszId", claszId, "relevanceId", u.id, "relevanceType", 0L);
            s.table("classMembers").add(m);
            return Backend.ok("加入成功", Json.obj("id", m.get("id"), "claszId", claszId, "claszName", Json.str(c, "name")));
        });

        // Leaves the classes of the given membership ids (the student's own only).
        b.route("/blade-signIn/claszrelevance/remove", r -> {
            User u = r.user();
            int removed = 0;
            for (String id : r.param("ids", "").split(",")) {
                Iterator<Map<String, Object>> it = s.table("classMembers").iterator();
                while (it.hasNext()) {
                    Map<String, Object> m = it.next();
                    if (id.trim().equals(Json.str(m, "id")) && Json.num(m, "relevanceId", 0) == u.id) {
                        it.remove();
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                throw new Fail("未加入该班级");
            }
            return Backend.ok("退出成功", null);
        });

        b.route("/blade-signIn/clasz/detail", r -> {
            r.user();
            Map<String, Object> c = s.find("classes", "id", r.longParam("id", -1));
            if (c == null) {
                throw new Fail("班级不存在");
            }
            return Backend.ok(Json.obj("id", c.get("id"), "bjmc", Json.str(c, "name"), "bzrName", Json.str(c, "bzrName")));
        });

        b.route("/blade-user/passcrad/detail", r -> {
            Map<String, Object> card = s.find("passCards", "userId", r.user().id);
            if (card == null) {
                throw new Fail("未绑定校园一卡通");
            }
            return Backend.ok(Json.obj("id", card.get("id"), "card", Json.str(card, "card"),
                    "account", Json.str(card, "account"), "passCardConf", conf(s)));
        });

        // Binds a card by student number and card password; code 402 when the card's school phone
        // is not the student's login phone (the msg ends with that phone).
        b.route("/blade-user/passcrad/submit", r -> {
            User u = r.user();
            Map<String, Object> j = r.jsonObject();
            Map<String, Object> card = s.find("passCards", "account", Json.str(j, "account"));
            if (card == null || !Json.str(card, "password").equals(Json.str(j, "password"))) {
                throw new Fail("学号或一卡通密码错误");
            }
            long owner = Json.num(card, "userId", 0);
            if (owner == u.id) {
                throw new Fail("该一卡通已绑定");
            }
            if (owner != 0) {
                throw new Fail("该一卡通已被其他账号绑定");
            }
            if (!Json.str(card, "phone").equals(u.account)) {
                throw new Fail(402, "请使用校方指定手机号登录后绑定，校方指定手机号：" + Json.str(card, "phone"));
            }
            card.put("userId", u.id);
            return Backend.ok("绑定成功", null);
        });

        b.route("/blade-user/passcrad/remove", r -> {
            User u = r.user();
            Map<String, Object> card = s.find("passCards", "id", r.param("ids", ""));
            if (card == null || Json.num(card, "userId", 0) != u.id) {
                throw new Fail("未绑定该一卡通");
            }
            card.put("userId", 0L);
            return Backend.ok("解绑成功", null);
        });

        // The payment page's signature: MD5 (lower-case hex) of the param string followed by "&key=" and
        // the school key; the param's sno must be the bound card's student number.
        b.route("/blade-user/passcrad/getSign", r -> {
            Map<String, Object> card = s.find("passCards", "userId", r.user().id);
            String param = r.param("param", "");
            if (card == null || !("&" + param + "&").contains("&sno=" + Json.str(card, "account") + "&")) {
                throw new Fail("未绑定校园一卡通");
            }
            return Backend.ok(Json.obj("sign", md5(param + "&key=" + Json.str(conf(s), "key"))));
        });

        // Feedback (type 1-3, content required) and reports (type 5) alike; at most 3 files.
        b.route("/blade-lifeServe/complaint/submit", r -> {
            User u = r.user();
            long type = r.longParam("type", 0);
            if (type <= 0) {
                throw new Fail("请选择类型");
            }
            if (type <= 3 && r.param("content", "").trim().isEmpty()) {
                throw new Fail("请留下您的宝贵意见吧");
            }
            Map<String, Object> row = Json.obj("id", s.nextId(), "userId", u.id);
            row.putAll(r.params);
            row.put("type", type);
            row.put("fileId", save(s, u, r, 3));
            row.put("createTime", now());
            s.table("complaints").add(row);
            return Backend.ok("提交成功", null);
        });
    }

    /** Keeps the request's files (at most max) in "uploads"; their ids joined by ",", "" when none. */
    private static String save(State s, User u, Request r, int max) {
        if (r.files.size() > max) {
            throw new Fail("最多上传" + max + "张图片");
        }
        StringBuilder ids = new StringBuilder();
        for (Request.Part p : r.files) {
            long id = s.nextId();
            s.table("uploads").add(Json.obj("id", id, "userId", u.id, "name", p.fileName, "size", (long) p.bytes.length));
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }

    private static Map<String, Object> conf(State s) {
        List<Map<String, Object>> rows = s.table("passCardConf");
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
