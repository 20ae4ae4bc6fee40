/*
 * Describes one promotion for display: its id, bubble text, button and banner URLs with their
 * Bitmap images, a type code, a reward code and value, and an event URL. A second set of the same
 * fields, suffixed _install, carries the install-reward variant, which has no id or type code of
 * its own. The no-argument constructor blanks every field. The twelve-argument constructor fills
 * only the basic set and blanks the install set. The full constructor takes both sets. Getters and
 * setters then read or replace one field at a time, and toString prints the basic set only.
 */
package com.ixrorio.hsp.cgp.model;

import android.graphics.Bitmap;

public class PromotionInfo {

    /**
     * 프로모션 Id.
     */
    private int promotionId;

    /**
     * 말풍선 문구.
     */
    private String bubbleText;

    /**
     * 버튼 URL.
     */
    private String buttonUrl;

    /**
     * 프로모션 이미지 URL.
     */
    private String promotionBannerPortUrl;

    /**
     * Second banner URL, always set together with promotionBannerPortUrl by every constructor. It
     * is an empty string by default rather than null.
     */
    private String promotionBannerLandUrl;


    /**
     * 버튼 이미지.
     */
    private Bitmap buttonImg;

    /**
     * 프로모션 이미지.
     */
    private Bitmap promotionBannerPortImg;

    /**
     * Bitmap partner of promotionBannerLandUrl. It is null until a constructor argument or a
     * setter provides one, so readers must check for null before use.
     */
    private Bitmap promotionBannerLandImg;


    /**
     * 프로모션 TypeCode
     * 0. 초기값.
     * 1. 구매
     * 2. 설치 리워드
     */
    private int typeCode;


    /**
     * 리워드 코드값
     */
    private String rewardCode;

    /**
     * 리워드 값
     */
    private int rewardValue;

    /**
     * 등록된 이벤트를 처리할 URL
     */
    private String eventUrl;

    /**
     * 설치형 프로모션 정보
     */

    private String bubbleText_install;

    /**
     * 버튼 URL.
     */
    private String buttonUrl_install;

    /**
     * 프로모션 이미지 URL.
     */
    private String promotionBannerPortUrl_install;

    /**
     * Install-set counterpart of promotionBannerLandUrl. It is empty unless the full constructor
     * or its setter supplies a value.
     */
    private String promotionBannerLandUrl_install;


    /**
     * 버튼 이미지.
     */
    private Bitmap buttonImg_install;

    /**
     * 프로모션 이미지.
     */
    private Bitmap promotionBannerPortImg_install;

    /**
     * Install-set counterpart of promotionBannerLandImg. It is null unless the full constructor or
     * its setter provides one.
     */
    private Bitmap promotionBannerLandImg_install;

    /**
     * 리워드 코드값
     */
    private String rewardCode_install;

    /**
     * 리워드 값
     */
    private int rewardValue_install;

    /**
     * 등록된 이벤트를 처리할 URL
     */
    private String eventUrl_install;


    /**
     * Gives a blank promotion. The id, type code and both reward values are 0, every text, URL and
     * reward code is an empty string, and every Bitmap is null.
     */
    public PromotionInfo() {
        this.promotionId = 0;
        // Empty strings rather than null let callers compare or concatenate these without a null
        // check, until a setter stores null.
        this.bubbleText = "";
        this.buttonUrl = "";
        this.promotionBannerPortUrl = "";
        this.promotionBannerLandUrl = "";
        // Bitmaps have no blank value, so they start as null and stay null until set.
        this.buttonImg = null;
        this.promotionBannerPortImg = null;
        this.promotionBannerLandImg = null;
        this.typeCode = 0;
        this.rewardCode = "";
        this.rewardValue = 0;
        this.eventUrl = "";

        this.bubbleText_install = "";
        this.buttonUrl_install = "";
        this.promotionBannerPortUrl_install = "";
        this.promotionBannerLandUrl_install = "";
        this.buttonImg_install = null;
        this.promotionBannerPortImg_install = null;
        this.promotionBannerLandImg_install = null;
        this.rewardCode_install = "";
        this.rewardValue_install = 0;
        this.eventUrl_install = "";

    }

    /**
     * Full constructor. It takes the twelve basic values first, in field order, then the ten
     * install values. Arguments are stored as given with no null check, so a null string or Bitmap
     * passed here stays null and the empty-string defaults do not apply.
     */
    public PromotionInfo(
            int promotionId
            , String bubbleText
            , String buttonUrl
            , String promotionBannerPortUrl
            , String promotionBannerLandUrl
            , Bitmap buttonImg
            , Bitmap promotionBannerPortImg
            , Bitmap promotionBannerLandImg
            , int typeCode
            , String rewardCode
            , int rewardValue
            , String eventUrl,
            String bubbleText_install,
            String buttonUrl_install,
            String promotionBannerPortUrl_install,
            String promotionBannerLandUrl_install,
            Bitmap buttonImg_install,
            Bitmap promotionBannerPortImg_install,
            Bitmap promotionBannerLandImg_install,
            String rewardCode_install,
            int rewardValue_install,
            String eventUrl_install) {

        // Assignment is one-to-one by position. Many neighbouring parameters share the type String
        // or Bitmap, so callers that swap two of them still compile and silently put a URL or
        // image in the wrong field.
        this.promotionId = promotionId;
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

        this.bubbleText_install = bubbleText_install;
        this.buttonUrl_install = buttonUrl_install;
        this.promotionBannerPortUrl_install = promotionBannerPortUrl_install;
        this.promotionBannerLandUrl_install = promotionBannerLandUrl_install;
        this.buttonImg_install = buttonImg_install;
        this.promotionBannerPortImg_install = promotionBannerPortImg_install;
        this.promotionBannerLandImg_install = promotionBannerLandImg_install;
        this.rewardCode_install = rewardCode_install;
        this.rewardValue_install = rewardValue_install;
        this.eventUrl_install = eventUrl_install;
    }

    /**
     * Builds only the basic set. The ten install fields get the same blanks as in the no-argument
     * constructor, so install getters return empty strings, 0 or null for an object built here.
     */
    public PromotionInfo(int promotionId, String bubbleText, String buttonUrl,
                         String promotionBannerPortUrl, String promotionBannerLandUrl, Bitmap buttonImg,
                         Bitmap promotionBannerPortImg, Bitmap promotionBannerLandImg, int typeCode, String rewardCode,
                         int rewardValue, String eventUrl) {
        this.promotionId = promotionId;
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

        // The install fields are reset explicitly. Without these lines the install strings would
        // be Java's default null instead of empty.
        this.bubbleText_install = "";
        this.buttonUrl_install = "";
        this.promotionBannerPortUrl_install = "";
        this.promotionBannerLandUrl_install = "";
        this.buttonImg_install = null;
        this.promotionBannerPortImg_install = null;
        this.promotionBannerLandImg_install = null;
        this.rewardCode_install = "";
        this.rewardValue_install = 0;
        this.eventUrl_install = "";

    }

    public String getEventUrl() {
        return eventUrl;
    }

    /**
     * Like every setter here, this stores the value as given, including null. The empty-string
     * defaults from the constructors therefore hold only until a setter replaces them.
     */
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

    public Bitmap getPromotionBannerLandImg() {
        return promotionBannerLandImg;
    }

    public void setPromotionBannerLandImg(Bitmap promotionBannerLandImg) {
        this.promotionBannerLandImg = promotionBannerLandImg;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }


    // #############################################################
    // Promotion Info 설치형 promotion
    // ##############################################################
    public String getBubbleText_install() {
        return bubbleText_install;
    }

    public void setBubbleText_install(String bubbleText_install) {
        this.bubbleText_install = bubbleText_install;
    }

    public String getButtonUrl_install() {
        return buttonUrl_install;
    }

    public void setButtonUrl_install(String buttonUrl_install) {
        this.buttonUrl_install = buttonUrl_install;
    }

    public String getPromotionBannerPortUrl_install() {
        return promotionBannerPortUrl_install;
    }

    public void setPromotionBannerPortUrl_install(
            String promotionBannerPortUrl_install) {
        this.promotionBannerPortUrl_install = promotionBannerPortUrl_install;
    }

    public String getPromotionBannerLandUrl_install() {
        return promotionBannerLandUrl_install;
    }

    public void setPromotionBannerLandUrl_install(
            String promotionBannerLandUrl_install) {
        this.promotionBannerLandUrl_install = promotionBannerLandUrl_install;
    }

    public Bitmap getButtonImg_install() {
        return buttonImg_install;
    }

    public void setButtonImg_install(Bitmap buttonImg_install) {
        this.buttonImg_install = buttonImg_install;
    }

    public Bitmap getPromotionBannerPortImg_install() {
        return promotionBannerPortImg_install;
    }

    public void setPromotionBannerPortImg_install(
            Bitmap promotionBannerPortImg_install) {
        this.promotionBannerPortImg_install = promotionBannerPortImg_install;
    }

    public Bitmap getPromotionBannerLandImg_install() {
        return promotionBannerLandImg_install;
    }

    public void setPromotionBannerLandImg_install(
            Bitmap promotionBannerLandImg_install) {
        this.promotionBannerLandImg_install = promotionBannerLandImg_install;
    }

    public String getRewardCode_install() {
        return rewardCode_install;
    }

    public void setRewardCode_install(String rewardCode_install) {
        this.rewardCode_install = rewardCode_install;
    }

    public int getRewardValue_install() {
        return rewardValue_install;
    }

    public void setRewardValue_install(int rewardValue_install) {
        this.rewardValue_install = rewardValue_install;
    }

    public String getEventUrl_install() {
        return eventUrl_install;
    }

    public void setEventUrl_install(String eventUrl_install) {
        this.eventUrl_install = eventUrl_install;
    }

    /**
     * Prints the basic set in field order inside brackets. A blank object gives PromotionInfo
     * [promotionId=0, bubbleText=, buttonUrl=, …]. The install set is left out. Each value goes
     * through StringBuilder.append, so a null string or Bitmap appears as the text null and a
     * non-null Bitmap as its toString form.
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
