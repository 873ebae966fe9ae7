package cn.evvarix.family.statistice.service.interfaces;

import android.app.Activity;

/**
 * 统计相关接口类
 * 
 */
public interface IStatisticeSV {
	
	/** 记录用户的PV次数 */
	public void listenerPV(Activity activity);
	
	/** 获取用户是否收藏的信息及收藏列表 */
	public void getMyCollect(Activity activity);
	
	/** 添加收藏 */
	public void addCollect(Activity activity);
	
	/** 教师咨询数记录 */
	public void consultNum(Activity activity);

}
