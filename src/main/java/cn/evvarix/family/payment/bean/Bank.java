/*
 * Serializable pair of strings for a bank card, its type and its number, stored and returned
 * exactly as given.
 */
package cn.evvarix.family.payment.bean;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class Bank implements Serializable {

	private static final long serialVersionUID = 8820854479453066336L;

	private String cardType; // 卡类型
	private String cardNo; // 卡号

	public Bank() {
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
