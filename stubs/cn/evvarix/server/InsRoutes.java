package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.nextId;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.pageReply;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Routes of the server stand-in (see FamilyServer) for the institutions: the paged and filtered
 * list, the detail, the profile update, the verification (submit and view), the teaching shows
 * (add and list) and the institution's own teachers (list and add).
 * An institution is a row of "institutions" (insId, userId, insName, insType "0"/"1", isAuthen
 * "0"/"1"/"2", isGoldMedal "0"/"1", region_code, address, latitude/longitude, teacherNum, ...);
 * its teachers are rows of "teachers" that carry its insId, its courses rows of "courses" with
 * its insId, its shows rows of "insShows" (showId, insId, title, description, state, createDate,
 * styles: [{url}]) and its verification pictures rows of "insAuthens" (imageId, insId,
 * image_path, imageType, state).
 */
class InsRoutes {

    static void register() {
        // filters: subjectCode (has a course of the subject), isAuthen, area (region code, or a city
        // code "xxxx00"), nearby (metres from latitude/longitude when the request gives them; the
        // app sends no position, so then it keeps every institution), and one sort key of hottest,
        // high_good_reputation, lower_price, high_price; an empty page fails (no more data)
        route("/ins_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (table("institutions")) {
                for (Map<String, Object> ins : table("institutions")) {
                    if (matches(ins, req)) {
                        rows.add(ins);
                    }
                }
            }
            Comparator<Map<String, Object>> order = order(req);
            if (order != null) {
                rows.sort(order);
            }
            return pageReply(req, rows, "institutions", "没有更多机构");
        });
        // institutionBean: the institution and its teaching shows
        route("/ins_detail", req -> {
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if (ins == null) {
                return fail("000004", "机构不存在");
            }
            return ok(map("institutionBean", map("institution", ins, "shows", rowsOf("insShows", ins.get("insId")))));
        });
        // the profile fields of the edit screen; the verification and gold states stay the server's
        route("/ins_update", req -> {
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if (ins == null) {
                return fail("000004", "机构不存在");
            }
            for (String key : new String[] {"insName", "telephone", "insType", "buildTime", "teacherNum",
                    "address", "summary", "detail", "headImage", "headName"}) {
                if (req.get(key) != null) {
                    ins.put(key, req.get(key));
                }
            }
            return ok(map("institution", ins));
        });
        // images: [{image_path, imageType}]; a new submission replaces the pictures of the last one
        route("/ins_authen", req -> {
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if (ins == null) {
                return fail("000004", "机构不存在");
            }
            ins.put("legalName", req.get("legalName"));
            ins.put("idCard", req.get("idCard"));
            ins.put("telephone", req.get("telephone"));
            ins.put("isAuthen", "1");
            Object insId = ins.get("insId");
            synchronized (table("insAuthens")) {
                table("insAuthens").removeIf(row -> insId.equals(row.get("insId")));
                for (Object image : list(req.get("images"))) {
                    Map<?, ?> m = (Map<?, ?>) image;
                    table("insAuthens").add(map("imageId", nextId("insAuthens", "imageId"), "insId", insId,
                            "image_path", m.get("image_path"), "imageType", m.get("imageType"), "state", "1"));
                }
            }
            return ok(map("institutionAuthens", rowsOf("insAuthens", insId)));
        });
        route("/ins_select_authen", req -> ok(map("institutionAuthens", rowsOf("insAuthens", req.get("insId")))));
        // images: the uploaded paths; the reply holds the new show in the fields the app binds
        route("/ins_add_teachingshow", req -> {
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if (ins == null) {
                return fail("000004", "机构不存在");
            }
            List<Map<String, Object>> styles = new ArrayList<>();
            List<Object> urls = new ArrayList<>();
            for (Object path : list(req.get("images"))) {
                styles.add(map("url", path));
                urls.add(path);
            }
            Map<String, Object> show;
            synchronized (table("insShows")) {
                show = map("showId", nextId("insShows", "showId"), "insId", ins.get("insId"),
                        "insName", ins.get("insName"), "title", req.get("title"),
                        "description", req.get("description"), "state", "1", "createDate", now(), "styles", styles);
                table("insShows").add(show);
            }
            Map<String, Object> reply = new LinkedHashMap<>(show);
            reply.remove("styles");
            reply.put("urls", urls);
            return ok(map("insShows", reply));
        });
        route("/ins_select_teachingshow", req -> {
            return pageReply(req, rowsOf("insShows", req.get("insId")), "insShows", "没有更多教学展示");
        });
        route("/ins_add_getTeachersByinsId", req -> ok(map("teachers", rowsOf("teachers", req.get("insId")))));
        // a teacher of the institution (no account of its own)
        route("/ins_add_teacher", req -> {
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if (ins == null) {
                return fail("000004", "机构不存在");
            }
            Map<String, Object> teacher;
            synchronized (table("teachers")) {
                teacher = map("teacherId", nextId("teachers", "teacherId"), "insId", ins.get("insId"),
                        "teacherType", "3", "coachType", "0", "isAuthen", "0", "isGoldTeacher", "0", "createDate", now());
                for (String key : new String[] {"teacherName", "telephone", "degrees", "school", "major", "schoolAge",
                        "sex", "gradutime", "region_code", "address", "summary", "detail", "headImage"}) {
                    teacher.put(key, req.get(key));
                }
                teacher.put("latitude", decimal(req.get("latitude")));
                teacher.put("longitude", decimal(req.get("longitude")));
                table("teachers").add(teacher);
            }
            return ok(map("teacher", teacher));
        });
    }

    private static boolean matches(Map<String, Object> ins, Map<String, Object> req) {
        Object insId = ins.get("insId");
        if (req.get("subjectCode") != null && !has("courses", row -> same(row.get("insId"), insId)
                && same(row.get("subjectCode"), req.get("subjectCode")))) {
            return false;
        }
        if (req.get("isAuthen") != null && !same(ins.get("isAuthen"), req.get("isAuthen"))) {
            return false;
        }
        Object area = req.get("area");
        if (area != null) {
            String code = String.valueOf(area);
            String region = String.valueOf(ins.get("region_code"));
            boolean inCity = code.length() == 6 && code.endsWith("00") && region.startsWith(code.substring(0, 4));
            if (!region.equals(code) && !inCity) {
                return false;
            }
        }
        if (req.get("nearby") != null && req.get("latitude") != null && req.get("longitude") != null) {
            if (ins.get("latitude") == null || ins.get("longitude") == null) {
                return false;
            }
            double metres = distance(decimal(req.get("latitude")), decimal(req.get("longitude")),
                    (Double) ins.get("latitude"), (Double) ins.get("longitude"));
            return metres <= Double.parseDouble(String.valueOf(req.get("nearby")));
        }
        return true;
    }

    /** hottest: most page views; high_good_reputation: gold, then verified; by price: its cheapest course */
    private static Comparator<Map<String, Object>> order(Map<String, Object> req) {
        if (req.get("hottest") != null) {
            return Comparator.comparingInt((Map<String, Object> ins) -> pageViews(ins.get("insId"))).reversed();
        }
        if (req.get("high_good_reputation") != null) {
            return Comparator.comparing((Map<String, Object> ins) -> String.valueOf(ins.get("isGoldMedal")))
                    .thenComparing(ins -> String.valueOf(ins.get("isAuthen"))).reversed();
        }
        if (req.get("lower_price") != null) {
            return Comparator.comparingDouble(ins -> cheapest(ins.get("insId"), Double.MAX_VALUE));
        }
        if (req.get("high_price") != null) {
            return Comparator.comparingDouble((Map<String, Object> ins) -> cheapest(ins.get("insId"), -1)).reversed();
        }
        return null;
    }

    /** The page views that the detail screen counted for the institution (source type "4"). */
    private static int pageViews(Object insId) {
        synchronized (table("counters")) {
            for (Map<String, Object> row : table("counters")) {
                if ("4".equals(row.get("sourceType")) && same(row.get("sourceId"), insId) && row.get("pv") instanceof Number) {
                    return ((Number) row.get("pv")).intValue();
                }
            }
        }
        return 0;
    }

    private static double cheapest(Object insId, double none) {
        double min = none;
        for (Map<String, Object> course : rowsOf("courses", insId)) {
            if (course.get("price") instanceof Number) {
                double price = ((Number) course.get("price")).doubleValue();
                min = min == none ? price : Math.min(min, price);
            }
        }
        return min;
    }

    /** The rows of a table that belong to the institution (their insId, compared as text). */
    private static List<Map<String, Object>> rowsOf(String name, Object insId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (table(name)) {
            for (Map<String, Object> row : table(name)) {
                if (same(row.get("insId"), insId)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static boolean has(String name, Predicate<Map<String, Object>> test) {
        synchronized (table(name)) {
            return table(name).stream().anyMatch(test);
        }
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    /** A coordinate as the app reads decimals (the app sends them as text). */
    private static Double decimal(Object value) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return null;
        }
        return Double.valueOf(String.valueOf(value));
    }

    /** Metres between two points on the earth. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
