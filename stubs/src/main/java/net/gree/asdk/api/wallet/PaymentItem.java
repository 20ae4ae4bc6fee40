/*
 * Stand-in for the GREE wallet payment item (SDK not available here).
 */
package net.gree.asdk.api.wallet;

public class PaymentItem {
	private final String mId;
	private final String mName;
	private final double mPrice;
	private final int mQuantity;
	private String mDescription;
	private String mImageUrl;

	public PaymentItem(String id, String name, double price, int quantity) {
		mId = id;
		mName = name;
		mPrice = price;
		mQuantity = quantity;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}
}
