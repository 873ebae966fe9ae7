/*
 * Turns a text into an Android bitmap of a QR code. getQRCode picks a fixed prefix from the type
 * code and puts it in front of the text unless the text already starts with it. It then asks
 * ZXing's QRCodeWriter for a module matrix with UTF-8 as the character set, and copies that matrix
 * point by point into an ARGB_8888 bitmap. Empty text, an unknown type code or a WriterException
 * gives null instead of a bitmap.
 */
package cn.evvarix.base.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {
	
	/**
	 * Type codes accepted by getQRCode, where any other value returns null; since they are
	 * private, outside callers pass the plain numbers 1 or 2.
	 */
	private static final int BUSINESSCARD=1;
	private static final int THEURL=2;
	
	/**
	 * 功能：将一个字符串转为二维码图形
	 * 
	 * @param qrcodetype
	 *            表示二维码的类型，可选择名片型：BUSINESSCARD 或者 URL型：THEURL
	 * @param content
	 *            表示想要传至二维码中的字符串
	 * @param qrWidth
	 *            所生成的用来显示二维码的位图的宽
	 * @param qrHeight
	 *            所生成的用来显示二维码的位图的高
	 * @return Bitmap型二维码图型
	 */
	public static Bitmap getQRCode(int qrcodetype,String content,int qrWidth,int qrHeight) {
		Bitmap l_BitQRCode = null;//初始化生成的二维码对象
		
		if (content == null || "".equals(content) || content.length() < 1)
			return null;
		
		String qrCodeType="";//初始化字符串的头部
		switch(qrcodetype){
		case BUSINESSCARD:	//对BUSINESSCARD 赋以固定的值
			qrCodeType = "BEGIN:VCARD"+"\n"+"VERSION:3.0"+"\n";
			break;
		case THEURL:	//对THEURL 赋以固定的值
			qrCodeType = "http://";
			break;
		default:		//若参数错误则直接退出
			return null;
		}
		/*
		 * 首先判断所输入字符串的头部是否有qrCodeType
		 * 若有，则不重复加入
		 * 若无，则在字符串头部加入qrCodeType
		 */
		if (!content.startsWith(qrCodeType)) {
			content = qrCodeType + content;
		} 
		
		
		
	    try {  
	        //设置字符编码为UTF-8
	        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
	        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
	          
	        //定义二维码参数对象       
	        QRCodeWriter writer = new QRCodeWriter();  
	        
	        //开始利用二维码数据创建Bitmap图片，分别设为黑（0xFF000000）白（0xFFFFFFFF）两色  
	        BitMatrix l_Matrix = writer.encode(content, BarcodeFormat.QR_CODE,  qrWidth, qrHeight,hints);
	        
	        // Row-major buffer where point (x, y) sits at y * qrWidth + x, so with width 100 the
	        // point (5, 2) is index 205; setPixels below uses the same width as its stride.
	        int[] pixels = new int[qrWidth * qrHeight];  
	        for (int y = 0; y < qrHeight; y++) {  
	            for (int x = 0; x < qrWidth; x++) {  
	                if (l_Matrix.get(x, y)) {  
	                    pixels[y * qrWidth + x] = 0xff000000;  
	                } else {  
	                    pixels[y * qrWidth + x] = 0xffffffff;  
	                }  
	            }  
	        }  
	          
	        //生成二维码图片的格式，使用ARGB_8888  
	        l_BitQRCode = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);  
	        l_BitQRCode.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);  
	          
	    } catch (WriterException e) {  
	        // Only WriterException is caught here, and like the other failure paths it yields
	        // null.
	        e.printStackTrace();  
	        return null;
	    }  
        
		return l_BitQRCode;
	}
	
	
}
