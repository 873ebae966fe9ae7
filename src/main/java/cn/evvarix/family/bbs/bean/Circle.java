/*
 * Describes one discussion circle: its id, head picture, name, phase, subject, summary and
 * creation time, plus post and follower counts held as text. The no-argument constructor leaves
 * every field null. The seven-argument constructor fills all fields except the two counts, and
 * stores its one image argument in both picture fields.
 */
package cn.evvarix.family.bbs.bean;

import java.io.Serializable;

/**
 * 圈子，由 ClientController.saveArray 序列化保存在本地
 * 本地创建的圈子没有服务器路径，构造方法把图片文件名同时作为 headImage 和 headName
 */
public class Circle implements Serializable {

	private static final long serialVersionUID = 2920814290418553117L;

	private Integer id; // 圈子id
	private String headImage; // 头像
	private String headName; // 头像文件名
	private String circleName; // 圈子名称
	private String phase; // 学段
	private String subject; // 科目
	private String summary; // 简介
	private String createTime; // 创建时间
	/**
	 * Both counts are Strings and are not set by either constructor. Integer.parseInt is needed
	 * for arithmetic, and it throws on null or non-numeric text.
	 */
	private String postNum; // 帖子数
	private String concernNum; // 关注数

	public Circle() {
	}

	/**
	 * The primitive int id is boxed into the Integer field, so circles built by this constructor
	 * never have a null id.
	 */
	public Circle(int id, String headFile, String circleName, String phase, String subject,
			String summary, String createTime) {
		this.id = id;
		this.headImage = headFile;
		// The same string goes into both picture fields, but a later setHeadImage leaves headName
		// unchanged, so the two can diverge.
		this.headName = headFile;
		this.circleName = circleName;
		this.phase = phase;
		this.subject = subject;
		this.summary = summary;
		this.createTime = createTime;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPostNum() {
		return postNum;
	}

	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	public String getConcernNum() {
		return concernNum;
	}

	public void setConcernNum(String concernNum) {
		this.concernNum = concernNum;
	}
}
