// Part of the backend stand-in for the app's real server, which can't be had: type lists, the students' cards (labels and what they show) and file upload.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

public final class ProfileApi {
    /** The parent type of the label types. */
    static final long LABEL_PID = 30;

    private ProfileApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        // Types under a parent (pid), paged by current/size.
        b.route("/blade-system/type/list", r -> {
            r.user();
            long pid = r.longParam("pid", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("type")) {
                if (Json.num(row, "pid", 0) == pid) {
                    found.add(Json.obj("id", Json.num(row, "id", 0), "name", Json.str(row, "name"),
                            "num", Json.num(row, "num", 0)));
                }
            }
            return Backend.ok(page(r, found));
        });

        // Cards (table "dcrad"), by createUser when given; typeList is stored as "a,b,c".
        b.route("/blade-trends/dcrad/list", r -> {
            r.user();
            String createUser = r.param("createUser", "");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("dcrad")) {
                if (createUser.isEmpty() || createUser.equals(Json.str(row, "createUser"))) {
                    found.add(card(row));
                }
            }
            return Backend.ok(page(r, found));
        });

        // Changes the caller's card: the fields sent, "yesWechat" kept as yesWeChat. Labels must be
        // label types; saving them marks the user's labels as chosen (tag "1"). With no id, the
        // caller's card is made when missing.
        b.route("/blade-trends/dcrad/submit", r -> {
            User u = r.user();
            Map<String, Object> j = r.jsonObject();
            long id = Json.num(j, "id", 0);
            Map<String, Object> row = id > 0 ? s.find("dcrad", "id", id) : s.find("dcrad", "createUser", u.id);
            if (row == null && id > 0) {
                throw new Fail("暗号不存在");
            }
            if (row == null) {
                row = Json.obj("id", s.nextId(), "createUser", u.id, "typeList", "", "wechat", u.wechat, "qq", u.qq,
                        "sex", (long) u.sex, "yesWeChat", 1L, "yesQq", 1L, "yesSex", 1L);
                s.table("dcrad").add(row);
            }
            if (Json.num(row, "createUser", 0) != u.id) {
                throw new Fail("只能修改自己的暗号");
            }
            if (j.get("typeList") instanceof List) {
                List<String> labels = new ArrayList<>();
                for (Object label : (List<?>) j.get("typeList")) {
                    if (!isLabel(s, String.valueOf(label))) {
                        throw new Fail("没有这个标签: " + label);
                    }
                    labels.add(String.valueOf(label));
                }
                row.put("typeList", String.join(",", labels));
                u.tag = "1";
            }
            for (String key : new String[]{"wechat", "qq"}) {
                if (j.containsKey(key)) {
                    row.put(key, Json.str(j, key).trim());
                }
            }
            for (String key : new String[]{"sex", "yesWechat", "yesQq", "yesSex"}) {
                if (j.containsKey(key)) {
                    row.put(key.equals("yesWechat") ? "yesWeChat" : key, Json.num(j, key, 0));
                }
            }
            return Backend.ok(null);
        });

        // Stores the "file" parts; each is then served at the url returned (the first one's).
        b.route("/blade-activiti/activiti/upload", r -> {
            User u = r.user();
            String url = null;
            for (Request.Part part : r.files) {
                if (!"file".equals(part.name) || part.bytes.length == 0) {
                    continue;
                }
                long id = s.nextId();
                String path = "/blade-resource/file/" + id + "/" + part.fileName.replaceAll("[^\\w.-]", "_");
                String type = part.contentType == null ? "application/octet-stream" : part.contentType;
                byte[] bytes = part.bytes;
                b.route(path, q -> new Backend.Raw(type, bytes));
                s.table("file").add(Json.obj("id", id, "userId", u.id, "name", part.fileName, "path", path,
                        "size", (long) bytes.length));
                if (url == null) {
                    url = "http://files.campus.example" + path;
                }
            }
            if (url == null) {
                throw new Fail("请选择文件");
            }
            return Backend.ok(Json.obj("url", url));
        });
    }

    private static boolean isLabel(State s, String name) {
        for (Map<String, Object> row : s.table("type")) {
            if (Json.num(row, "pid", 0) == LABEL_PID && name.equals(Json.str(row, "name"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> card(Map<String, Object> row) {
        String types = Json.str(row, "typeList");
        return Json.obj("id", Json.num(row, "id", 0), "createUser", Json.num(row, "createUser", 0),
                "typeList", types == null || types.isEmpty() ? new ArrayList<>() : Arrays.asList(types.split(",")),
                "wechat", Json.str(row, "wechat"), "qq", Json.str(row, "qq"), "sex", Json.num(row, "sex", 0),
                "yesWeChat", Json.num(row, "yesWeChat", 1), "yesQq", Json.num(row, "yesQq", 1),
                "yesSex", Json.num(row, "yesSex", 1));
    }

    /** One page (current, size; defaults 1 and 10) of rows in the {records, total, ...} shape. */
    private static Map<String, Object> page(Request r, List<Map<String, Object>> rows) {
        long current = Math.max(1, r.longParam("current", 1));
        long size = Math.max(1, r.longParam("size", 10));
        List<Map<String, Object>> records = new ArrayList<>();
        for (long i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            records.add(rows.get((int) i));
        }
        return Json.obj("records", records, "total", rows.size(), "size", size, "current", current,
                "pages", (rows.size() + size - 1) / size);
    }
}
