/*
 * Serializable data holder for statistics about one source: its type, ids, name and counters such
 * as views, consultations, evaluations, shares, listens and collections, plus an upload time
 * string. It has no logic; each field has a plain getter and setter.
 */
package cn.evvarix.family.statistice.bean;

import java.io.Serializable;

public class Statistice implements Serializable {
	
	
	/**
	 * Fixed so that instances serialized earlier can still be read back; changing it makes Java
	 * serialization reject those stored forms.
	 */
	private static final long serialVersionUID = -4475148713543369871L;

	/**
	 * 资源类型
	 */
	private String source;
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 来源表ID
	 */
	private Integer staId;
	
    /**
     * Boxed Integer, so it reads null until a value is set, as do all counters below.
     */
    public Integer getStaId() {
        return staId;
    }

    public void setStaId(Integer staId) {
        this.staId = staId;
    }

	/**
	 * 客户端类型
	 */
	private String sourceType;

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * 来源ID
	 */
	private String sourceId;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * 来源名称
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 收听量
	 */
	private Integer volume;

	/**
	 * Returns the boxed value; unboxing a null into an int at a call site throws
	 * NullPointerException.
	 */
	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	/**
	 * PV
	 */
	private Integer pv;

	public Integer getPv() {
		return pv;
	}

	public void setPv(Integer pv) {
		this.pv = pv;
	}

	/**
	 * 咨询量
	 */
	private Integer consultNum;

	public Integer getConsultNum() {
		return consultNum;
	}

	public void setConsultNum(Integer consultNum) {
		this.consultNum = consultNum;
	}

	/**
	 * 评价量
	 */
	private Integer evaluateNum;

	public Integer getEvaluateNum() {
		return evaluateNum;
	}

	public void setEvaluateNum(Integer evaluateNum) {
		this.evaluateNum = evaluateNum;
	}

	/**
	 * 增加圈子成员数
	 */
	private Integer addCirMember;

	public Integer getAddCirMember() {
		return addCirMember;
	}

	public void setAddCirMember(Integer addCirMember) {
		this.addCirMember = addCirMember;
	}

	/**
	 * 分享量
	 */
	private Integer shareNum;

	public Integer getShareNum() {
		return shareNum;
	}

	public void setShareNum(Integer shareNum) {
		this.shareNum = shareNum;
	}

	/**
	 * 收听量
	 */
	private Integer listeningNum;

	public Integer getListeningNum() {
		return listeningNum;
	}

	public void setListeningNum(Integer listeningNum) {
		this.listeningNum = listeningNum;
	}

	/**
	 * 收藏量
	 */
	private Integer collectNum;

	public Integer getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(Integer collectNum) {
		this.collectNum = collectNum;
	}

	/**
	 * 当前上传时间
	 */
	private String currentDate;

	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}
}
