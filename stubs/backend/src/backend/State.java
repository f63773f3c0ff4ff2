// Part of the backend stand-in for the app's real server, which can't be had: the in-memory data, seeded from seed.txt.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Handlers run one at a time while holding this object's lock; a test
 * that changes several things at once while the app runs can do so inside synchronized (state).
 */
public class State {
    /** A student account and its student record (identifyId is the record's id). */
    public static class User {
        public long id;
        public String account;
        public String password;
        public String name = "";
        public int sex;
        public String birthday = "";
        public String wechat = "";
        public String qq = "";
        public String headUrl = "";
        public String personalSignature = "";
        public String faceUid = "";
        public long integral;
        public String baseInfo = "0";
        public String allInfo = "0";
        public String tag = "0";
        public String invitatCode = "";
        public long identifyId;
        public long xxId = -1;
        public String yxb = "";
        public String zy = "";
        public String banji = "";
        public String xh = "";
    }

    /** The app version record served by /blade-system/version/detail. */
    public static class Version {
        public String apkVersion;
        public String apkContent;
        public int forces;
        public String apkBeforeForces;
        public String apkUrl;
    }

    public static class Token {
        public final String accessToken;
        public final long userId;
        public long expiresAt;

        Token(String accessToken, long userId, long expiresAt) {
            this.accessToken = accessToken;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** One text message "sent" by sendCode; used is set once a code has been spent. */
    public static class Sms {
        public final String phone;
        public final String code;
        public final String type;
        public final long time;
        public boolean used;

        Sms(String phone, String code, String type, long time) {
            this.phone = phone;
            this.code = code;
            this.type = type;
            this.time = time;
        }
    }

    public final Version version = new Version();
    public final List<User> users = new ArrayList<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** Phones whose registration code was verified and that may now be registered. */
    public final Set<String> verifiedPhones = new HashSet<>();
    /** Every other seed table, and any table an area adds: rows of field to Long or String. */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    public long tokenLifetimeMs = 12 * 3600 * 1000L;
    private long lastId = 1000;
    private final SecureRandom random = new SecureRandom();

    /**
     * Reads the seed: one row a line, "table | key=value | key=value ...", '#' starts a comment line.
     * A value of digits (with an optional '-') is a number, a value in double quotes or anything
     * else is a string. Tables "user" and "version" fill users and version; the rest go to tables.
     */
    public static State load(Path seed) throws IOException {
        State s = new State();
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\\|");
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                String cell = cells[i].trim();
                int eq = cell.indexOf('=');
                String v = cell.substring(eq + 1).trim();
                Object value = v;
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    value = v.substring(1, v.length() - 1);
                } else if (v.matches("-?\\d{1,18}")) {
                    value = Long.parseLong(v);
                }
                row.put(cell.substring(0, eq).trim(), value);
            }
            String table = cells[0].trim();
            if (table.equals("user")) {
                s.users.add(user(row));
            } else if (table.equals("version")) {
                s.version.apkVersion = text(row, "apkVersion", "");
                s.version.apkContent = text(row, "apkContent", "");
                s.version.forces = (int) Json.num(row, "forces", 1);
                s.version.apkBeforeForces = text(row, "apkBeforeForces", "0");
                s.version.apkUrl = text(row, "apkUrl", "");
            } else {
                s.table(table).add(row);
            }
            s.lastId = Math.max(s.lastId, Json.num(row, "id", 0));
            s.lastId = Math.max(s.lastId, Json.num(row, "identifyId", 0));
        }
        return s;
    }

    private static User user(Map<String, Object> row) {
        User u = new User();
        u.id = Json.num(row, "id", 0);
        u.account = text(row, "account", "");
        u.password = text(row, "password", "");
        u.name = text(row, "name", "");
        u.sex = (int) Json.num(row, "sex", 0);
        u.birthday = text(row, "birthday", "");
        u.wechat = text(row, "wechat", "");
        u.qq = text(row, "qq", "");
        u.headUrl = text(row, "headUrl", "");
        u.personalSignature = text(row, "personalSignature", "");
        u.integral = Json.num(row, "integral", 0);
        u.baseInfo = text(row, "baseInfo", "0");
        u.allInfo = text(row, "allInfo", "0");
        u.tag = text(row, "tag", "0");
        u.identifyId = Json.num(row, "identifyId", 0);
        u.xxId = Json.num(row, "xxId", -1);
        u.yxb = text(row, "yxb", "");
        u.zy = text(row, "zy", "");
        u.banji = text(row, "banji", "");
        u.xh = text(row, "xh", "");
        return u;
    }

    private static String text(Map<String, Object> row, String key, String def) {
        String v = Json.str(row, key);
        return v == null ? def : v;
    }

    /** A fresh id, above every seeded one. */
    public long nextId() {
        return ++lastId;
    }

    /** The rows of a table, created empty when it does not exist yet. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of table whose field equals value (compared as text), or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(Json.str(row, field))) {
                return row;
            }
        }
        return null;
    }

    public User userByAccount(String account) {
        for (User u : users) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    public User userById(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Token issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        Token t = new Token(sb.toString(), u.id, System.currentTimeMillis() + tokenLifetimeMs);
        tokens.put(t.accessToken, t);
        return t;
    }

    /** The user of a "blade-auth" header value "<tokenType> <accessToken>", or null when unknown or expired. */
    public User userByToken(String header) {
        if (header == null) {
            return null;
        }
        Token t = tokens.get(header.substring(header.lastIndexOf(' ') + 1));
        if (t == null || t.expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        return userById(t.userId);
    }

    public void expireTokens() {
        for (Token t : tokens.values()) {
            t.expiresAt = 0;
        }
    }

    /** Puts a random 6-digit code for phone in the outbox and returns it. */
    public String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.add(new Sms(phone, code, type, System.currentTimeMillis()));
        return code;
    }

    /** The last code sent to phone, or null. */
    public String lastCode(String phone) {
        Sms m = lastSms(phone);
        return m == null ? null : m.code;
    }

    private Sms lastSms(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phone.equals(phone)) {
                return outbox.get(i);
            }
        }
        return null;
    }

    /** True when code is the last one sent to phone and not spent yet. */
    public boolean checkCode(String phone, String code) {
        Sms m = lastSms(phone);
        return m != null && !m.used && m.code.equals(code);
    }

    public void spendCode(String phone) {
        Sms m = lastSms(phone);
        if (m != null) {
            m.used = true;
        }
    }

    /**
     * Gives u the points of the "integralRule" row named rule, once per user (logged in
     * "integralLog"). Returns the points as text, which the app shows, or "---积分操作失败---"
     * when there is no such rule or u already had it.
     */
    public String award(User u, String rule) {
        Map<String, Object> r = find("integralRule", "name", rule);
        if (r == null) {
            return "---积分操作失败---";
        }
        long ruleId = Json.num(r, "id", 0);
        for (Map<String, Object> log : table("integralLog")) {
            if (Json.num(log, "userId", 0) == u.id && Json.num(log, "ruleId", 0) == ruleId) {
                return "---积分操作失败---";
            }
        }
        long num = Json.num(r, "num", 0);
        u.integral += num;
        table("integralLog").add(Json.obj("id", nextId(), "userId", u.id, "ruleId", ruleId, "num", num,
                "createTime", System.currentTimeMillis()));
        return String.valueOf(num);
    }
}
