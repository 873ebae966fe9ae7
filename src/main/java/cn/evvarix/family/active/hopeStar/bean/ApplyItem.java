/*
 * Serializable record of one competition application item: identifiers, name, match number, venue,
 * time, price, teacher contacts, result state, group and source. Apart from the no-argument and
 * full constructors it is only getters and setters. Equality and hashing use only itemId, so two
 * items with the same itemId count as the same entry in sets or maps, whatever their other fields
 * hold.
 */
package cn.evvarix.family.active.hopeStar.bean;

import java.io.Serializable;

public class ApplyItem implements Serializable {

    /**
     * A fixed serial version keeps serialized data readable after compatible field changes.
     */
    private static final long serialVersionUID = -2264633546292162629L;
    private Integer itemId;

    private String applyId;

    private String qq;
    //项目ID
    private String projectId;
    //名称
    private String name;
    private String matchNo;
    //场地
    private String matchAddress;
    //时间
    private String matchTime;
    //价格
    private Double applyPrice;
    //技术老师电话(主)
    private String tsTeacher;
    //技术老师电话(分)
    private String tsTeacherEtc;
    //技术老师电话(老领队)
    private String tsTeacherTL;
    /**
     * 结果状态     0: 未出赛程
     * 1：分组情况
     * 2：赛程
     * 3：成绩查询
     */
    private String resultState;
    //组别
    private String grade;

    private String source;

    public ApplyItem() {
    }

    /**
     * Arguments come in a different order from the fields: tsTeacherTL comes before tsTeacherEtc,
     * and matchNo comes after the time and venue. qq is not a parameter and stays null until
     * setQq.
     */
    public ApplyItem(Integer itemId, String applyId, String projectId, String name,
                     Double applyPrice, String tsTeacher, String tsTeacherTL, String tsTeacherEtc, String matchTime, String matchAddress, String matchNo, String resultState,
                      String grade, String source) {
        this.itemId = itemId;
        this.applyId = applyId;
        this.projectId = projectId;
        this.name = name;
        this.applyPrice = applyPrice;
        this.tsTeacher = tsTeacher;
        this.tsTeacherTL = tsTeacherTL;
        this.tsTeacherEtc = tsTeacherEtc;
        this.matchTime = matchTime;
        this.matchAddress = matchAddress;
        this.matchNo = matchNo;
        this.resultState = resultState;
        this.grade = grade;
        this.source = source;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getApplyPrice() {
        return applyPrice;
    }

    public void setApplyPrice(Double applyPrice) {
        this.applyPrice = applyPrice;
    }

    public String getTsTeacher() {
        return tsTeacher;
    }

    public void setTsTeacher(String tsTeacher) {
        this.tsTeacher = tsTeacher;
    }


    public String getTsTeacherTL() {
        return tsTeacherTL;
    }

    public void setTsTeacherTL(String tsTeacherTL) {
        this.tsTeacherTL = tsTeacherTL;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTsTeacherEtc() {
        return tsTeacherEtc;
    }

    public void setTsTeacherEtc(String tsTeacherEtc) {
        this.tsTeacherEtc = tsTeacherEtc;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchAddress() {
        return matchAddress;
    }

    public void setMatchAddress(String matchAddress) {
        this.matchAddress = matchAddress;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only itemId contributes. Example: itemId 7 gives 31 * 1 + 7 = 38, and a null itemId
        // gives 31, matching equals.
        result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass is never equal to a plain
        // ApplyItem.
        if (getClass() != obj.getClass())
            return false;
        ApplyItem other = (ApplyItem) obj;
        // Two items that both have a null itemId are equal. A null and a non-null itemId are not
        // equal.
        if (itemId == null) {
            if (other.itemId != null)
                return false;
        } else if (!itemId.equals(other.itemId))
            return false;
        return true;
    }
}
