// Part of the backend stand-in for the app's real server, which can't be had: version, sign-in, registration and account endpoints.
package backend;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Registers account routes on a Backend, all sharing one State: each handler reads query
 * parameters or a JSON body, rejects bad input by throwing Fail with a message, changes users or
 * tables in place, and returns Backend.ok. Registration needs a set order of calls: sendCode
 * stores a code, verifyCode checks it and marks the phone verified, and submit requires that mark,
 * then clears it and spends the code. Routes that call r.user() act on the caller. The university
 * list sorts by initial, then id, and pages the results: with current 2, size 10 and 25 matches,
 * it returns rows 10 to 19, and pages is (25+9)/10 = 3.
 */
public final class AccountApi {
    private AccountApi() {
    }

    public static void register(Backend b) {
        State s = b.state();
        b.route("/blade-system/version/detail", r -> Backend.ok(s.version));
        // The APK the version record points at (its path, on whatever host).
        b.route(URI.create(s.version.apkUrl).getPath(), r -> new Backend.Raw("application/vnd.android.package-archive",
                ("siji apk stand-in, version " + s.version.apkVersion + "\n").repeat(4000).getBytes(StandardCharsets.UTF_8)));

        b.route("/blade-auth/token", r -> {
            User u = s.userByAccount(r.param("account", ""));
            if (u == null || !u.password.equals(r.param("password"))) {
                throw new Fail("账号或密码错误");
            }
            State.Token t = s.issueToken(u);
            return Backend.ok(Json.obj("accessToken", t.accessToken, "tokenType", "bearer", "expiresIn", t.expiresAt,
                    "userId", u.id, "account", u.account, "userName", u.name,
                    "baseInfo", u.baseInfo, "allInfo", u.allInfo, "tag", u.tag));
        });

        // With "id" (another student's page) that student, else the caller; "faceUid" (FaceRegist)
        // stores the caller's enrolled face.
        b.route("/blade-user/user/getUser", r -> {
            User me = r.user();
            me.faceUid = r.param("faceUid", me.faceUid);
            User u = r.param("id") == null ? me : s.userById(r.longParam("id", -1));
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return Backend.ok(userDetail(s, u));
        });

        b.route("/blade-operate/burypointlog/submit", r -> {
            User u = r.user();
            Map<String, Object> row = Json.obj("id", s.nextId(), "userId", u.id, "createTime", System.currentTimeMillis());
            row.putAll(r.jsonObject());
            s.table("burypointLog").add(row);
            return Backend.ok(null);
        });

        // type "regist" and "updateAccount" need a new phone; no type (forgotten password) a known one.
        b.route("/blade-user/user/sendCode", r -> {
            String phone = phone(r.param("phone"));
            String type = r.param("type", "");
            boolean known = s.userByAccount(phone) != null;
            if ((type.equals("regist") || type.equals("updateAccount")) && known) {
                throw new Fail("该手机号已注册");
            }
            if (!type.equals("regist") && !type.equals("updateAccount") && !known) {
                throw new Fail("该手机号未注册");
            }
            s.sendCode(phone, type);
            return Backend.ok("短信发送成功", null);
        });

        b.route("/blade-user/user/verifyCode", r -> {
            String phone = r.param("phone", "");
            if (!s.checkCode(phone, r.param("code"))) {
                throw new Fail("验证码错误");
            }
            s.verifiedPhones.add(phone);
            return Backend.ok("验证通过", null);
        });

        b.route("/blade-user/user/forgetUpdate", r -> {
            String account = r.param("account", "");
            User u = s.userByAccount(account);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            if (!s.checkCode(account, r.param("code"))) {
                throw new Fail("验证码错误");
            }
            u.password = password(r.param("newPassword"));
            s.spendCode(account);
            return Backend.ok("密码修改成功", null);
        });

        // Registration: the phone must have passed verifyCode first.
        b.route("/blade-user/user/submit", r -> {
            Map<String, Object> j = r.jsonObject();
            String account = phone(Json.str(j, "account"));
            if (s.userByAccount(account) != null) {
                throw new Fail("该手机号已注册");
            }
            if (!s.verifiedPhones.contains(account)) {
                throw new Fail("请先验证手机号");
            }
            User u = new User();
            u.id = s.nextId();
            u.identifyId = s.nextId();
            u.account = account;
            u.password = password(Json.str(j, "password"));
            u.invitatCode = Json.str(j, "invitatCode") == null ? "" : Json.str(j, "invitatCode");
            s.users.add(u);
            s.verifiedPhones.remove(account);
            s.spendCode(account);
            return Backend.ok("注册成功", Json.obj("userId", u.id, "account", u.account,
                    "baseInfo", u.baseInfo, "allInfo", u.allInfo, "tag", u.tag));
        });

        // Step 1 of the profile; the msg carries the points earned.
        b.route("/blade-user/user/baseComplete", r -> {
            User u = r.user();
            Map<String, Object> j = Json.map(r.jsonObject(), "user");
            int sex = (int) Json.num(j, "sex", 0);
            String name = text(j, "name");
            if (sex != 1 && sex != 2) {
                throw new Fail("请选择性别");
            }
            if (name.isEmpty()) {
                throw new Fail("请输入昵称");
            }
            if (text(j, "wechat").isEmpty() && text(j, "qq").isEmpty()) {
                throw new Fail("微信和QQ请填写其中一个");
            }
            u.sex = sex;
            u.name = name;
            u.birthday = text(j, "birthday");
            u.wechat = text(j, "wechat");
            u.qq = text(j, "qq");
            u.baseInfo = "1";
            return Backend.ok(s.award(u, "baseInfo"), null);
        });

        // Step 2 of the profile: the student record; the msg carries the points earned.
        b.route("/blade-user/user/secendComplete", r -> {
            User u = r.user();
            Map<String, Object> student = Json.map(r.jsonObject(), "student");
            ownRecord(u, student);
            long xxId = Json.num(student, "xxId", -1);
            if (university(s, xxId) == null) {
                throw new Fail("请选择学校");
            }
            u.xxId = xxId;
            u.yxb = text(student, "yxb");
            u.zy = text(student, "zy");
            u.banji = text(student, "banji");
            u.xh = text(student, "xh");
            u.allInfo = "1";
            return Backend.ok(s.award(u, "allInfo"), null);
        });

        // The profile editor (MineInfo): user and student fields together; empty fields come as " ".
        b.route("/blade-user/user/secendCompletezc", r -> {
            User u = r.user();
            Map<String, Object> student = Json.map(r.jsonObject(), "student");
            Map<String, Object> user = Json.map(r.jsonObject(), "user");
            ownRecord(u, student);
            long xxId = Json.num(student, "xxId", -1);
            if (xxId != u.xxId && university(s, xxId) == null) {
                throw new Fail("请选择学校");
            }
            u.xxId = xxId;
            u.yxb = text(student, "yxb");
            u.zy = text(student, "zy");
            u.banji = text(student, "banji");
            u.xh = text(student, "xh");
            u.name = text(user, "name");
            u.personalSignature = text(user, "personalSignature");
            u.sex = (int) Json.num(user, "sex", u.sex);
            u.birthday = text(user, "birthday");
            u.wechat = text(user, "wechat");
            u.qq = text(user, "qq");
            if (user.containsKey("headUrl")) {
                u.headUrl = text(user, "headUrl");
            }
            u.allInfo = "1";
            return Backend.ok(s.award(u, "allInfo"), null);
        });

        b.route("/blade-user/user/verifyPassword", r -> {
            User u = r.user();
            if (r.longParam("id", -1) != u.id) {
                throw new Fail("用户信息不匹配");
            }
            if (!u.password.equals(r.param("password"))) {
                throw new Fail("密码错误");
            }
            return Backend.ok("验证通过", null);
        });

        b.route("/blade-user/user/updatePwd", r -> {
            User u = r.user();
            if (!u.password.equals(r.param("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            u.password = password(r.param("newPassword"));
            return Backend.ok("修改密码成功", null);
        });

        b.route("/blade-user/user/updateAccount", r -> {
            User u = r.user();
            String account = phone(r.param("newAccount"));
            if (r.longParam("id", -1) != u.id) {
                throw new Fail("用户信息不匹配");
            }
            if (s.userByAccount(account) != null) {
                throw new Fail("该手机号已注册");
            }
            if (!s.checkCode(account, r.param("code"))) {
                throw new Fail("验证码错误");
            }
            s.spendCode(account);
            u.account = account;
            return Backend.ok("修改成功", null);
        });

        // Universities by initial, filtered by a name keyword, paged by current/size.
        b.route("/blade-user/university/list", r -> {
            long current = Math.max(1, r.longParam("current", 1));
            long size = Math.max(1, r.longParam("size", 10));
            String keyword = r.param("name", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("university")) {
                if (Json.str(row, "name").contains(keyword)) {
                    found.add(row);
                }
            }
            found.sort(Comparator.comparing((Map<String, Object> row) -> Json.str(row, "initial"))
                    .thenComparing(row -> Json.num(row, "id", 0)));
            List<Map<String, Object>> records = new ArrayList<>();
            for (long i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
                Map<String, Object> row = found.get((int) i);
                records.add(Json.obj("id", Json.num(row, "id", 0), "name", Json.str(row, "name"),
                        "initial", Json.str(row, "initial"), "logo", text(row, "logo")));
            }
            return Backend.ok(Json.obj("records", records, "total", found.size(), "size", size, "current", current,
                    "pages", (found.size() + size - 1) / size));
        });
    }

    /** The OtherDetailBean data of u: its student record with the account nested as "user". */
    public static Map<String, Object> userDetail(State s, User u) {
        Map<String, Object> school = university(s, u.xxId);
        return Json.obj("id", u.identifyId, "xxId", u.xxId, "xxName", school == null ? "" : Json.str(school, "name"),
                "yxb", u.yxb, "zy", u.zy, "banji", u.banji, "xh", u.xh,
                "user", Json.obj("id", u.id, "account", u.account, "name", u.name, "sex", u.sex,
                        "birthday", u.birthday, "wechat", u.wechat, "qq", u.qq, "headUrl", u.headUrl,
                        "personalSignature", u.personalSignature, "identifyId", u.identifyId,
                        "integral", u.integral, "faceUid", u.faceUid));
    }

    /** The "university" row with that id, or null. */
    public static Map<String, Object> university(State s, long id) {
        return s.find("university", "id", id);
    }

    private static void ownRecord(User u, Map<String, Object> student) {
        if (Json.num(student, "id", -1) != u.identifyId) {
            throw new Fail("学生信息不匹配");
        }
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String password) {
        if (password == null || password.trim().isEmpty()) {
            throw new Fail("密码不能为空");
        }
        return password;
    }

    /** A trimmed text field, "" when absent. */
    private static String text(Map<String, Object> m, String key) {
        String v = Json.str(m, key);
        return v == null ? "" : v.trim();
    }
}
