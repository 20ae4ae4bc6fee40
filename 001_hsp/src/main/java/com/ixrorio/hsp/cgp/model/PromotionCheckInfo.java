/*
 * Holds the outcome of a promotion check: three flags for promotion, basic reward and install
 * reward, a result code and an event type, a Promotion object matching each flag, and the list of
 * extended promotions. It is a plain mutable holder with no logic of its own. Callers fill it
 * field by field through the setters and read it back through the getters.
 */
package com.ixrorio.hsp.cgp.model;

import com.ixrorio.hsp.xdr.hsp13.response.Promotion;
import com.ixrorio.hsp.xdr.hsp13.response.PromotionEx;

import java.util.List;
import java.util.Vector;

public class PromotionCheckInfo {

    /**
     * 0 : 디폴트값 (프로모션 정보만 있이면 0) 1 : 기본리워드 2: 설치후 리워드
     */
    private int promotionType = 0;

    public PromotionCheckInfo() {
        this.promotionCheck = false;
        this.rewardCheck = false;
        this.rewardCheckByInstall = false;
    }

    /**
     * The basic reward flag is not a parameter here, so it keeps its default of false.
     */
    public PromotionCheckInfo(boolean promotionCheck, boolean rewardCheckByInstall) {
        this.promotionCheck = promotionCheck;
        this.rewardCheck = rewardCheck;
        this.rewardCheckByInstall = rewardCheckByInstall;
    }

    private boolean promotionCheck;

    private boolean rewardCheck;

    private boolean rewardCheckByInstall;

    /**
     * Result and event type have no default set here, so they read as 0 until set.
     */
    private int result;

    private int eventType;

    /**
     * Each Promotion starts as a new empty object. Its getter returns non-null until a setter
     * replaces it, and the setter also accepts null.
     */
    private Promotion promoInfo = new Promotion();
    private Promotion rewardInfo = new Promotion();
    private Promotion rewardInfoByInstall = new Promotion();

    /**
     * The promotions of AnsGetPromotionList; null until an answer sets it.
     */
    private List<PromotionEx> promoInfoList;

    public boolean isPromotionCheck() {
        return promotionCheck;
    }

    public void setPromotionCheck(boolean promotionCheck) {
        this.promotionCheck = promotionCheck;
    }

    public boolean isRewardCheck() {
        return rewardCheck;
    }

    public void setRewardCheck(boolean rewardCheck) {
        this.rewardCheck = rewardCheck;
    }

    public boolean isRewardCheckByInstall() {
        return rewardCheckByInstall;
    }

    public void setRewardCheckByInstall(boolean rewardCheckByInstall) {
        this.rewardCheckByInstall = rewardCheckByInstall;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public Promotion getPromoInfo() {
        return promoInfo;
    }

    public void setPromoInfo(Promotion promoInfo) {
        this.promoInfo = promoInfo;
    }

    public Promotion getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(Promotion rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public Promotion getRewardInfoByInstall() {
        return rewardInfoByInstall;
    }

    public void setRewardInfoByInstall(Promotion rewardInfoByInstall) {
        this.rewardInfoByInstall = rewardInfoByInstall;
    }

    public List<PromotionEx> getPromoInfoList() {
        return promoInfoList;
    }

    /**
     * The raw Vector is stored by reference under the generic list type, with no element check. An
     * element of another type only fails, with a ClassCastException, when it is read as
     * PromotionEx.
     */
    @SuppressWarnings("unchecked")
    public void setPromoInfoList(Vector promoInfoList) {
        this.promoInfoList = promoInfoList;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }


}
