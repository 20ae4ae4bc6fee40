/*
 * Names four promotion states; getValue returns each one's fixed integer, 0 through 3.
 */
package com.ixrorio.hsp.cgp.model;

public enum PromotionState {

    CGP_NONE(0),

    CGP_PROMOTION_EXISTS(1),
    CGP_REWARD_REQUIRED(2),
    CGP_PROMOTION_REWARD_EXISTS(3);

    private int value;

    private PromotionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
