package cn.evvarix.family.institution.service.interfaces;

import android.app.Activity;

/**
 * 机构服务接口
 */
public interface IInstitutionSV {
	//请求附近机构
	public void getInstitutions(Activity executor);

	//通过机构id获取机构信息
	public void getDetailInstitutionByInsId(Activity executor);

	//通过机构id获取机构老师信息
	public void getTeachersByinsId(Activity executor);

	//加入老师
	public void addInstitutionTeacher(Activity executor);

	//获取机构所有展示图片
	public void getInstitutionShow(Activity executor);

	//获取机构资质
	public void getInstitutionAuthen(Activity executor);

	//完善机构信息
	public void updateInsInfo(Activity executor);

	//完善机构老师信息
	public void updateInsTeacher(Activity executor);

	//新增机构展示图片
	public void addInstitutionShow(Activity executor);
	
	//新增机构资质
	public void addInstitutionAuthen(Activity executor);
}
