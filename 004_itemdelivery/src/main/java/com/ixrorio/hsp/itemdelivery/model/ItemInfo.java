/*
 * Mutable holder for one item record, holding item id, sequence, quantity, store id and sender
 * member number, with a getter and setter for each field.
 */
package com.ixrorio.hsp.itemdelivery.model;

public class ItemInfo {
	private String itemId;
	private long itemSequence;
	private int quantity;
	private String storeId;
	private long sentMemberNo;
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public long getItemSequence() {
		return itemSequence;
	}
	public void setItemSequence(long itemSeq) {
		this.itemSequence = itemSeq;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public long getSentMemberNo() {
		return sentMemberNo;
	}
	public void setSentMemberNo(long mbrNo) {
		this.sentMemberNo = mbrNo;
	}
	/**
	 * Stores arguments without validation, so null strings or negative numbers are kept as given.
	 */
	public ItemInfo(String itemId, long itemSeq, int quantity, String storeId, long sentMemberNo) {
		this.itemId = itemId;
		this.itemSequence = itemSeq;
		this.quantity = quantity;
		this.storeId = storeId;
		this.sentMemberNo = sentMemberNo;
	}

	/**
	 * For example, new ItemInfo("A", 3, 2, "S", 7) yields "ItemInfo [itemId=A, itemSeq=3,
	 * quantity=2, storeId=S, sentMemberNo=7]"; the label itemSeq differs from the field name, and
	 * null strings print as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ItemInfo [itemId=");
		sb.append(itemId);
		sb.append(", itemSeq=");
		sb.append(itemSequence);
		sb.append(", quantity=");
		sb.append(quantity);
		sb.append(", storeId=");
		sb.append(storeId);
		sb.append(", sentMemberNo=");
		sb.append(sentMemberNo);
		sb.append("]");
		return sb.toString();
	}
}
