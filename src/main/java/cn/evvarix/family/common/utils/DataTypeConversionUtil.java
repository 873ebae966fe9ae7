/*
 * Turns numeric code strings from records into Chinese display labels, maps hope-star group codes
 * to group constants, and maps those constants to labels. Most methods share one pattern: start
 * from 9999, parse the text with Integer.valueOf only when StringUtils.isNotEmpty accepts it, then
 * switch, with any unmatched value, including the untouched 9999, returning the unknown label.
 * applyGroupShow instead compares whole strings, so it can take the output of applyGroup directly.
 */
package cn.evvarix.family.common.utils;

public class DataTypeConversionUtil {
    /**
     * 性别转换
     */
    public static String sex(String sex){
        // 9999 matches no case, so input that StringUtils.isNotEmpty rejects ends in the default
        // branch. Text that is not a whole number, such as "1.0" or "abc", makes Integer.valueOf
        // throw NumberFormatException instead.
        int data = 9999;
        if(StringUtils.isNotEmpty(sex)){
            data = Integer.valueOf(sex);
        }
        // 0 is male and 1 is female; "2" parses but falls through to unknown.
        switch (data) {
            case 0:
                return "男";
            case 1:
                return "女";
            default:
                return "未知";
        }
    }

    /**
     * 学历转换
     */
    public static String degrees(String degree){
        int data = 9999;
        if(StringUtils.isNotEmpty(degree)){
            data = Integer.valueOf(degree);
        }
        // Codes run from 1 (postdoctoral) down to 7 (other); 0, and 8 or above, give unknown.
        switch (data){
            case 1:
                return "博士后";
            case 2:
                return "博士";
            case 3:
                return "硕士";
            case 4:
                return "本科";
            case 5:
                return "专科";
            case 6:
                return "高中";
            case 7:
                return "其他";
            default:
                return "未知";
        }
    }

    /**
     * 机构类型转换
     */
    public static String insType(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // 0 is a private enterprise and 1 a state-owned one.
        switch (data){
            case 0:
                return "私营企业";
            case 1:
                return "国营企业";
            default:
                return "未知";
        }
    }

    /**
     * 辅导类型转换
     */
    public static String coachType(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // 0 is classroom tutoring and 1 is tutoring at home.
        switch (data){
            case 0:
                return "教室辅导";
            case 1:
                return "上门辅导";
            default:
                return "未知";
        }
    }

    /**
     * 教龄转换
     */
    public static String schoolAge(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // Only 1 through 10 years have labels; "11" parses to 11 and returns unknown.
        switch (data){
            case 1:
                return "1年";
            case 2:
                return "2年";
            case 3:
                return "3年";
            case 4:
                return "4年";
            case 5:
                return "5年";
            case 6:
                return "6年";
            case 7:
                return "7年";
            case 8:
                return "8年";
            case 9:
                return "9年";
            case 10:
                return "10年";
            default:
                return "未知";
        }
    }

    /**
     * 老师类型转换
     */
    public static String teacherType(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // 0 is a serving teacher, 1 a full-time tutor, 2 a university-student tutor and 3 an
        // institution teacher.
        switch (data){
            case 0:
                return "在职教师";
            case 1:
                return "专职教师（从事家教的教师）";
            case 2:
                return "大学生家教";
            case 3:
                return "机构教师";
            default:
                return "未知";
        }
    }

    /**
     * 是否认证
     */
    public static String isAuthen(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // 0 is not certified, 1 certified and 2 under review.
        switch (data){
            case 0:
                return "未认证";
            case 1:
                return "已认证";
            case 2:
                return "审核中";
            default:
                return "未知";
        }
    }

    /**
     * 是否金牌
     */
    public static String isGoldMedal(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // Here 0 means no and 1 means yes.
        switch (data){
            case 0:
                return "否";
            case 1:
                return "是";
            default:
                return "未知";
        }
    }

    /**
     * 是否
     */
    public static String isYesNo(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // Unlike isGoldMedal, this scale uses 1 for yes and 2 for no, so 0 gives unknown.
        switch (data){
            case 1:
                return "是";
            case 2:
                return "否";
            default:
                return "未知";
        }
    }

    /**
     * 希望之星组别 显示
     */
    public static String applyGroupShow(String group){
        // Compares the whole string against each group constant in turn. A null group throws
        // NullPointerException on the first equals, and any unmatched string, including the
        // unknown label applyGroup returns, gives unknown. Example: applyGroup("2") gives
        // LOW_PRIMARY_SCHOOL, which this maps to the grades 1-3 label.
        return group.equals("CHILD_GROUP") ? "幼儿组" : group.equals("LOW_PRIMARY_SCHOOL") ? "小低组(1-3年级)" : group.equals("HIGH_PRIMARY_SCHOOL") ? "小高组(4-6年级)"
                : group.equals("MIDDLE_SCHOOL") ? "初中组" : group.equals("HIGH_SCHOOL") ? "高中组" : group.equals("UNIVERSITY_SCHOOL") ? "大学组" : group
                .equals("TEACHER_GROUP") ? "教师组" : "未知";
    }

    /**
     * 希望之星代码转换
     */
    public static String applyGroup(String group) {
        int data = 9999;
        if (StringUtils.isNotEmpty(group)) {
            data = Integer.valueOf(group);
        }
        // Codes 1 to 7 map in order to the group constants that applyGroupShow recognises.
        switch (data) {
            case 1:
                return "CHILD_GROUP";
            case 2:
                return "LOW_PRIMARY_SCHOOL";
            case 3:
                return "HIGH_PRIMARY_SCHOOL";
            case 4:
                return "MIDDLE_SCHOOL";
            case 5:
                return "HIGH_SCHOOL";
            case 6:
                return "UNIVERSITY_SCHOOL";
            case 7:
                return "TEACHER_GROUP";
            default:
                return "未知";
        }
    }

    /**
     * 希望之星支付状态
     */
    public static String hopeStarPaymentState(String type){
        int data = 9999;
        if(StringUtils.isNotEmpty(type)){
            data = Integer.valueOf(type);
        }
        // 0 is registration cancelled, 1 awaiting payment and 2 paid.
        switch (data){
            case 0:
                return "已取消报名";
            case 1:
                return "等待付款";
            case 2:
                return "已付款";
            default:
                return "未知";
        }
    }

}
