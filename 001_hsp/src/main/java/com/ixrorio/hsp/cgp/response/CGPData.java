/*
 * Plain record for one promotion or reward entry, with fields grouped as shared, promotion-only,
 * reward-only and display. There is no constructor, so until a setter runs every int is 0, every
 * String null and rewardBeforePromotion false. CGPResponse keeps these records in lists keyed by
 * shape type and picks one by matching id and promotionType against a PromotionItem. That lookup
 * returns only the first record in a list with a given pair.
 */
package com.ixrorio.hsp.cgp.response;

public class CGPData {
    // common
    private int id;
    // Promotion and reward 공통
    private String name;
    /**
     * serviceType is stored and returned as is; it takes no part in the lookup and is left out of
     * toString.
     */
    private int serviceType;
    // promotion

	private int promotionGameNo;
    /**
     * Unlike PromotionItem, the String fields here have no empty-string default and read back as
     * null until set.
     */
    private String promotionUrl;


    // reward
    private String androidStoreUrl;
    private int adhostGameNo;
    private String adhostGamePlatform;
    private String rewardUrl;
    /**
     * rewardCode is a String and rewardValue an int, the same as in PromotionItem; nothing in this
     * class copies them there.
     */
    private String rewardCode;
    private int rewardValue;
    /**
     * rewardType is a String, unlike the int typeCode and promotionType, and it is also left out
     * of toString.
     */
    private String rewardType;
    // ui
    private int typeCode;
    private int rewardGameNo;
    private String buttonUrl;
	/**
	 * Landscape and portrait banner URLs are kept separately, as PromotionItem does with
	 * promotionBannerLandUrl and promotionBannerPortUrl.
	 */
	private String bannerLandUrl;
	private String bannerPortUrl;
    private String bubbleText;
    /**
     * bubbleCompleteText sits beside bubbleText; PromotionItem has no field that matches it.
     */
    private String bubbleCompleteText;
    private int screenOrientation;
    private String packageName;
    /**
     * This is a primitive boolean, so it reads false when it was never set.
     */
    private boolean rewardBeforePromotion;

    /**
     * Second half of the lookup key with id: a PromotionItem must carry the same value for
     * CGPResponse to return this record.
     */
    private int promotionType;

	public int getPromotionGameNo() {
        return promotionGameNo;
    }

    public void setPromotionGameNo(int promotionGameNo) {this.promotionGameNo = promotionGameNo;}

	public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    public void setAndroidStoreUrl(String androidStoreUrl) {
        this.androidStoreUrl = androidStoreUrl;
    }

    public int getAdhostGameNo() {
        return adhostGameNo;
    }

    public void setAdhostGameNo(int adhostGameNo) {
        this.adhostGameNo = adhostGameNo;
    }

    public String getAdhostGamePlatform() {
        return adhostGamePlatform;
    }

    public void setAdhostGamePlatform(String adhostGamePlatform) {
        this.adhostGamePlatform = adhostGamePlatform;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getRewardGameNo() {
        return rewardGameNo;
    }

    public void setRewardGameNo(int rewardGameNo) {
        this.rewardGameNo = rewardGameNo;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public String getBannerLandUrl() {
        return bannerLandUrl;
    }

    public void setBannerLandUrl(String bannerLandUrl) {
        this.bannerLandUrl = bannerLandUrl;
    }

    public String getBannerPortUrl() {
        return bannerPortUrl;
    }

    public void setBannerPortUrl(String bannerPortUrl) {
        this.bannerPortUrl = bannerPortUrl;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    public String getBubbleCompleteText() {
        return bubbleCompleteText;
    }

    public void setBubbleCompleteText(String bubbleCompleteText) {
        this.bubbleCompleteText = bubbleCompleteText;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isRewardBeforePromotion() {
        return rewardBeforePromotion;
    }

    public void setRewardBeforePromotion(boolean rewardBeforePromotion) {
        this.rewardBeforePromotion = rewardBeforePromotion;
    }

    /**
     * Produces a bracketed, comma-separated dump. serviceType, rewardType and promotionType are
     * not included, and unset Strings print as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CGPData [id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
		builder.append(", promotionUrl=");
        builder.append(promotionUrl);
        builder.append(", promotionGameNo=");
        builder.append(promotionGameNo);
		builder.append(", rewardUrl=");
        builder.append(rewardUrl);
        builder.append(", androidStoreUrl=");
        builder.append(androidStoreUrl);
        builder.append(", adhostGameNo=");
        builder.append(adhostGameNo);
        builder.append(", adhostGamePlatform=");
        builder.append(adhostGamePlatform);
        builder.append(", typeCode=");
        builder.append(typeCode);
        builder.append(", rewardGameNo=");
        builder.append(rewardGameNo);
        builder.append(", buttonUrl=");
        builder.append(buttonUrl);
		builder.append(", bannerLandUrl=");
        builder.append(bannerLandUrl);
        builder.append(", bannerPortUrl=");
        builder.append(bannerPortUrl);
        builder.append(", bubbleText=");
        builder.append(bubbleText);
        builder.append(", bubbleCompleteText=");
        builder.append(bubbleCompleteText);
        builder.append(", screenOrientation=");
        builder.append(screenOrientation);
        builder.append(", packageName=");
        builder.append(packageName);
        builder.append(", rewardBeforePromotion=");
        builder.append(rewardBeforePromotion);
        builder.append(", rewardCode=");
        builder.append(rewardCode);
        builder.append(", rewardValue=");
        builder.append(rewardValue);
        builder.append("]");
        return builder.toString();
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * CGPResponse.getCGPDataFromIdAndShape compares this value with PromotionItem.getPromotionType
     * using ==, so both must hold the same int.
     */
    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }
}
