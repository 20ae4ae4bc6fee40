package com.ixrorio.hsp.cgp.model;

/**
 * Result code of one promotion request answered over the mashup channel (0 is success).
 */
public class PromotionResultInfo {

    /**
     * Callers read the result even when the answer never came within the wait, so it starts
     * as a failure code until an answer sets it.
     */
    private int result = -1;

    public PromotionResultInfo() {
    }

    public int getResult() {
        return result;
    }

    /**
     * Any value is stored as given. Only 0 means success, so a -1 set by an answer reads the same
     * as no answer at all.
     */
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PromotionResultInfo [result=");
        builder.append(result);
        builder.append("]");
        return builder.toString();
    }
}
