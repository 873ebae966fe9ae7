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

/**
 * Routes of the server stand-in (see FamilyServer) for the teachers: the paged and filtered list,
 * the detail with its teaching shows, the profile update, the verification (submit and view), the
 * teaching shows (list and add) and the delete.
 * A teacher is a row of "teachers" (teacherId, userId, insId, the profile fields, isAuthen,
 * isGoldTeacher, latitude/longitude), written by the user and institution routes; "teacherShows"
 * holds showId, teacherId, teacherName, title, description, state, createDate and urls (the
 * picture paths); "teacherAuthens" holds imageId, teacherId, image_path, imageType and state.
 * A teacher teaches a subject when one of its courses ("courses", teacherId) has that subjectCode.
 * An empty page answers "000001" (数据为空), which the list screens show as their empty state.
 */
class TeacherRoutes {

    /** The position that a "nearby" filter measures from when the request names none: the app's own default. */
    static final double DEFAULT_LATITUDE = 26.60226;
    static final double DEFAULT_LONGITUDE = 106.651003;

    static void register() {
        // currentPage, maxResult and at most one filter: subjectCode, isAuthen, area (region code),
        // nearby (radius in metres), a level code (hottest, high_good_reputation, lower_price,
        // high_price) under its own name, or ins_teacher with insId (the teachers of an institution)
        route("/teacher_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (table("teachers")) {
                for (Map<String, Object> teacher : table("teachers")) {
                    if (matches(teacher, req)) {
                        rows.add(teacher);
                    }
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> t) -> (Integer) t.get("teacherId")).reversed());
            String level = levelCode(req);
            if (level != null) {
                rows.sort(levelOrder(level));
            }
            return pageReply(req, rows, "teachers", "数据为空");
        });
        // teacherBean: the teacher and its teaching shows (pictures as styles[].url)
        route("/teacher_detail", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            if (teacher == null) {
                return fail("000001", "该教师不存在");
            }
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> show : showsOf(teacher.get("teacherId"))) {
                shows.add(withStyles(show));
            }
            return ok(map("teacherBean", map("teacher", teacher, "shows", shows)));
        });
        route("/teacher_update", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            if (teacher == null) {
                return fail("000001", "该教师不存在");
            }
            // the teacher's own edit and the institution's edit of its teacher send different fields
            for (String key : new String[] {"headImage", "headName", "teacherName", "telephone", "degrees", "school", "major",
                    "schoolAge", "sex", "teacherType", "coachType", "gradutime", "region_code", "address", "summary", "detail"}) {
                if (req.containsKey(key)) {
                    teacher.put(key, req.get(key));
                }
            }
            Map<String, Object> user = find("users", "userId", teacher.get("userId"));
            if (user != null) {
                user.put("userName", teacher.get("teacherName"));
                user.put("headImage", teacher.get("headImage"));
                user.put("sex", teacher.get("sex"));
                user.put("region_code", teacher.get("region_code"));
                user.put("address", teacher.get("address"));
            }
            return ok(map("teacher", teacher));
        });
        // teacherName, IdCard, telephone, teacherId, images [{image_path, imageType}]; a new
        // submission replaces the pictures of the last one
        route("/teacher_authen", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            if (teacher == null) {
                return fail("000001", "该教师不存在");
            }
            teacher.put("teacherName", req.get("teacherName"));
            teacher.put("idCard", req.get("IdCard"));   // the name that the login reads
            teacher.put("telephone", req.get("telephone"));
            teacher.put("isAuthen", "1");
            List<Map<String, Object>> authens = table("teacherAuthens");
            synchronized (authens) {
                authens.removeIf(row -> same(row.get("teacherId"), teacher.get("teacherId")));
                Object images = req.get("images");
                if (images instanceof List) {
                    for (Object image : (List<?>) images) {
                        Map<?, ?> m = (Map<?, ?>) image;
                        authens.add(map("imageId", nextId("teacherAuthens", "imageId"), "teacherId", teacher.get("teacherId"),
                                "image_path", m.get("image_path"), "imageType", m.get("imageType"), "state", "1"));
                    }
                }
            }
            return ok(map("teacherAuthens", authensOf(teacher.get("teacherId"))));
        });
        route("/teacher_getAuthen", req -> {
            List<Map<String, Object>> authens = authensOf(req.get("teacherId"));
            if (authens.isEmpty()) {
                return fail("000001", "数据为空");
            }
            return ok(map("teacherAuthens", authens));
        });
        // currentPage, maxResult, teacherId
        route("/teacher_select_teachingshow", req -> {
            List<Map<String, Object>> shows = new ArrayList<>();
            for (Map<String, Object> show : showsOf(req.get("teacherId"))) {
                shows.add(withStyles(show));
            }
            return pageReply(req, shows, "teacherShows", "数据为空");
        });
        // title, description, teacherId, images (the uploaded paths); the reply holds the new show
        route("/teacher_add_teachingshow", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            if (teacher == null) {
                return fail("000001", "该教师不存在");
            }
            List<Object> urls = new ArrayList<>();
            if (req.get("images") instanceof List) {
                urls.addAll((List<?>) req.get("images"));
            }
            Map<String, Object> show;
            synchronized (table("teacherShows")) {
                show = map("showId", nextId("teacherShows", "showId"), "teacherId", teacher.get("teacherId"),
                        "teacherName", teacher.get("teacherName"), "title", req.get("title"),
                        "description", req.get("description"), "state", "1", "createDate", now(), "urls", urls);
                table("teacherShows").add(show);
            }
            return ok(map("teacherShows", show));
        });
        route("/teacher_delete", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            if (teacher == null) {
                return fail("000001", "该教师不存在");
            }
            table("teachers").remove(teacher);
            table("teacherShows").removeIf(row -> same(row.get("teacherId"), teacher.get("teacherId")));
            table("teacherAuthens").removeIf(row -> same(row.get("teacherId"), teacher.get("teacherId")));
            Map<String, Object> reply = ok(map());
            reply.put("message", "删除成功");
            return reply;
        });
    }

    private static boolean matches(Map<String, Object> teacher, Map<String, Object> req) {
        if (Boolean.TRUE.equals(req.get("ins_teacher")) && !same(teacher.get("insId"), req.get("insId"))) {
            return false;
        }
        if (req.get("subjectCode") != null && !teaches(teacher.get("teacherId"), req.get("subjectCode"))) {
            return false;
        }
        if (req.get("isAuthen") != null && !req.get("isAuthen").equals(teacher.get("isAuthen") == null ? "0" : teacher.get("isAuthen"))) {
            return false;
        }
        if (req.get("area") != null && !inArea(teacher.get("region_code"), req.get("area"))) {
            return false;
        }
        if (req.get("nearby") != null) {
            return within(teacher, req, Double.parseDouble(String.valueOf(req.get("nearby"))));
        }
        return true;
    }

    private static boolean teaches(Object teacherId, Object subjectCode) {
        synchronized (table("courses")) {
            for (Map<String, Object> course : table("courses")) {
                if (same(course.get("teacherId"), teacherId) && subjectCode.equals(course.get("subjectCode"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a region lies in the area of the menu: the area is a district, or a city (code ending
     * in 00, offered when the city has no districts) whose districts share its first four digits.
     */
    static boolean inArea(Object regionCode, Object area) {
        if (regionCode == null || area == null) {
            return false;
        }
        String region = String.valueOf(regionCode);
        String code = String.valueOf(area);
        return region.equals(code) || code.length() == 6 && code.endsWith("00") && region.startsWith(code.substring(0, 4));
    }

    /** Whether a row with latitude/longitude lies within the radius (metres) of the request's position. */
    static boolean within(Map<String, Object> row, Map<String, Object> req, double metres) {
        if (!(row.get("latitude") instanceof Number) || !(row.get("longitude") instanceof Number)) {
            return false;
        }
        double lat = req.get("latitude") != null ? Double.parseDouble(String.valueOf(req.get("latitude"))) : DEFAULT_LATITUDE;
        double lon = req.get("longitude") != null ? Double.parseDouble(String.valueOf(req.get("longitude"))) : DEFAULT_LONGITUDE;
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(((Number) row.get("latitude")).doubleValue());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(((Number) row.get("longitude")).doubleValue() - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) <= metres;
    }

    /** The level code of a request: the app sends it as a key whose value is the code itself. */
    static String levelCode(Map<String, Object> req) {
        for (String code : new String[] {"hottest", "high_good_reputation", "lower_price", "high_price"}) {
            if (code.equals(req.get(code))) {
                return code;
            }
        }
        return null;
    }

    /** Teachers by level: their page views, gold and verified first, or their lowest class fee. */
    private static Comparator<Map<String, Object>> levelOrder(String level) {
        switch (level) {
            case "hottest":
                return Comparator.comparing((Map<String, Object> t) -> pageViews(t.get("teacherId"))).reversed();
            case "high_good_reputation":
                return Comparator.comparing((Map<String, Object> t) -> ("1".equals(t.get("isGoldTeacher")) ? 2 : 0)
                        + ("1".equals(t.get("isAuthen")) ? 1 : 0)).reversed();
            case "lower_price":
                return Comparator.comparing((Map<String, Object> t) -> lowestFee(t.get("teacherId")));
            default:
                return Comparator.comparing((Map<String, Object> t) -> lowestFee(t.get("teacherId"))).reversed();
        }
    }

    /** The page views of a teacher's detail (the counter that the detail screen reports, source type "3"). */
    private static int pageViews(Object teacherId) {
        synchronized (table("counters")) {
            for (Map<String, Object> row : table("counters")) {
                if ("3".equals(String.valueOf(row.get("sourceType"))) && same(row.get("sourceId"), teacherId)) {
                    return number(row.get("pv"));
                }
            }
        }
        return 0;
    }

    private static double lowestFee(Object teacherId) {
        double lowest = Double.MAX_VALUE;
        synchronized (table("courses")) {
            for (Map<String, Object> course : table("courses")) {
                if (same(course.get("teacherId"), teacherId) && course.get("class_fees") instanceof Number) {
                    lowest = Math.min(lowest, ((Number) course.get("class_fees")).doubleValue());
                }
            }
        }
        return lowest;
    }

    private static List<Map<String, Object>> showsOf(Object teacherId) {
        List<Map<String, Object>> shows = new ArrayList<>();
        synchronized (table("teacherShows")) {
            for (Map<String, Object> show : table("teacherShows")) {
                if (same(show.get("teacherId"), teacherId)) {
                    shows.add(show);
                }
            }
        }
        shows.sort(Comparator.comparing((Map<String, Object> s) -> (Integer) s.get("showId")).reversed());
        return shows;
    }

    /** A show as the lists give it: its pictures as styles [{url}]. */
    private static Map<String, Object> withStyles(Map<String, Object> show) {
        Map<String, Object> shown = new LinkedHashMap<>(show);
        List<Map<String, Object>> styles = new ArrayList<>();
        for (Object url : (List<?>) show.get("urls")) {
            styles.add(map("url", url));
        }
        shown.remove("urls");
        shown.put("styles", styles);
        return shown;
    }

    private static List<Map<String, Object>> authensOf(Object teacherId) {
        List<Map<String, Object>> authens = new ArrayList<>();
        synchronized (table("teacherAuthens")) {
            for (Map<String, Object> row : table("teacherAuthens")) {
                if (same(row.get("teacherId"), teacherId)) {
                    authens.add(row);
                }
            }
        }
        return authens;
    }

    /** Ids compared as text (the app sends them as text, the tables hold numbers). */
    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
