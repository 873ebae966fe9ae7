/*
 * Stores and reads lists of app records in per-type cache objects, with one static put/get pair
 * for each record kind. Each method builds a fresh cache object from a name string and the
 * Context, so a put and its get meet only because they build the same name and use the same key.
 * Some pairs put an id into the cache name, for example teacherId + "_teacher"; others use a fixed
 * name and pass the id as the key. Every put calls clear() on its cache before put(), and every
 * get casts the stored Object back to a typed List.
 */
package cn.evvarix.family.common.utils;

import android.content.Context;

import cn.evvarix.family.active.hopeStar.bean.Apply;
import cn.evvarix.family.active.hopeStar.bean.CompetitionDynamic;
import cn.evvarix.family.active.hopeStar.bean.CompetitionNotice;
import cn.evvarix.family.active.hopeStar.bean.Project;
import cn.evvarix.family.active.hopeStar.cache.ApplyCache;
import cn.evvarix.family.active.hopeStar.cache.CompetitionDynamicCache;
import cn.evvarix.family.active.hopeStar.cache.CompetitionNoticeCache;
import cn.evvarix.family.active.hopeStar.cache.ProjectCache;
import cn.evvarix.family.course.bean.Course;
import cn.evvarix.family.course.bean.CourseTable;
import cn.evvarix.family.course.cache.CourseCache;
import cn.evvarix.family.course.cache.CourseTableCache;
import cn.evvarix.family.institution.bean.Institution;
import cn.evvarix.family.institution.bean.InstitutionAuthen;
import cn.evvarix.family.institution.bean.InstitutionShow;
import cn.evvarix.family.institution.cache.InstitutionAuthenCache;
import cn.evvarix.family.institution.cache.InstitutionCache;
import cn.evvarix.family.institution.cache.InstitutionShowCache;
import cn.evvarix.family.nearby.bean.NearbyInfo;
import cn.evvarix.family.nearby.cache.NearbyInfoCache;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.cache.OrderCache;
import cn.evvarix.family.statistice.bean.Collect;
import cn.evvarix.family.statistice.cache.CollectCache;
import cn.evvarix.family.teacher.bean.Teacher;
import cn.evvarix.family.teacher.bean.TeacherAuthen;
import cn.evvarix.family.teacher.bean.TeacherShow;
import cn.evvarix.family.teacher.cache.TeacherAuthenCache;
import cn.evvarix.family.teacher.cache.TeacherCache;
import cn.evvarix.family.teacher.cache.TeacherShowCache;

import java.util.List;

public class CacheUtils {
    // teacher
    @SuppressWarnings("unused")
    public static void putTeacher(String teacherId, List<Teacher> infos,
                                  Context context) {
        // The cache name and the key both come from teacherId: id "t7" writes under name
        // "t7_teacher" and key "t7". A null id becomes the text "null" through string
        // concatenation, giving "null_teacher".
        TeacherCache teacherCache = new TeacherCache(teacherId + "_teacher",
                context);
        // clear() is called before put(), the same order every writer in this class uses.
        teacherCache.clear();
        teacherCache.put(teacherId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Teacher> getTeacher(String teacherId, Context context) {
        TeacherCache teacherCache = new TeacherCache(teacherId + "_teacher",
                context);
        // Must rebuild exactly the name putTeacher used, or it reads a different cache. The cast
        // checks only that the value is a List, so its elements are not type-checked here, and a
        // null from get is returned as null.
        List<Teacher> list = (List<Teacher>) teacherCache.get(teacherId);
        return list;
    }

    @SuppressWarnings("unused")
    public static void putTeachers(List<Teacher> infos, Context context) {
        // A fixed cache name "teacher_info" with a fixed key "teacher_list" gives one app-wide
        // teacher list, unlike putTeacher, which keys by id.
        TeacherCache teacherCache = new TeacherCache("teacher_info", context);
        teacherCache.clear();
        teacherCache.put("teacher_list", infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Teacher> getTeachers(Context context) {
        TeacherCache teacherCache = new TeacherCache("teacher_info", context);
        // Reads the list putTeachers wrote; both sides must agree on "teacher_info" and
        // "teacher_list".
        List<Teacher> list = (List<Teacher>) teacherCache.get("teacher_list");
        return list;
    }

    @SuppressWarnings("unused")
    public static void putTeachersOfIns(String insId, List<Teacher> infos, Context context) {
        // One shared "ins_teacher" cache is keyed by insId, so the institution id selects the
        // entry instead of the cache name.
        TeacherCache teacherCache = new TeacherCache("ins_teacher", context);
        teacherCache.clear();
        teacherCache.put(insId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Teacher> getTeachersOfIns(String insId, Context context) {
        TeacherCache teacherCache = new TeacherCache("ins_teacher", context);
        List<Teacher> list = (List<Teacher>) teacherCache.get(insId);
        return list;
    }

    // course
    @SuppressWarnings("unchecked")
    public static List<Course> getCourses(Context context) {
        // Uses the same "course_info" cache as the id and type-code variants below; only the key
        // "course_list" separates the full list from their entries.
        CourseCache courseCache = new CourseCache("course_info", context);
        List<Course> list = (List<Course>) courseCache.get("course_list");
        return list;
    }

    @SuppressWarnings("unused")
    public static void putCourses(List<Course> infos, Context context) {
        CourseCache courseCache = new CourseCache("course_info", context);
        courseCache.clear();
        courseCache.put("course_list", infos);
    }

    @SuppressWarnings("unused")
    public static void putCourses(String id, List<Course> infos,
                                  Context context) {
        // This overload stores under a caller-chosen id instead of "course_list". All three course
        // writers call clear() on the same "course_info" cache before storing, so what the course
        // getters find under a key depends on which writer ran last.
        CourseCache courseCache = new CourseCache("course_info", context);
        courseCache.clear();
        courseCache.put(id, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Course> getCourses(String id, Context context) {
        CourseCache courseCache = new CourseCache("course_info", context);
        List<Course> list = (List<Course>) courseCache.get(id);
        return list;
    }

    @SuppressWarnings("unused")
    public static void putCourseByTypeCode(String typeCode, List<Course> infos, Context context) {
        // Type codes and course ids share one key space in "course_info", so a type code equal to
        // an id, or to "course_list", addresses the same entry.
        CourseCache courseCache = new CourseCache("course_info", context);
        courseCache.clear();
        courseCache.put(typeCode, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Course> getCourseByTypeCode(String typeCode, Context context) {
        CourseCache courseCache = new CourseCache("course_info", context);
        List<Course> list = (List<Course>) courseCache.get(typeCode);
        return list;
    }

    // course Table

    @SuppressWarnings("unused")
    public static void putTables(String courseId, List<CourseTable> infos,
                                 Context context) {
        // Keyed by courseId in the fixed "courseTable_info" cache; getTables builds the same name,
        // in a local called courseCache.
        CourseTableCache courseTableCache = new CourseTableCache(
                "courseTable_info", context);
        courseTableCache.clear();
        courseTableCache.put(courseId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<CourseTable> getTables(String courseId, Context context) {
        CourseTableCache courseCache = new CourseTableCache("courseTable_info",
                context);
        List<CourseTable> list = (List<CourseTable>) courseCache.get(courseId);
        return list;
    }

    // institution

    @SuppressWarnings("unchecked")
    public static List<Institution> getInstitution(String insId, Context context) {
        // The per-institution cache name insId + "_institution" is also the key and must match
        // putInstitution below. The list of all institutions lives under the separate name
        // "institution_info".
        InstitutionCache insCache = new InstitutionCache(insId + "_institution", context);
        List<Institution> list = (List<Institution>) insCache.get(insId);
        return list;
    }

    @SuppressWarnings("unused")
    public static void putInstitution(String insId, List<Institution> infos, Context context) {
        InstitutionCache insCache = new InstitutionCache(insId + "_institution",
                context);
        // Because the name includes insId, lists for different institutions are written to
        // differently named caches.
        insCache.clear();
        insCache.put(insId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Institution> getInstitutions(Context context) {
        InstitutionCache insCache = new InstitutionCache("institution_info",
                context);
        List<Institution> list = (List<Institution>) insCache.get("institution_list");
        return list;
    }

    @SuppressWarnings("unused")
    public static void putInstitutions(List<Institution> infos, Context context) {
        InstitutionCache insCache = new InstitutionCache("institution_info", context);
        insCache.clear();
        insCache.put("institution_list", infos);
    }

    // institutionAuthen
    @SuppressWarnings("unused")
    public static void putInstitutionAuthens(String insId, List<InstitutionAuthen> infos
            , Context context) {
        // Uses the fixed name "institutionAuthen_info" with insId as the key, mirrored by
        // getInstitutionAuthens.
        InstitutionAuthenCache insAuCache = new InstitutionAuthenCache(
                "institutionAuthen_info", context);
        insAuCache.clear();
        insAuCache.put(insId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<InstitutionAuthen> getInstitutionAuthens(String insId, Context context) {
        InstitutionAuthenCache insAuCache = new InstitutionAuthenCache(
                "institutionAuthen_info", context);
        List<InstitutionAuthen> list = (List<InstitutionAuthen>) insAuCache.get(insId);
        return list;
    }

    // teacheAuthen
    @SuppressWarnings("unused")
    public static void putTeacherAuthens(String teacherId, List<TeacherAuthen> infos,
                                         Context context) {
        // Keyed by teacherId inside the fixed "teacherAuthen_info" cache; getTeacherAuthens must
        // pass the same id.
        TeacherAuthenCache taCache = new TeacherAuthenCache("teacherAuthen_info", context);
        taCache.clear();
        taCache.put(teacherId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<TeacherAuthen> getTeacherAuthens(String teacherId, Context context) {
        TeacherAuthenCache taCache = new TeacherAuthenCache("teacherAuthen_info", context);
        List<TeacherAuthen> list = (List<TeacherAuthen>) taCache.get(teacherId);
        return list;
    }
    // teacheShow

    @SuppressWarnings("unused")
    public static void putTeacherShows(String teacherId, List<TeacherShow> infos, Context context) {
        // The local name taCache is the same one the authen methods use, but this is the
        // "teacherShow_info" cache, separate from "teacherAuthen_info".
        TeacherShowCache taCache = new TeacherShowCache("teacherShow_info", context);
        taCache.clear();
        taCache.put(teacherId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<TeacherShow> getTeacherShows(String teacherId, Context context) {
        TeacherShowCache taCache = new TeacherShowCache("teacherShow_info", context);
        List<TeacherShow> list = (List<TeacherShow>) taCache.get(teacherId);
        return list;
    }

    // institutionShow

    @SuppressWarnings("unused")
    public static void putInstitutionShows(String insId, List<InstitutionShow> infos,
                                           Context context) {
        InstitutionShowCache insCache = new InstitutionShowCache("institutionShow_info",
                context);
        insCache.clear();
        insCache.put(insId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<InstitutionShow> getInstitutionShows(String insId, Context context) {
        InstitutionShowCache insCache = new InstitutionShowCache("institutionShow_info", context);
        List<InstitutionShow> list = (List<InstitutionShow>) insCache.get(insId);
        return list;
    }

    // nearbyInfo

    @SuppressWarnings("unused")
    public static void putNearbyInfos(String userType, List<NearbyInfo> infos, Context context) {
        // Keyed by userType, not by a user id, in the fixed "nearby_info" cache.
        NearbyInfoCache infoCache = new NearbyInfoCache("nearby_info", context);
        infoCache.clear();
        infoCache.put(userType, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<NearbyInfo> getNearbyInfos(String userType, Context context) {
        NearbyInfoCache infoCache = new NearbyInfoCache("nearby_info", context);
        List<NearbyInfo> list = (List<NearbyInfo>) infoCache.get(userType);
        return list;
    }

    // order

    @SuppressWarnings("unused")
    public static void putOrders(String userId, List<Order> infos, Context context) {
        // Orders are keyed by userId inside one shared "order_info" cache.
        OrderCache orderCache = new OrderCache("order_info", context);
        orderCache.clear();
        orderCache.put(userId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Order> getOrders(String userId, Context context) {
        OrderCache orderCache = new OrderCache("order_info", context);
        List<Order> list = (List<Order>) orderCache.get(userId);
        return list;
    }

    // collect

    @SuppressWarnings("unused")
    public static void putCollects(String userId, List<Collect> infos, Context context) {
        // As in putTeacher, userId goes into both the cache name and the key: "u1" gives name
        // "u1_collect" and key "u1".
        CollectCache collectCache = new CollectCache(userId + "_collect", context);
        collectCache.clear();
        collectCache.put(userId, infos);
    }

    @SuppressWarnings("unchecked")
    public static List<Collect> getCollects(String userId, Context context) {
        CollectCache collectCache = new CollectCache(userId + "_collect", context);
        List<Collect> list = (List<Collect>) collectCache.get(userId);
        return list;
    }

    // hopestar_project 项目缓存

    @SuppressWarnings("unchecked")
    public static List<Project> getProjects(Context context) {
        // A single project list under the fixed name "project_info" and key "project_list";
        // getProjects and putProjects must keep these two strings identical.
        ProjectCache projectCache = new ProjectCache("project_info", context);
        List<Project> list = (List<Project>) projectCache.get("project_list");
        return list;
    }

    @SuppressWarnings("unused")
    public static void putProjects(List<Project> infos, Context context) {
        ProjectCache projectCache = new ProjectCache("project_info", context);
        projectCache.clear();
        projectCache.put("project_list", infos);
    }

    // hopestar_applyment 报名缓存

    @SuppressWarnings("unchecked")
    public static List<Apply> getApplyInfo(String userId, Context context) {
        // Here the raw userId alone is the cache name, with no suffix, and it is also the key;
        // getApplyInfo and putApplyInfo both build it that way.
        ApplyCache applyCache = new ApplyCache(userId, context);
        List<Apply> list = (List<Apply>) applyCache.get(userId);
        return list;
    }

    @SuppressWarnings("unused")
    public static void putApplyInfo(String userId, List<Apply> infos, Context context) {
        ApplyCache applyCache = new ApplyCache(userId, context);
        applyCache.clear();
        applyCache.put(userId, infos);
    }

    // hopestar_dynamic 赛事动态缓存

    @SuppressWarnings("unused")
    public static void putHopeStarDynamics(List<CompetitionDynamic> infos, Context context) {
        // Uses the fixed name "hopestar_dynamic_info" and key "hopestar_dynamic_list"; the getter
        // below repeats both literals.
        CompetitionDynamicCache dynamicCache = new CompetitionDynamicCache("hopestar_dynamic_info", context);
        dynamicCache.clear();
        dynamicCache.put("hopestar_dynamic_list", infos);
    }

    @SuppressWarnings("unchecked")
    public static List<CompetitionDynamic> getHopeStarDynamics(Context context) {
        CompetitionDynamicCache dynamicCache = new CompetitionDynamicCache("hopestar_dynamic_info", context);
        // A stored value that is not a List fails with ClassCastException at this cast.
        List<CompetitionDynamic> list = (List<CompetitionDynamic>) dynamicCache.get("hopestar_dynamic_list");
        return list;
    }

    // hopestar_notice 赛事通知

    @SuppressWarnings("unused")
    public static void putHopeStarNotice(List<CompetitionNotice> infos, Context context) {
        // The notice list is written under "hopestar_notice_info" with key "hopestar_notice_list",
        // and getHopeStarNotices reads the same pair.
        CompetitionNoticeCache noticeCache = new CompetitionNoticeCache("hopestar_notice_info", context);
        noticeCache.clear();
        noticeCache.put("hopestar_notice_list", infos);
    }

    @SuppressWarnings("unchecked")
    public static List<CompetitionNotice> getHopeStarNotices(Context context) {
        CompetitionNoticeCache noticeCache = new CompetitionNoticeCache("hopestar_notice_info", context);
        List<CompetitionNotice> list = (List<CompetitionNotice>) noticeCache.get("hopestar_notice_list");
        return list;
    }

}
