/*
 * Builds the signed order string that is handed to the Alipay SDK for payment. The fields come
 * from an Order and from the merchant settings held in an AlipayBean. getInstance keeps one shared
 * Alipay whose bean is replaced on each later call, so getOrderInfo signs with the bean passed
 * most recently. getOrderInfo joins key="value" pairs with &, signs them with the bean's RSA
 * private key through SignUtils, and appends the encoded sign and getSignType last.
 */
package cn.evvarix.family.payment.activity;

import cn.evvarix.base.util.AndroidUtils;
import cn.evvarix.family.common.utils.SignUtils;
import cn.evvarix.family.order.bean.Order;
import cn.evvarix.family.order.bean.OrderItem;
import cn.evvarix.family.payment.bean.AlipayBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 加密请求信息
 *
 */
public class Alipay {
    
    private AlipayBean alipayBean;
    
    private static Alipay alipay;
    
    
    /**
     * Synchronized so two threads cannot both see null and create two instances. A later call does
     * not build a new object; it overwrites the existing instance's bean with the argument.
     */
    public static synchronized Alipay getInstance(AlipayBean alipayBean){
        if(alipay==null){
            alipay=new Alipay(alipayBean);
        }else{
            alipay.setAlipayBean(alipayBean);
        }
        return alipay;
    }
    
    
    public Alipay(AlipayBean alipayBean){
        this.alipayBean=alipayBean;
    }
    
    
    /**
     * 重新设置需要传输给支付宝的信息
     * @param alipayBean
     */
    public void setAlipayBean(AlipayBean alipayBean){
        this.alipayBean=alipayBean;
    }
    
    
    /**
     * create the order info. 创建订单信息
     * 
     */
    public String getOrderInfo(Order order) {

        // Course names and details are joined with commas and the last comma is removed, so items
        // A and B give the subject "A,B". At least one item is needed: with none, deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException.
        StringBuffer sb_subject = new StringBuffer();
        StringBuffer sb_detail = new StringBuffer();
        for (OrderItem orderItem : order.getItems()) {
            sb_subject.append(orderItem.getCourseName()).append(",");
            sb_detail.append(orderItem.getDetail()).append(",");
        }
        sb_subject.deleteCharAt(sb_subject.length() - 1);

        sb_detail.deleteCharAt(sb_detail.length() - 1);

        // 合作者身份ID
        String orderInfo = "partner=" + "\"" + alipayBean.getpId() + "\"";
        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + alipayBean.getSeller_id() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + order.getOrderId() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + sb_subject.toString() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + sb_detail.toString() + "\"";

        // 商品金额，测试版本固定为0.01
        if (AndroidUtils.isTestApp()) {
            String money = "0.01";
            orderInfo += "&total_fee=" + "\"" + money + "\"";

        } else {
            orderInfo += "&total_fee=" + "\"" + order.getTotalFees() + "\"";
        }

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + alipayBean.getNotify_url() + "\"";

        // 接口名称
        orderInfo += "&service=" + "\"" + alipayBean.getService() + "\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=" + "\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=" + "\"" + alipayBean.getReturn_url() + "\"";

        // The signature covers only what has been built so far, so anything appended after this
        // line, including sign_type, is outside the signed content.
        String sign = SignUtils.sign(orderInfo, alipayBean.getRsa_private());
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the unencoded sign is kept and still appended below.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        orderInfo += "&sign=" + "\"" + sign + "\"" + "&" + getSignType();

        return orderInfo;

    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

}
