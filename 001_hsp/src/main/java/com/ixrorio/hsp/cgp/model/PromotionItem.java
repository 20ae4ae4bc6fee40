/*
 * Holds one promotion as the client keeps it: its ids, bubble text, URLs for a button and for
 * portrait and landscape banners, the Bitmaps for those images, and reward fields. Every field is
 * read and written through plain getters and setters with no checks, so any holder of the object
 * can change it at any time. CGPResponse finds the CGPData behind an item by comparing the item's
 * promotionId and promotionType with a record's id and promotionType.
 */
package com.ixrorio.hsp.cgp.model;

import android.graphics.Bitmap;

public class PromotionItem {
    /**
     * Together with promotionType this forms the key that CGPResponse.getCGPDataFromIdAndShape
     * matches against CGPData; the id alone does not pick a record.
     */
    private int promotionId;
    private int promotionType;
    private String bubbleText;
    private String buttonUrl;
	private String promotionBannerPortUrl;
	private String promotionBannerLandUrl;
    /**
     * The Bitmaps start as null and stay so until a setter or the full constructor supplies them;
     * nothing here loads them from the URL fields.
     */
    private Bitmap buttonImg;
	private Bitmap promotionBannerPortImg;
    private Bitmap promotionBannerLandImg;

    /**
     * typeCode, rewardCode and rewardValue carry the same names and types as in CGPData, but
     * nothing in this class copies values across.
     */
    private int typeCode;
    private String rewardCode;
    private int rewardValue;

    private String eventUrl;


    /**
     * Gives an empty item: numbers 0, every String field the empty string and every Bitmap null,
     * so the String getters return non-null values until a setter stores null.
     */
    public PromotionItem() {
        promotionType = 0;
        promotionId = 0;
        bubbleText = "";
        buttonUrl = "";
        promotionBannerPortUrl = "";
        promotionBannerLandUrl = "";
        buttonImg = null;
		promotionBannerPortImg = null;
        promotionBannerLandImg = null;

        typeCode =0;
        rewardCode = "";
        rewardValue = 0;
        eventUrl = "";

    }

    /**
     * Stores every argument as passed with no null checks, so unlike the no-argument constructor a
     * String field can start out null here.
     */
    public PromotionItem(int promotionId, int promotionType, String bubbleText,
                         String buttonUrl, String promotionBannerPortUrl, String promotionBannerLandUrl,
                         Bitmap buttonImg, Bitmap promotionBannerPortImg, Bitmap promotionBannerLandImg,
                         int typeCode, String rewardCode, int rewardValue, String eventUrl) {
        super();
        this.promotionId = promotionId;
        this.promotionType = promotionType;
        this.bubbleText = bubbleText;
        this.buttonUrl = buttonUrl;
        this.promotionBannerPortUrl = promotionBannerPortUrl;
        this.promotionBannerLandUrl = promotionBannerLandUrl;
        this.buttonImg = buttonImg;
		this.promotionBannerPortImg = promotionBannerPortImg;
        this.promotionBannerLandImg = promotionBannerLandImg;
        this.typeCode = typeCode;
        this.rewardCode = rewardCode;
        this.rewardValue = rewardValue;
        this.eventUrl = eventUrl;

    }


    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(int rewardValue) {
        this.rewardValue = rewardValue;
    }
    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

	public String getPromotionBannerPortUrl() {
        return promotionBannerPortUrl;
    }

    public void setPromotionBannerPortUrl(String promotionBannerPortUrl) {
        this.promotionBannerPortUrl = promotionBannerPortUrl;
    }

    public String getPromotionBannerLandUrl() {
        return promotionBannerLandUrl;
    }

    public void setPromotionBannerLandUrl(String promotionBannerLandUrl) {
        this.promotionBannerLandUrl = promotionBannerLandUrl;
    }

    public Bitmap getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(Bitmap buttonImg) {
        this.buttonImg = buttonImg;
    }

	public Bitmap getPromotionBannerPortImg() {
        return promotionBannerPortImg;
    }

    public void setPromotionBannerPortImg(Bitmap promotionBannerPortImg) {
        this.promotionBannerPortImg = promotionBannerPortImg;
    }

    public Bitmap getPromotionBannerLandImg(){
        return promotionBannerLandImg;
    }

    public void  setPromotionBannerLandImg(Bitmap promotionBannerLandImg){
        this.promotionBannerLandImg=promotionBannerLandImg;
    }

    public int  getTypeCode(){
        return typeCode;
    }

    public void  setTypeCode(int typeCode){
        this.typeCode=typeCode;
    }

    /**
     * promotionType is a bare int with no range check; a lookup in CGPResponse succeeds only if it
     * equals the CGPData promotionType exactly.
     */
    public int  getPromotionType(){
        return promotionType;
    }

    public void  setPromotionType(int promotionType){
        this.promotionType =promotionType;
    }

    /**
     * Builds a bracketed, comma-separated dump labelled PromotionInfo that lists every field but
     * promotionType. The Bitmaps go through StringBuilder.append(Object), so a missing image
     * prints as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PromotionInfo [promotionId=");
        builder.append(promotionId);
        builder.append(", bubbleText=");
        builder.append(bubbleText);
        builder.append(", buttonUrl=");
        builder.append(buttonUrl);
        builder.append(", promotionBannerPortUrl=");
        builder.append(promotionBannerPortUrl);
		builder.append(", promotionBannerLandUrl=");
        builder.append(promotionBannerLandUrl);
        builder.append(", buttonImg=");
        builder.append(buttonImg);
		builder.append(", promotionBannerPortImg=");
        builder.append(promotionBannerPortImg);
        builder.append(", promotionBannerLandImg=");
        builder.append(promotionBannerLandImg);
        builder.append(", typeCode=");
        builder.append(typeCode);
        builder.append(", rewardCode=");
        builder.append(rewardCode);
        builder.append(", rewardValue=");
        builder.append(rewardValue);
        builder.append(", eventUrl=");
        builder.append(eventUrl);

        builder.append("]");
        return builder.toString();
    }
}
