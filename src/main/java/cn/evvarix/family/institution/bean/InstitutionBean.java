/*
 * Groups one institution record with its list of show photos and its list of qualification records
 * into a single serializable object, so all three can be passed or stored together.
 */
package cn.evvarix.family.institution.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机构信息辅助类，包含以下几个实体类信息
 * 
 * Institution 包含机构名称，电话等
 * 
 * InstitutionShow 包含机构所有照片列表
 * 
 * InstitutionAuthen 包含机构资质列表
 * 
 */
public class InstitutionBean implements Serializable{
	
	/**
	 * A fixed value, so the serialized form can still be read back after this class is recompiled,
	 * as long as its fields stay compatible.
	 */
	private static final long serialVersionUID = 6997963357354470469L;
	
	private Institution institution;
	private List<InstitutionShow> shows;
	private List<InstitutionAuthen> authens;
	
	
	
	public Institution getInstitution() {
		return institution;
	}
	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
	public List<InstitutionShow> getShows() {
		return shows;
	}
	public void setShows(List<InstitutionShow> shows) {
		this.shows = shows;
	}
	public List<InstitutionAuthen> getAuthens() {
		return authens;
	}
	public void setAuthens(List<InstitutionAuthen> authens) {
		this.authens = authens;
	}
	
	
}
