package com.ixrorio.hsp.itemdelivery;

/**
 * 지급현황 조회된 아이템 정보
 * 
 */
public class HSPItemInfo {

    /**
     * Plain mutable holder; the response handler fills one instance per delivered item.
     */
    private String itemId;
    private long itemSequence;
    private int quantity;
    private String storeId;
    /**
     * Holds -1 when the give-info JSON is empty, unparsable or lacks a numeric sentMemberNo.
     */
    private long sentMemberNo;

    /**
     * @return itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * itemId 설정 메소드. item id 값을 설정한다.
     * 
     * @param itemId 설정될 itemId
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return Sequence
     */
    public long getItemSequence() {
        return itemSequence;
    }

    /**
     * itemSequence 설정 메소드. item itemSequence 를 설정한다.
     * 
     * @param itemSeq 설정될 Sequence
     */
    public void setItemSequence(long itemSeq) {
        this.itemSequence = itemSeq;
    }

    /**
     * @return quantity 수량
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * quantity 설정 메소드. item quantity 를 설정한다.
     * 
     * @param quantity 설정될 quantity 수량
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Null when the item's give-info JSON is empty or has no storeId entry.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getSentMemberNo() {
        return sentMemberNo;
    }

    public void setSentMemberNo(long sentMemberNo) {
        this.sentMemberNo = sentMemberNo;
    }

    /**
     * 생성자.
     * 
     * @param itemId being instantiated itemId object
     * @param itemSeq being instantiated Sequence object
     * @param quantity being instantiated quantity object
     * @param storeId being instantiated storeId object
     * @param sentMemberNo being instantiated sentMemberNo object
     */
    public HSPItemInfo(String itemId, long itemSeq, int quantity,
            String storeId, long sentMemberNo) {
        this.itemId = itemId;
        this.itemSequence = itemSeq;
        this.quantity = quantity;
        this.storeId = storeId;
        this.sentMemberNo = sentMemberNo;
    }

    /**
     * HSPItemInfo 객체에 대한 정보를 String 형태로 변환한다.
     * 
     * @return String HSPItemInfo object info
     */
    @Override
    public String toString() {
        // Example: "ItemInfo [itemId=a, itemSeq=5, quantity=2, storeId=null, sentMemberNo=-1]"; a
        // null storeId prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("ItemInfo [");
        sb.append("itemId=").append(this.itemId).append(", ");
        sb.append("itemSeq=").append(this.itemSequence).append(", ");
        sb.append("quantity=").append(this.quantity).append(", ");
        sb.append("storeId=").append(this.storeId).append(", ");
        sb.append("sentMemberNo=").append(this.sentMemberNo);
        sb.append("]");
        return sb.toString();
    }
}
