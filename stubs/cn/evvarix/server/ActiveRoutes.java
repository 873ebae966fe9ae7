package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.nextId;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.page;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the server stand-in (see FamilyServer) for the competition (希望之星): applications
 * (table "applies"), notices ("notices"), dynamics ("dynamics"), projects ("projects"), the match
 * activities that an application may name ("matchActives": activeId, name, price; else the app's
 * own catalog of them) and the two
 * charter pages (web pages: a reply whose "html" FamilyServer sends as text/html).
 * An applies row holds the fields of the app's Apply (applyId and applyNo as text, state "0"
 * cancelled, "1" unpaid, "2" paid, totalFees, applyGroup, region_code, region_name, idCard,
 * declaration, remark), its applyUser map, userId, and the lists applyItems (one per project:
 * itemId, applyId, projectId, name, applyPrice, the teacher's fields and qq) and matchActiveItems
 * (itemId, applyId, activeId, name, price).
 */
class ActiveRoutes {

    static void register() {
        // a new application: status 000012 names the projects that this id card has applied for
        route("/active_hopestar_apply", req -> {
            String taken = takenProjects(req, null);
            if (taken != null) {
                return taken(taken);
            }
            Map<String, Object> apply = new LinkedHashMap<>();
            int id = nextId("applies", "id");
            apply.put("id", id);
            apply.put("applyId", String.valueOf(id));
            apply.put("applyNo", String.format("XWZX%06d", id));
            apply.put("state", "1");
            apply.put("userId", req.get("userId"));
            apply.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            fill(apply, req, (String) req.get("regionCode"), (String) req.get("regionName"));
            table("applies").add(apply);
            return ok(map("applyId", apply.get("applyId")));
        });
        // the user's applications, newest first; conditionValue matches name, id card or number
        route("/active_hopestar_getApplyInfo", req -> {
            String condition = (String) req.get("conditionValue");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (table("applies")) {
                for (Map<String, Object> apply : table("applies")) {
                    Map<String, Object> user = (Map<String, Object>) apply.get("applyUser");
                    if (String.valueOf(apply.get("userId")).equals(String.valueOf(req.get("userId")))
                            && (condition == null || condition.isEmpty()
                            || String.valueOf(user.get("name")).contains(condition)
                            || String.valueOf(apply.get("idCard")).contains(condition)
                            || String.valueOf(apply.get("applyNo")).contains(condition))) {
                        rows.add(0, info(apply));
                    }
                }
            }
            return ok(map("applyInfos", page(rows, req)));
        });
        // an edit of an unpaid application of the user
        route("/active_hopestar_update", req -> {
            Map<String, Object> apply = find("applies", "applyId", req.get("applyId"));
            if (apply == null || !String.valueOf(apply.get("userId")).equals(String.valueOf(req.get("userId")))) {
                return fail("000001", "报名信息不存在");
            }
            if (!"1".equals(apply.get("state"))) {
                return fail("000013", "报名已支付或已取消，不能修改");
            }
            String taken = takenProjects(req, (String) apply.get("applyId"));
            if (taken != null) {
                return taken(taken);
            }
            fill(apply, req, (String) req.get("region_code"), (String) req.get("region_name"));
            return ok(map("applyInfo", info(apply)));
        });
        // flag "true" when the user has an application that is not cancelled
        route("/active_hopestar_isApply", req -> {
            boolean applied = false;
            synchronized (table("applies")) {
                for (Map<String, Object> apply : table("applies")) {
                    applied |= String.valueOf(apply.get("userId")).equals(String.valueOf(req.get("userId")))
                            && !"0".equals(apply.get("state"));
                }
            }
            Map<String, Object> reply = ok(null);
            reply.put("flag", String.valueOf(applied));
            return reply;
        });
        // notices and dynamics, newest (highest id) first, a page at a time
        route("/active_hopestar_getNotices", req ->
                ok(map("competitionNotice", page(newestFirst("notices", "noticeId"), req))));
        route("/active_hopestar_getDynamics", req ->
                ok(map("dynamics", page(newestFirst("dynamics", "dynamicId"), req))));
        // the projects, each with the number of applications that hold it
        route("/active_hopestar_getProject", req -> {
            List<Map<String, Object>> projects = new ArrayList<>();
            synchronized (table("projects")) {
                for (Map<String, Object> project : table("projects")) {
                    Map<String, Object> row = new LinkedHashMap<>(project);
                    row.put("applyedCount", appliedCount(String.valueOf(project.get("projectId"))));
                    projects.add(row);
                }
            }
            return ok(map("projects", projects));
        });
        // the two charter pages that the charter screens show in their web view
        route("/active_hopestar_rule", req -> map("html", webPage("希望之星赛事章程",
                "一、宗旨：为青少年提供展示才艺的舞台，发现和培养艺术新人。",
                "二、参赛对象：幼儿园至高中在校学生，按幼儿组、小低组(1-3年级)、小高组(4-6年级)、初中组、高中组分组比赛。",
                "三、比赛项目：声乐、器乐、舞蹈、朗诵、书法、绘画，每人可报多个项目。",
                "四、报名方式：登录后在线填写报名表，上传一寸照片，同意免责声明并缴纳报名费后报名生效。",
                "五、赛程：各赛区初赛、复赛后进入总决赛，赛程安排以大赛公告为准。",
                "六、奖项：各组别各项目设金、银、铜奖及优秀奖，颁发证书。")));
        route("/active_dictation_rule", req -> map("html", webPage("希望之星听写章程",
                "一、宗旨：激发学生学习汉字的兴趣，提高规范书写能力。",
                "二、参赛对象：小学一年级至初中三年级在校学生，按年级分组。",
                "三、比赛形式：现场听写，主持人读词，参赛者在规定时间内书写，以书写正确、规范为准。",
                "四、报名方式：登录后在线报名，填写参赛者信息并缴纳报名费。",
                "五、晋级：初赛按成绩排名晋级复赛，复赛前列者进入总决赛。",
                "六、奖项：各组设一、二、三等奖，颁发证书。")));
    }

    /** A plain web page: the title and one paragraph per rule. */
    private static String webPage(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title + "</h2>");
        for (String paragraph : paragraphs) {
            html.append("<p>").append(paragraph).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Copies the form's fields into the row and rebuilds its item lists. */
    private static void fill(Map<String, Object> apply, Map<String, Object> req, String regionCode, String regionName) throws Exception {
        String applyId = (String) apply.get("applyId");
        apply.put("idCard", req.get("idCard"));
        apply.put("applyGroup", req.get("applyGroup"));
        apply.put("region_code", regionCode);
        apply.put("region_name", regionName);
        apply.put("totalFees", Double.valueOf(String.valueOf(req.get("totalFees"))));
        apply.put("declaration", req.get("declaration"));
        apply.put("remark", req.get("remark"));
        Map<String, Object> user = new LinkedHashMap<>();
        for (String key : new String[] {"userId", "name", "sex", "nation", "birthDate", "nativePlace", "idCard", "school",
                "grades", "klass", "telephone", "email", "parantName", "parantTelephone", "address", "headImage"}) {
            user.put(key, req.get(key));
        }
        user.put("qq", req.get("parantQq"));
        apply.put("applyUser", user);

        List<Map<String, Object>> items = new ArrayList<>();
        for (Object project : list(req.get("projects"))) {
            // "projectId,applyPrice,name"
            String[] parts = String.valueOf(project).split(",", 3);
            items.add(map("itemId", items.size() + 1, "applyId", applyId, "projectId", parts[0],
                    "name", parts[2], "applyPrice", Double.valueOf(parts[1]),
                    "tsTeacher", req.get("tsTeacher"), "tsTeacherTL", req.get("tsTeacherTL"),
                    "qq", req.get("tsTeacherQq"), "tsTeacherEtc", req.get("tsTeacherEtc"), "resultState", "0"));
        }
        apply.put("applyItems", items);
        List<Map<String, Object>> actives = new ArrayList<>();
        for (Object activeId : list(req.get("matchActiveIds"))) {
            Map<String, Object> active = matchActive(String.valueOf(activeId));
            Map<String, Object> item = map("itemId", actives.size() + 1, "applyId", applyId, "activeId", String.valueOf(activeId));
            if (active != null) {
                item.put("name", active.get("name"));
                item.put("price", active.get("price") == null ? null : Double.valueOf(String.valueOf(active.get("price"))));
            }
            actives.add(item);
        }
        apply.put("matchActiveItems", actives);
    }

    /** The answer that names the projects already taken: the app reads status 000012 on a successful reply. */
    private static Map<String, Object> taken(String names) {
        Map<String, Object> reply = fail("000012", names);
        reply.put("success", true);
        return reply;
    }

    /** The names, joined by ",", of the projects asked for that the id card holds in another application; or null. */
    private static String takenProjects(Map<String, Object> req, String exceptApplyId) {
        List<String> names = new ArrayList<>();
        synchronized (table("applies")) {
            for (Map<String, Object> apply : table("applies")) {
                if (apply.get("applyId").equals(exceptApplyId) || "0".equals(apply.get("state"))
                        || !String.valueOf(apply.get("idCard")).equals(String.valueOf(req.get("idCard")))) {
                    continue;
                }
                for (Map<String, Object> item : (List<Map<String, Object>>) apply.get("applyItems")) {
                    for (Object project : list(req.get("projects"))) {
                        if (String.valueOf(project).split(",")[0].equals(item.get("projectId"))) {
                            names.add((String) item.get("name"));
                        }
                    }
                }
            }
        }
        return names.isEmpty() ? null : String.join(",", names);
    }

    /** {apply, applyItems, matchActiveItems} of a row, as the app reads an application. */
    private static Map<String, Object> info(Map<String, Object> row) {
        Map<String, Object> apply = new LinkedHashMap<>(row);
        apply.remove("id");
        apply.remove("userId");
        apply.remove("createDate");
        apply.remove("applyItems");
        apply.remove("matchActiveItems");
        return map("apply", apply, "applyItems", row.get("applyItems"), "matchActiveItems", row.get("matchActiveItems"));
    }

    /**
     * A match activity of the table "matchActives", else of the catalog that the app ships
     * (assets/business_data/hope_star_match_active.txt: id,name,price); or null.
     */
    private static Map<String, Object> matchActive(String activeId) throws Exception {
        Map<String, Object> active = find("matchActives", "activeId", activeId);
        Path catalog = Paths.get("src/main/assets/business_data/hope_star_match_active.txt");
        if (active == null && Files.exists(catalog)) {
            for (String line : Files.readAllLines(catalog, StandardCharsets.UTF_8)) {
                String[] parts = line.split(",");
                if (parts.length == 3 && parts[0].trim().equals(activeId)) {
                    active = map("activeId", activeId, "name", parts[1].trim(), "price", Double.valueOf(parts[2].trim()));
                }
            }
        }
        return active;
    }

    private static int appliedCount(String projectId) {
        int count = 0;
        synchronized (table("applies")) {
            for (Map<String, Object> apply : table("applies")) {
                if ("0".equals(apply.get("state"))) {
                    continue;
                }
                for (Map<String, Object> item : (List<Map<String, Object>>) apply.get("applyItems")) {
                    if (projectId.equals(item.get("projectId"))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static List<Map<String, Object>> newestFirst(String name, String idKey) {
        List<Map<String, Object>> rows;
        synchronized (table(name)) {
            rows = new ArrayList<>(table(name));
        }
        rows.sort((a, b) -> Integer.compare(((Number) b.get(idKey)).intValue(), ((Number) a.get(idKey)).intValue()));
        return rows;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }
}
