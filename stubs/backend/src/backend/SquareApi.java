// Part of the backend stand-in for the app's real server, which can't be had: the square (posts, likes, comments, blacklist, reports, uploads) and the SECRET card.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Fail;
import backend.State.User;

/**
 * Tables: "trends" {id, createUser, content, picUrl, createTime}; "like" {id, createUser,
 * relevanceId, relevanceTable}; "comment" {id, model, relevantId, createUser, sendId, sendName,
 * sendHreadUrl, receiveName, receiveId, receiveHreadUrl, notifyMsg, createTime, comments (its
 * replies, in order)}; "blacklist" {id, createUser, blackUser, blackName, packUserUrl};
 * "upload"; and "dcrad", ONE SECRET card per student {id, createUser, typeList (label
 * names), wechat, qq, phone, yesWechat, yesQq, yesPhone (1 shown, 2 hidden), sex, yesSex, packUser
 * (matched student or -1), relevantId (the pair's message thread), likes (this student likes the
 * match: 1/0), beLiked (the match likes this student: 1/0)}. Square messages go to HomeApi's "notice".
 */
public final class SquareApi {
    private SquareApi() {
    }

    public static void register(Backend b) {
        State s = b.state();

        // The feed (or one student's posts with createUser), newest first, without the posts of
        // students the caller blacklisted.
        b.route("/blade-trends/trends/list", r -> {
            User me = r.user();
            long current = Math.max(1, r.longParam("current", 1));
            long size = Math.max(1, r.longParam("size", 10));
            long author = r.longParam("createUser", -1);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : s.table("trends")) {
                long by = Json.num(row, "createUser", 0);
                if ((author == -1 || by == author) && !blacklisted(s, me.id, by)) {
                    found.add(0, row);
                }
            }
            List<Map<String, Object>> records = new ArrayList<>();
            for (long i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
                records.add(post(s, me, found.get((int) i)));
            }
            return Backend.ok(Json.obj("records", records, "total", found.size(), "size", size, "current", current));
        });

        b.route("/blade-trends/trends/detail", r -> {
            User me = r.user();
            Map<String, Object> row = s.find("trends", "id", r.param("id", ""));
            if (row == null) {
                throw new Fail("该数据已被删除");
            }
            return Backend.ok(post(s, me, row));
        });

        b.route("/blade-trends/trends/submit", r -> {
            User me = r.user();
            String content = text(r.jsonObject(), "content");
            if (content.isEmpty()) {
                throw new Fail("请输入内容");
            }
            Map<String, Object> row = Json.obj("id", s.nextId(), "createUser", me.id, "content", content,
                    "picUrl", text(r.jsonObject(), "picUrl"), "createTime", now());
            s.table("trends").add(row);
            return Backend.ok("发布成功", null);
        });

        b.route("/blade-trends/trends/remove", r -> {
            User me = r.user();
            Map<String, Object> row = s.find("trends", "id", r.param("ids", ""));
            if (row == null) {
                throw new Fail("该数据已被删除");
            }
            if (Json.num(row, "createUser", 0) != me.id) {
                throw new Fail("只能删除自己的动态");
            }
            s.table("trends").remove(row);
            return Backend.ok("删除成功", null);
        });

        // A like counts once per student and target (a post or a comment); its author gets a square message.
        b.route("/blade-trends/like/submit", r -> {
            User me = r.user();
            String target = text(r.jsonObject(), "relevanceId");
            if (like(s, me.id, target) != null) {
                throw new Fail("您已经点过赞了");
            }
            s.table("like").add(Json.obj("id", s.nextId(), "createUser", me.id, "relevanceId", target,
                    "relevanceTable", text(r.jsonObject(), "relevanceTable")));
            Map<String, Object> post = s.find("trends", "id", target);
            Map<String, Object> c = s.find("comment", "id", target);
            if (post != null) {
                notice(s, me, Json.num(post, "createUser", 0), "赞了你的动态", target);
            } else if (c != null && "blade_trends".equals(Json.str(c, "model"))) {
                notice(s, me, Json.num(c, "createUser", 0), "赞了你的评论", Json.str(c, "relevantId"));
            }
            return Backend.ok("点赞成功", null);
        });

        b.route("/blade-trends/like/remove", r -> {
            User me = r.user();
            Map<String, Object> row = like(s, me.id, r.param("relevanceId", ""));
            if (row == null) {
                throw new Fail("您还没有点赞");
            }
            s.table("like").remove(row);
            return Backend.ok("取消成功", null);
        });

        // Comments of one thread (a post, or a SECRET pair's messages), newest first, with replies.
        b.route("/blade-activity/activity/findComment", r -> {
            User me = r.user();
            long current = Math.max(1, r.longParam("current", 1));
            long size = Math.max(1, r.longParam("size", 10));
            List<Map<String, Object>> found = thread(s, r.param("model", ""), r.param("relevantId", ""));
            List<Map<String, Object>> result = new ArrayList<>();
            for (long i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
                Map<String, Object> c = found.get(found.size() - 1 - (int) i);
                Map<String, Object> out = message(me, c);
                out.put("likes", likes(s, Json.str(c, "id")));
                out.put("yesLikes", like(s, me.id, Json.str(c, "id")) == null ? 2 : 1);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> reply : replies(c)) {
                    replies.add(message(me, reply));
                }
                out.put("comments", replies);
                result.add(out);
            }
            return Backend.ok(Json.obj("result", result, "total", found.size()));
        });

        // A comment, or with "id" a reply to that comment (the body's comments[0]). On a post, the
        // post's author (a comment) or the reply's receiver gets a square message.
        b.route("/blade-activity/activity/saveComment", r -> {
            User me = r.user();
            Map<String, Object> j = r.jsonObject();
            String model = text(j, "model");
            String relevantId = text(j, "relevantId");
            Map<String, Object> post = model.equals("blade_trends") ? s.find("trends", "id", relevantId) : null;
            if (j.containsKey("id")) {
                Map<String, Object> parent = comment(s, model, relevantId, Json.str(j, "id"));
                Object list = j.get("comments");
                if (!(list instanceof List) || ((List<?>) list).isEmpty() || !(((List<?>) list).get(0) instanceof Map)) {
                    throw new Fail("回复内容不能为空");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> reply = message(s, me, (Map<String, Object>) ((List<?>) list).get(0));
                replies(parent).add(reply);
                if (post != null) {
                    notice(s, me, Json.num(reply, "receiveId", -1), "回复了你：" + reply.get("notifyMsg"), relevantId);
                }
                return Backend.ok("回复成功", null);
            }
            Map<String, Object> row = message(s, me, j);
            row.put("model", model);
            row.put("relevantId", relevantId);
            row.put("comments", new ArrayList<Map<String, Object>>());
            s.table("comment").add(row);
            if (post != null) {
                notice(s, me, Json.num(post, "createUser", 0), "评论了你的动态：" + row.get("notifyMsg"), relevantId);
            }
            return Backend.ok("评论成功", null);
        });

        b.route("/blade-activity/activity/deleteComment", r -> {
            User me = r.user();
            Map<String, Object> c = comment(s, r.param("model", ""), r.param("relevantId", ""), r.param("id", ""));
            if (Json.num(c, "createUser", 0) != me.id) {
                throw new Fail("只能删除自己的评论");
            }
            s.table("comment").remove(c);
            return Backend.ok("删除成功", null);
        });

        // replyId is the reply's position in its comment; the reply's author or the post's may delete it.
        b.route("/blade-activity/activity/deleteCommentReply", r -> {
            User me = r.user();
            Map<String, Object> c = comment(s, r.param("model", ""), r.param("relevantId", ""), r.param("id", ""));
            List<Map<String, Object>> replies = replies(c);
            long index = r.longParam("replyId", -1);
            if (index < 0 || index >= replies.size()) {
                throw new Fail("该回复不存在");
            }
            Map<String, Object> post = s.find("trends", "id", r.param("relevantId", ""));
            if (Json.num(replies.get((int) index), "createUser", 0) != me.id
                    && (post == null || Json.num(post, "createUser", 0) != me.id)) {
                throw new Fail("只能删除自己的回复");
            }
            replies.remove((int) index);
            return Backend.ok("删除成功", null);
        });

        b.route("/blade-trends/blacklist/list", r -> {
            User me = r.user();
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> row : s.table("blacklist")) {
                if (Json.num(row, "createUser", 0) == me.id) {
                    records.add(row);
                }
            }
            return Backend.ok(Json.obj("records", records, "total", records.size()));
        });

        // MyPublishActivity sends the head as "packUseUrl", the others as "packUserUrl".
        b.route("/blade-trends/blacklist/submit", r -> {
            User me = r.user();
            Map<String, Object> j = r.jsonObject();
            long black = Json.num(j, "blackUser", -1);
            if (s.userById(black) == null || black == me.id) {
                throw new Fail("该用户不能拉黑");
            }
            if (blacklisted(s, me.id, black)) {
                throw new Fail("该用户已在黑名单中");
            }
            s.table("blacklist").add(Json.obj("id", s.nextId(), "createUser", me.id, "blackUser", black,
                    "blackName", text(j, "blackName"),
                    "packUserUrl", j.containsKey("packUserUrl") ? text(j, "packUserUrl") : text(j, "packUseUrl")));
            return Backend.ok("拉黑成功", null);
        });

        b.route("/blade-trends/blacklist/remove", r -> {
            User me = r.user();
            Map<String, Object> row = s.find("blacklist", "id", r.param("ids", ""));
            if (row == null || Json.num(row, "createUser", 0) != me.id) {
                throw new Fail("该记录不存在");
            }
            s.table("blacklist").remove(row);
            return Backend.ok("移除成功", null);
        });

        // Stores each file part and serves it at its own address; data.url lists them comma-joined.
        b.route("/blade-activiti/activiti/upload", r -> {
            r.user();
            if (r.files.isEmpty()) {
                throw new Fail("请选择文件");
            }
            List<String> urls = new ArrayList<>();
            for (Request.Part part : r.files) {
                long id = s.nextId();
                String name = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
                String path = "/upload/" + id + name;
                String type = part.contentType == null ? "application/octet-stream" : part.contentType;
                byte[] bytes = part.bytes;
                b.route(path, f -> new Backend.Raw(type, bytes));
                s.table("upload").add(Json.obj("id", id, "path", path, "size", bytes.length));
                urls.add("http://files.example" + path);
            }
            return Backend.ok(Json.obj("url", String.join(",", urls)));
        });

        // One student's card (created with the profile's contacts on first read). Reading one's own
        // unmatched card runs the match: the unmatched student sharing the most labels.
        b.route("/blade-trends/dcrad/list", r -> {
            User me = r.user();
            long owner = r.longParam("createUser", me.id);
            if (s.userById(owner) == null) {
                throw new Fail("用户不存在");
            }
            Map<String, Object> card = card(s, owner);
            if (owner == me.id && Json.num(card, "packUser", -1) == -1) {
                match(s, card);
            }
            return Backend.ok(Json.obj("records", List.of(cardOut(s, me, card)), "total", 1));
        });

        // Changes the fields sent (id names the card; the caller's own when absent).
        b.route("/blade-trends/dcrad/submit", r -> {
            User me = r.user();
            Map<String, Object> j = r.jsonObject();
            Map<String, Object> card = card(s, me.id);
            if (j.containsKey("id") && Json.num(j, "id", 0) != Json.num(card, "id", 0)) {
                throw new Fail("只能修改自己的SECRET");
            }
            for (String key : new String[]{"wechat", "qq", "phone"}) {
                if (j.containsKey(key)) {
                    card.put(key, text(j, key));
                }
            }
            for (String key : new String[]{"yesWechat", "yesQq", "yesPhone", "yesSex", "sex"}) {
                if (j.containsKey(key)) {
                    card.put(key, Json.num(j, key, 0));
                }
            }
            if (j.get("typeList") instanceof List) {
                card.put("typeList", new ArrayList<>((List<?>) j.get("typeList")));
                me.tag = "1";
            }
            if (Json.num(card, "yesWechat", 1) == 2 && Json.num(card, "yesQq", 1) == 2 && Json.num(card, "yesPhone", 1) == 2) {
                throw new Fail("至少展示一种联系方式");
            }
            return Backend.ok("修改成功", null);
        });

        // likes 1: I like my match; 0: I take it back.
        b.route("/blade-trends/dcrad/likeOrNO", r -> {
            User me = r.user();
            Map<String, Object> j = r.jsonObject();
            Map<String, Object> card = card(s, me.id);
            if (Json.num(j, "id", 0) != Json.num(card, "id", 0) || Json.num(card, "packUser", -1) == -1
                    || Json.num(j, "packUser", -1) != Json.num(card, "packUser", -1)) {
                throw new Fail("匹配已失效");
            }
            long likes = Json.num(j, "likes", 0) == 1 ? 1 : 0;
            card.put("likes", likes);
            card(s, Json.num(card, "packUser", -1)).put("beLiked", likes);
            return Backend.ok(likes == 1 ? "已喜欢" : "已取消", null);
        });
    }

    /** A square message (category 67, note: the post's id) to receiver, unless it is the sender. */
    private static void notice(State s, User from, long receiver, String title, String postId) {
        if (receiver != from.id && s.userById(receiver) != null) {
            s.table("notice").add(Json.obj("id", s.nextId(), "receiver", receiver, "category", 67L,
                    "title", from.name + title, "status", 1L, "sendUser", from.id, "createTime", now(), "note", postId));
        }
    }

    private static Map<String, Object> post(State s, User me, Map<String, Object> row) {
        long by = Json.num(row, "createUser", 0);
        User author = s.userById(by);
        String id = Json.str(row, "id");
        return Json.obj("id", Json.num(row, "id", 0), "createUser", by, "name", author == null ? "" : author.name,
                "hreadUrl", head(author), "content", Json.str(row, "content"), "picUrl", text(row, "picUrl"),
                "createTime", Json.str(row, "createTime"), "comments", thread(s, "blade_trends", id).size(),
                "likes", likes(s, id), "yesLikes", like(s, me.id, id) == null ? 2 : 1, "yesId", by == me.id ? 1 : 2);
    }

    /** A head for the app's convention: the picture's URL, or the sex as "1"/"2". */
    private static String head(User u) {
        if (u == null) {
            return "";
        }
        return u.headUrl.isEmpty() ? String.valueOf(u.sex) : u.headUrl;
    }

    private static boolean blacklisted(State s, long me, long other) {
        for (Map<String, Object> row : s.table("blacklist")) {
            if (Json.num(row, "createUser", 0) == me && Json.num(row, "blackUser", 0) == other) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> like(State s, long user, String target) {
        for (Map<String, Object> row : s.table("like")) {
            if (Json.num(row, "createUser", 0) == user && target.equals(Json.str(row, "relevanceId"))) {
                return row;
            }
        }
        return null;
    }

    private static int likes(State s, String target) {
        int n = 0;
        for (Map<String, Object> row : s.table("like")) {
            if (target.equals(Json.str(row, "relevanceId"))) {
                n++;
            }
        }
        return n;
    }

    /** The comments of one thread, oldest first. */
    private static List<Map<String, Object>> thread(State s, String model, String relevantId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : s.table("comment")) {
            if (model.equals(Json.str(c, "model")) && relevantId.equals(Json.str(c, "relevantId"))) {
                found.add(c);
            }
        }
        return found;
    }

    private static Map<String, Object> comment(State s, String model, String relevantId, String id) {
        for (Map<String, Object> c : thread(s, model, relevantId)) {
            if (id.equals(Json.str(c, "id"))) {
                return c;
            }
        }
        throw new Fail("该评论不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> replies(Map<String, Object> c) {
        return (List<Map<String, Object>>) c.get("comments");
    }

    /** A stored comment or reply from a request body; the sender is always the caller. */
    private static Map<String, Object> message(State s, User me, Map<String, Object> j) {
        String text = text(j, "notifyMsg");
        if (text.isEmpty()) {
            throw new Fail("内容不能为空");
        }
        return Json.obj("id", s.nextId(), "createUser", me.id, "sendId", me.id, "sendName", me.name,
                "sendHreadUrl", text(j, "sendHreadUrl"), "receiveName", text(j, "receiveName"),
                "receiveId", Json.num(j, "receiveId", -1), "receiveHreadUrl", text(j, "receiveHreadUrl"),
                "notifyMsg", text, "createTime", now());
    }

    /** A comment or reply as the app reads it, yesId 1 when it is the caller's own. */
    private static Map<String, Object> message(User me, Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : c.entrySet()) {
            if (!e.getKey().equals("comments")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        out.put("yesId", Json.num(c, "createUser", 0) == me.id ? 1 : 2);
        return out;
    }

    private static Map<String, Object> card(State s, long owner) {
        Map<String, Object> card = s.find("dcrad", "createUser", owner);
        if (card == null) {
            User u = s.userById(owner);
            card = Json.obj("id", s.nextId(), "createUser", owner, "typeList", new ArrayList<String>(),
                    "wechat", u.wechat, "qq", u.qq, "phone", u.account, "yesWechat", 1L, "yesQq", 1L, "yesPhone", 1L,
                    "sex", (long) u.sex, "yesSex", 1L, "packUser", -1L, "relevantId", -1L, "likes", 0L, "beLiked", 0L);
            s.table("dcrad").add(card);
        }
        return card;
    }

    @SuppressWarnings("unchecked")
    private static List<String> labels(Map<String, Object> card) {
        Object v = card.get("typeList");
        if (v instanceof List) {
            return (List<String>) v;
        }
        List<String> list = new ArrayList<>();
        for (String label : String.valueOf(v == null ? "" : v).split(",")) {
            if (!label.trim().isEmpty()) {
                list.add(label.trim());
            }
        }
        card.put("typeList", list);
        return list;
    }

    private static void match(State s, Map<String, Object> card) {
        Map<String, Object> best = null;
        int bestShared = -1;
        for (Map<String, Object> other : s.table("dcrad")) {
            if (other == card || Json.num(other, "packUser", -1) != -1 || s.userById(Json.num(other, "createUser", 0)) == null) {
                continue;
            }
            List<String> shared = new ArrayList<>(labels(other));
            shared.retainAll(labels(card));
            if (shared.size() > bestShared) {
                best = other;
                bestShared = shared.size();
            }
        }
        if (best != null) {
            long thread = s.nextId();
            for (Map<String, Object>[] pair : pairs(card, best)) {
                pair[0].put("packUser", Json.num(pair[1], "createUser", 0));
                pair[0].put("relevantId", thread);
                pair[0].put("likes", 0L);
                pair[0].put("beLiked", 0L);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>[]> pairs(Map<String, Object> a, Map<String, Object> b) {
        return List.of(new Map[]{a, b}, new Map[]{b, a});
    }

    /**
     * A card as the app reads it. Someone else's contacts are blanked unless the two like each
     * other and the owner shows that contact.
     */
    private static Map<String, Object> cardOut(State s, User me, Map<String, Object> card) {
        User u = s.userById(Json.num(card, "createUser", 0));
        Map<String, Object> school = AccountApi.university(s, u.xxId);
        User pack = s.userById(Json.num(card, "packUser", -1));
        boolean own = u.id == me.id;
        boolean mutual = Json.num(card, "likes", 0) == 1 && Json.num(card, "beLiked", 0) == 1;
        boolean showSex = own || Json.num(card, "yesSex", 1) == 1;
        Map<String, Object> out = Json.obj("id", Json.num(card, "id", 0), "createUser", u.id,
                "relevantId", Json.num(card, "relevantId", -1), "name", u.name,
                "school", school == null ? "" : Json.str(school, "name"), "createUrl", u.headUrl,
                "sex", showSex ? Json.num(card, "sex", u.sex) : -1, "typeList", labels(card),
                "yesWeChat", Json.num(card, "yesWechat", 1), "yesQq", Json.num(card, "yesQq", 1),
                "yesPhone", Json.num(card, "yesPhone", 1), "yesSex", Json.num(card, "yesSex", 1),
                "packUser", pack == null ? -1 : pack.id, "packUserUrl", pack == null ? "" : pack.headUrl,
                "packSex", pack == null ? -1 : pack.sex,
                "likes", Json.num(card, "likes", 0), "beLiked", Json.num(card, "beLiked", 0));
        for (String[] k : new String[][]{{"wechat", "yesWechat"}, {"qq", "yesQq"}, {"phone", "yesPhone"}}) {
            boolean shown = own || (mutual && Json.num(card, k[1], 1) == 1);
            out.put(k[0], shown ? text(card, k[0]) : "");
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A trimmed text field, "" when absent. */
    private static String text(Map<String, Object> m, String key) {
        String v = Json.str(m, key);
        return v == null ? "" : v.trim();
    }
}
