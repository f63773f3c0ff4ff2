// Part of the backend stand-in for the app's real server, which can't be had: points, daily sign-in, wallet, coupons and behaviour endpoints.
package backend;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Tables: "integralRule" {id, name, num, algorithm, title, daily} (daily=1: once a day, else once
 * ever), "integralLog" {id, userId, ruleId, num, createTime millis}, "signIn" {id, userId, date},
 * "wallet" {userId, balance}, "walletlog" {id, userId, account, realName, beforeNum, afterNum,
 * status (1 prize in, 2 processing, 3 paid, 4 failed), updateTime}, "coupon" {id, userId, money,
 * status, title, endTime}, "type" (activity categories under pid 15). Behaviour time is read from
 * "activity" {createUser, categoryPid, startDate, endDate} and "course" (weekly slots, ScheduleApi.days).
 */
public final class PointsApi {
    /** The sign-in cycle the app shows, in days. */
    static final int CYCLE = 7;
    /**
     * The behaviour categories, in the order the app gets them; their ids are the "type" rows under
     * pid 15, and the root row (pid 0) for 课程.
     */
    static final String[] CATEGORIES = {"运动", "课程", "学习", "社交"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PointsApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        b.route("/blade-integral/integral-rule/list", r -> {
            r.user();
            String algorithm = r.param("algorithm", "");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> rule : s.table("integralRule")) {
                if (algorithm.isEmpty() || algorithm.equals(Json.str(rule, "algorithm"))) {
                    records.add(Json.obj("id", Json.num(rule, "id", 0), "name", Json.str(rule, "name"),
                            "num", Json.num(rule, "num", 0)));
                }
            }
            return Backend.ok(Backend.page(records, 1, r.longParam("size", 10)));
        });

        b.route("/blade-integral/integral-rule/ruleHtml", r -> {
            r.user();
            StringBuilder html = new StringBuilder("<h3>积分规则</h3><ul>");
            for (Map<String, Object> rule : s.table("integralRule")) {
                html.append("<li>").append(title(rule)).append(daily(rule) ? "（每日）" : "")
                        .append("：+").append(Json.num(rule, "num", 0)).append("积分</li>");
            }
            return Backend.ok(html.append("</ul><p>积分可用于积分抽奖，每次抽奖消耗积分。</p>").toString());
        });

        // The tasks' log: once-ever rules whenever done, daily rules only when done today.
        b.route("/blade-log/integral-log/list", r -> {
            User u = r.user();
            long today = startOfToday();
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> log : s.table("integralLog")) {
                Map<String, Object> rule = s.find("integralRule", "id", Json.num(log, "ruleId", 0));
                if (Json.num(log, "userId", 0) == u.id
                        && (rule == null || !daily(rule) || Json.num(log, "createTime", 0) >= today)) {
                    records.add(0, Json.obj("id", Json.num(log, "id", 0), "ruleId", Json.num(log, "ruleId", 0),
                            "num", Json.num(log, "num", 0), "createTime", Json.num(log, "createTime", 0)));
                }
            }
            return Backend.ok(Backend.page(records, 1, r.longParam("size", 10)));
        });

        // Inviting by a share earns the "share" points once a day; msg carries the points given.
        b.route("/blade-user/user/share", r -> Backend.ok(awardToday(s, r.user(), "share"), null));

        // Signs in for today (the "login" rule's points, once a day). msg: the points earned by
        // today's sign-in; data: the cycle's days "day:flag", the first streak-in-cycle days signed.
        b.route("/blade-signIn/sign-in-other/submitLogin", r -> {
            User u = r.user();
            LocalDate today = LocalDate.now();
            if (!signedOn(s, u, today)) {
                s.table("signIn").add(Json.obj("id", s.nextId(), "userId", u.id, "date", today.toString()));
                awardToday(s, u, "login");
            }
            return Backend.ok(String.valueOf(todayPoints(s, u, "login")), cycle(s, u, today));
        });

        b.route("/blade-log/walletlog/list", r -> {
            User u = r.user();
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> log : s.table("walletlog")) {
                if (Json.num(log, "userId", 0) == u.id) {
                    records.add(0, Json.obj("id", Json.num(log, "id", 0), "account", Json.str(log, "account"),
                            "beforeNum", new BigDecimal(Json.str(log, "beforeNum")),
                            "afterNum", new BigDecimal(Json.str(log, "afterNum")),
                            "status", Json.num(log, "status", 0), "updateTime", Json.str(log, "updateTime")));
                }
            }
            return Backend.ok(Backend.page(records, r.longParam("current", 1), r.longParam("size", 10)));
        });

        // A withdrawal to Alipay: at least 5 yuan and no more than the balance; it waits as "processing".
        b.route("/blade-user/wallet/toCash", r -> {
            User u = r.user();
            String account = r.param("aliPay", "").trim();
            String realName = r.param("realName", "").trim();
            if (account.isEmpty() || realName.isEmpty()) {
                throw new Fail("请填写支付宝账号和真实姓名");
            }
            BigDecimal num;
            try {
                num = new BigDecimal(r.param("num", "").trim());
            } catch (NumberFormatException e) {
                throw new Fail("请填写正确的提现金额");
            }
            if (num.compareTo(new BigDecimal(5)) < 0) {
                throw new Fail("提现金额不能少于5元");
            }
            BigDecimal balance = balance(s, u);
            if (num.compareTo(balance) > 0) {
                throw new Fail("余额不足，当前余额" + balance + "元");
            }
            BigDecimal after = balance.subtract(num);
            wallet(s, u).put("balance", after.toPlainString());
            s.table("walletlog").add(Json.obj("id", s.nextId(), "userId", u.id, "account", account,
                    "realName", realName, "beforeNum", balance.toPlainString(), "afterNum", after.toPlainString(),
                    "status", 2L, "updateTime", LocalDateTime.now().format(TIME)));
            return Backend.ok("提现申请已提交", null);
        });

        b.route("/blade-user/coupon/list", r -> {
            User u = r.user();
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> c : s.table("coupon")) {
                if (Json.num(c, "userId", 0) == u.id) {
                    records.add(Json.obj("id", Json.num(c, "id", 0), "money", Json.str(c, "money"),
                            "status", Json.num(c, "status", 0), "title", Json.str(c, "title"),
                            "endTime", Json.str(c, "endTime")));
                }
            }
            return Backend.ok(Backend.page(records, r.longParam("current", 1), r.longParam("size", 10)));
        });

        // Minutes per category for the day, week (from Monday) or month of today, with the category's type id.
        b.route("/blade-activity/activity/timeCount", r -> {
            User u = r.user();
            String type = r.param("type", "day");
            LocalDate from = LocalDate.now();
            if (type.equals("week")) {
                from = from.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            } else if (type.equals("month")) {
                from = from.withDayOfMonth(1);
            } else if (!type.equals("day")) {
                throw new Fail("参数错误: type");
            }
            LocalDate to = type.equals("week") ? from.plusDays(6)
                    : type.equals("month") ? from.with(TemporalAdjusters.lastDayOfMonth()) : from;
            List<Map<String, Object>> data = new ArrayList<>();
            for (String name : CATEGORIES) {
                Map<String, Object> category = null;
                for (Map<String, Object> t : s.table("type")) {
                    if (Json.num(t, "pid", -1) == (name.equals("课程") ? 0 : 15) && name.equals(Json.str(t, "name"))) {
                        category = t;
                    }
                }
                long id = category == null ? 0 : Json.num(category, "id", 0);
                long minutes = 0;
                if (name.equals("课程")) {
                    // Each day a weekly course slot falls on.
                    for (Map<String, Object> c : s.table("course")) {
                        if (Json.num(c, "userId", 0) == u.id) {
                            for (LocalDate d : ScheduleApi.days(c)) {
                                minutes += minutes(d + " " + Json.str(c, "startTime") + ":00",
                                        d + " " + Json.str(c, "endTime") + ":00", from, to);
                            }
                        }
                    }
                } else {
                    for (Map<String, Object> a : s.table("activity")) {
                        if (Json.num(a, "createUser", 0) == u.id && Json.num(a, "categoryPid", 0) == id) {
                            minutes += minutes(Json.str(a, "startDate"), Json.str(a, "endDate"), from, to);
                        }
                    }
                }
                data.add(Json.obj("id", id, "name", name, "time", minutes));
            }
            return Backend.ok(data);
        });
    }

    /**
     * Gives u the points of the daily rule named rule unless u had them today; returns the points
     * given as text, "0" when already had today or no such rule.
     */
    static String awardToday(State s, User u, String rule) {
        Map<String, Object> r = s.find("integralRule", "name", rule);
        if (r == null || todayPoints(s, u, rule) > 0) {
            return "0";
        }
        long num = Json.num(r, "num", 0);
        u.integral += num;
        s.table("integralLog").add(Json.obj("id", s.nextId(), "userId", u.id, "ruleId", Json.num(r, "id", 0),
                "num", num, "createTime", System.currentTimeMillis()));
        return String.valueOf(num);
    }

    /** The points u had today from the rule named rule. */
    static long todayPoints(State s, User u, String rule) {
        Map<String, Object> r = s.find("integralRule", "name", rule);
        long sum = 0;
        for (Map<String, Object> log : s.table("integralLog")) {
            if (r != null && Json.num(log, "userId", 0) == u.id && Json.num(log, "ruleId", 0) == Json.num(r, "id", 0)
                    && Json.num(log, "createTime", 0) >= startOfToday()) {
                sum += Json.num(log, "num", 0);
            }
        }
        return sum;
    }

    /** The cycle's days for u on day: the streak ending on day, counted within a 7-day cycle. */
    static List<String> cycle(State s, User u, LocalDate day) {
        int streak = 0;
        while (signedOn(s, u, day.minusDays(streak))) {
            streak++;
        }
        int shown = streak == 0 ? 0 : (streak - 1) % CYCLE + 1;
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= CYCLE; i++) {
            days.add(i + ":" + (i <= shown ? "1" : "0"));
        }
        return days;
    }

    static boolean signedOn(State s, User u, LocalDate day) {
        for (Map<String, Object> row : s.table("signIn")) {
            if (Json.num(row, "userId", 0) == u.id && day.toString().equals(Json.str(row, "date"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> wallet(State s, User u) {
        Map<String, Object> w = s.find("wallet", "userId", u.id);
        if (w == null) {
            w = Json.obj("userId", u.id, "balance", "0");
            s.table("wallet").add(w);
        }
        return w;
    }

    static BigDecimal balance(State s, User u) {
        return new BigDecimal(Json.str(wallet(s, u), "balance"));
    }

    private static boolean daily(Map<String, Object> rule) {
        return Json.num(rule, "daily", 0) == 1;
    }

    private static String title(Map<String, Object> rule) {
        String title = Json.str(rule, "title");
        return title == null ? Json.str(rule, "name") : title;
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Minutes of [start, end] ("yyyy-MM-dd HH:mm:ss") when it starts within the days from..to. */
    private static long minutes(String start, String end, LocalDate from, LocalDate to) {
        if (start == null || end == null) {
            return 0;
        }
        LocalDateTime a = LocalDateTime.parse(start, TIME);
        LocalDateTime b = LocalDateTime.parse(end, TIME);
        LocalDate day = a.toLocalDate();
        if (day.isBefore(from) || day.isAfter(to)) {
            return 0;
        }
        return Math.max(0, ChronoUnit.MINUTES.between(a, b));
    }
}
