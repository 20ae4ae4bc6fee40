/*
 * Stand-in for the 91 platform's purchase info (SDK not available here).
 */
package com.nd.commplatform.entry;

/**
 * Setters only store each value; this stub has no getters or checks.
 */
public class NdBuyInfo {
	private String mSerial;
	private String mProductId;
	private String mProductName;
	private double mProductPrice;
	private int mCount;
	private String mPayDescription;

	public void setSerial(String serial) {
		mSerial = serial;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public void setProductPrice(double productPrice) {
		mProductPrice = productPrice;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setPayDescription(String payDescription) {
		mPayDescription = payDescription;
	}
}
