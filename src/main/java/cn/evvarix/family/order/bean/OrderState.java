/*
 * Lists the three order states, each returning its Chinese display label from getName.
 */
package cn.evvarix.family.order.bean;

/**
 * 订单状态枚举类。
 */
public enum OrderState {

	CANCEL{
		public String getName(){
			return "已取消";
		}
	},
	WAITPAYMENT{
		public String getName(){
			return "等待付款";
		}
	},
    PAYMENTED{
        public String getName(){
            return "已付款";
        }
    };

	public abstract String getName();

}
