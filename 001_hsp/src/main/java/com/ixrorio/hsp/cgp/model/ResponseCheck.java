/*
 * Holds three check flags (promotion, basic reward and install reward) and a promotion type.
 * isOneOrAllRewardCheck reports whether either reward flag is set.
 */
package com.ixrorio.hsp.cgp.model;

public class ResponseCheck {

    private int promotionType;
    private boolean promotionCheck;
    private boolean rewardCheck;
    private boolean rewardCheckByInstall;

    public ResponseCheck() {
        this.promotionCheck = false;
        this.rewardCheck = false;
        this.rewardCheckByInstall = false;
        // The no-argument constructor sets the type to -1, while PromotionCheckInfo defaults its
        // type to 0, so a ResponseCheck whose type was never assigned reads as -1.
        this.setPromotionType(-1);
    }

    /**
     * Every value is taken as given, so this constructor can set any type including -1.
     */
    public ResponseCheck(boolean promotionCheck, boolean rewardCheck, boolean rewardCheckByInstall, int promotionTp) {
        this.promotionCheck = promotionCheck;
        this.rewardCheck = rewardCheck;
        this.rewardCheckByInstall = rewardCheckByInstall;
        this.promotionType = promotionTp;
    }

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

    /**
     * Combines only the two reward flags. For example, false and true gives true, and only false
     * and false gives false. The promotion flag plays no part.
     */
    public boolean isOneOrAllRewardCheck() {
        return rewardCheck || rewardCheckByInstall ;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }
}
