package cn.evvarix.server;

import static cn.evvarix.server.FamilyServer.fail;
import static cn.evvarix.server.FamilyServer.find;
import static cn.evvarix.server.FamilyServer.map;
import static cn.evvarix.server.FamilyServer.nextId;
import static cn.evvarix.server.FamilyServer.ok;
import static cn.evvarix.server.FamilyServer.pageReply;
import static cn.evvarix.server.FamilyServer.route;
import static cn.evvarix.server.FamilyServer.table;
import static cn.evvarix.server.TeacherRoutes.inArea;
import static cn.evvarix.server.TeacherRoutes.levelCode;
import static cn.evvarix.server.TeacherRoutes.now;
import static cn.evvarix.server.TeacherRoutes.number;
import static cn.evvarix.server.TeacherRoutes.same;
import static cn.evvarix.server.TeacherRoutes.within;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Routes of the server stand-in (see FamilyServer) for the courses: the paged lists (all, by
 * subject, region, level, teaching type, distance, teacher and institution), the add with its
 * timetable, and the timetable of a course.
 * A course is a row of "courses" (courseId, source "0" teacher / "1" institution, teacherId,
 * teacherName, insId, insName, typeCode, subjectCode, subjectName, courseName, head_image,
 * class_fees, price, ori_price, totalClassHour, start_time, beginclass_num, is_listening, summary,
 * detail, state, consult_num, enroll_num, createDate); its region and position are those of its
 * teacher or institution. A timetable slot is a row of "courseTables" (tableId, courseId, week,
 * weekNo, schooltime, schooltimeNo, courseName, teacherName).
 * An empty page answers "000001" (数据为空), which the list screens show as their empty state.
 */
class CourseRoutes {

    static void register() {
        route("/course_list", req -> list(req, course -> true));
        route("/course_list_subjectCode", req -> list(req, course -> same(course.get("subjectCode"), req.get("subjectCode"))));
        route("/course_list_regionCode", req -> list(req, course -> {
            Map<String, Object> owner = owner(course);
            return owner != null && inArea(owner.get("region_code"), req.get("region_code"));
        }));
        route("/course_list_teachingType", req -> list(req, course -> same(course.get("typeCode"), req.get("typeCode"))));
        route("/course_list_distance", req -> list(req, course -> {
            Map<String, Object> owner = owner(course);
            return owner != null && within(owner, req, Double.parseDouble(String.valueOf(req.get("distance"))));
        }));
        route("/course_list_level", req -> list(req, course -> true));
        route("/course_list_teacherId", req -> list(req, course -> same(course.get("teacherId"), req.get("teacherId"))));
        route("/course_list_InsId", req -> list(req, course -> same(course.get("insId"), req.get("insId"))));
        // the add-course form (teacher: classFees; institution: price, ori_price, totalClassHour,
        // start_time, beginclass_num, teacher_name) and selectedTable, the chosen timetable slots
        route("/course_add", req -> {
            Map<String, Object> teacher = find("teachers", "teacherId", req.get("teacherId"));
            Map<String, Object> ins = find("institutions", "insId", req.get("insId"));
            if ("0".equals(req.get("source")) ? teacher == null : ins == null) {
                return fail("000003", "app传递参数不正确");
            }
            Map<String, Object> course;
            synchronized (table("courses")) {
                course = map("courseId", nextId("courses", "courseId"), "source", req.get("source"),
                        "teacherId", teacher == null ? null : teacher.get("teacherId"),
                        "teacherName", teacher != null ? teacher.get("teacherName") : req.get("teacher_name"),
                        "insId", ins == null ? null : ins.get("insId"), "insName", ins == null ? null : ins.get("insName"),
                        "typeCode", req.get("typeCode"), "subjectCode", req.get("subjectCode"),
                        "subjectName", req.get("subjectName"), "courseName", req.get("courseName"),
                        "head_image", req.get("head_image"), "class_fees", decimal(req.get("classFees")),
                        "price", decimal(req.get("price")), "ori_price", decimal(req.get("ori_price")),
                        "totalClassHour", whole(req.get("totalClassHour")), "start_time", req.get("start_time"),
                        "beginclass_num", req.get("beginclass_num"), "is_listening", req.get("is_listening"),
                        "summary", req.get("summary"), "detail", req.get("detail"), "state", "1",
                        "consult_num", 0, "enroll_num", 0, "createDate", now());
                table("courses").add(course);
            }
            if (req.get("selectedTable") instanceof List) {
                synchronized (table("courseTables")) {
                    for (Object slot : (List<?>) req.get("selectedTable")) {
                        Map<?, ?> s = (Map<?, ?>) slot;
                        table("courseTables").add(map("tableId", nextId("courseTables", "tableId"),
                                "courseId", course.get("courseId"), "week", s.get("week"), "weekNo", s.get("weekNo"),
                                "schooltime", s.get("schooltime"), "schooltimeNo", s.get("schooltimeNo"),
                                "courseName", course.get("courseName"), "teacherName", course.get("teacherName")));
                    }
                }
            }
            return ok(map("course", course));
        });
        route("/course_table_list", req -> {
            List<Map<String, Object>> tables = new ArrayList<>();
            synchronized (table("courseTables")) {
                for (Map<String, Object> row : table("courseTables")) {
                    if (same(row.get("courseId"), req.get("courseId"))) {
                        tables.add(row);
                    }
                }
            }
            if (tables.isEmpty()) {
                return fail("000001", "数据为空");
            }
            return ok(map("courseTables", tables));
        });
    }

    /** The courses that pass the filter, newest first or in the order of the level code, one page of them. */
    private static Map<String, Object> list(Map<String, Object> req, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (table("courses")) {
            for (Map<String, Object> course : table("courses")) {
                if (filter.test(course)) {
                    rows.add(course);
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> (Integer) c.get("courseId")).reversed());
        String level = levelCode(req);
        if (level != null) {
            rows.sort(levelOrder(level));
        }
        return pageReply(req, rows, "courses", "数据为空");
    }

    /** Courses by level: consults and enrolments, enrolments, or the fee (class fee of a teacher, price of an institution). */
    private static Comparator<Map<String, Object>> levelOrder(String level) {
        switch (level) {
            case "hottest":
                return Comparator.comparing((Map<String, Object> c) -> number(c.get("consult_num")) + number(c.get("enroll_num"))).reversed();
            case "high_good_reputation":
                return Comparator.comparing((Map<String, Object> c) -> number(c.get("enroll_num"))).reversed();
            case "lower_price":
                return Comparator.comparing(CourseRoutes::fee);
            default:
                return Comparator.comparing(CourseRoutes::fee).reversed();
        }
    }

    private static double fee(Map<String, Object> course) {
        Object fee = "0".equals(course.get("source")) ? course.get("class_fees") : course.get("price");
        return fee instanceof Number ? ((Number) fee).doubleValue() : 0;
    }

    /** The teacher of a teacher's course, the institution of an institution's course. */
    private static Map<String, Object> owner(Map<String, Object> course) {
        return "0".equals(course.get("source")) ? find("teachers", "teacherId", course.get("teacherId"))
                : find("institutions", "insId", course.get("insId"));
    }

    /** A decimal as the app reads it (Double); the app sends the form's text. */
    private static Double decimal(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return null;
        }
        return Double.valueOf(String.valueOf(value).trim());
    }

    private static Integer whole(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return null;
        }
        return Integer.valueOf(String.valueOf(value).trim());
    }
}
