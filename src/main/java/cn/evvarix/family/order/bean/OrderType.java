/*
 * Lists the two order kinds, each supplying its Chinese display label through getName.
 */
package cn.evvarix.family.order.bean;

/**
 * 订单类型枚举类。
 */
public enum OrderType {

	ORDER_TEACHER{
		public String getName(){
			return "教师订单";
		}
	},
    ORDER_INS{
        public String getName(){
            return "机构订单";
        }
    };

	public abstract String getName();

}
