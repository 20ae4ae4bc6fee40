/*
 * Carries the outcome of a promotion query: a result code, a list of CGPData per shape type and a
 * PromotionState per shape type. Every constructor seeds the state map with CGP_NONE for NORMAL,
 * ENDING and FREECHARGE, so those keys read as having no promotion until setPromotionStatus
 * changes them. Callers look up the record for a PromotionItem with getCGPDataFromIdAndShape and
 * read or update each shape's state.
 */
package com.ixrorio.hsp.cgp.response;

import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;

import java.util.HashMap;
import java.util.List;

public class CGPResponse {
    /**
     * CGP 프로모션/리워드 관련, 상태정보등
     * */
    private HashMap<CGPType.ShapeType, List<CGPData>> promotionMap;
    /**
     * A shape type missing from this map still reads as CGP_NONE through getCurPromotionStatus.
     */
    private HashMap<CGPType.ShapeType, PromotionState> promotionStatusMap;

    private int result;

    public CGPResponse() {
        promotionMap = new HashMap<CGPType.ShapeType, List<CGPData>>();
        HashMap<CGPType.ShapeType, PromotionState> mp = new HashMap<CGPType.ShapeType, PromotionState>();
        mp.put(CGPType.ShapeType.NORMAL, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.ENDING, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.FREECHARGE, PromotionState.CGP_NONE);
        promotionStatusMap = mp;
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes by the caller show up here;
     * the state map is built fresh, as in the other constructors.
     */
    public CGPResponse(int result, HashMap<CGPType.ShapeType, List<CGPData>> promotionMap) {
        this.promotionMap = promotionMap;
        HashMap<CGPType.ShapeType, PromotionState> mp = new HashMap<CGPType.ShapeType, PromotionState>();
        mp.put(CGPType.ShapeType.NORMAL, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.ENDING, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.FREECHARGE, PromotionState.CGP_NONE);
        promotionStatusMap = mp;
        this.result = result;
    }

    public CGPResponse(int result) {
        promotionMap = new HashMap<CGPType.ShapeType, List<CGPData>>();
        HashMap<CGPType.ShapeType, PromotionState> mp = new HashMap<CGPType.ShapeType, PromotionState>();
        mp.put(CGPType.ShapeType.NORMAL, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.ENDING, PromotionState.CGP_NONE);
        mp.put(CGPType.ShapeType.FREECHARGE, PromotionState.CGP_NONE);
        promotionStatusMap = mp;
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public HashMap<CGPType.ShapeType, List<CGPData>> getPromotionMap() {
        return promotionMap;
    }

    public void setPromotionMap(HashMap<CGPType.ShapeType, List<CGPData>> promotionMap) {
        this.promotionMap = promotionMap;
    }

    /**
     * Scans the shape's list in order and returns the first record whose id and promotionType both
     * equal the item's. It returns null if the shape has no list or nothing matches. Example: for
     * an item with id 7 and type 1, a list holding (7, 0) then (7, 1) yields the second record.
     */
    public CGPData getCGPDataFromIdAndShape(PromotionItem promo, CGPType.ShapeType shapeType) {
        List<CGPData> rawList = promotionMap.get(shapeType);
        if (rawList == null) {
            return null;
        }
        for(int i = 0; i< rawList.size();i++) {
            CGPData rawData = rawList.get(i);

            if(promo.getPromotionId() ==rawData.getId() && promo.getPromotionType() == rawData.getPromotionType())
            {
                return rawData;
            }
        }
        return null;
    }

    public HashMap<CGPType.ShapeType, PromotionState> getPromotionStatusMap() {
        return promotionStatusMap;
    }

    public void setPromotionStatusMap(HashMap<CGPType.ShapeType, PromotionState> promotionStatusMap) {
        this.promotionStatusMap = promotionStatusMap;
    }

    /**
     * Falls back to CGP_NONE when the map is null or has no entry for the shape, for example after
     * setPromotionStatusMap installs a map without that key.
     */
    public PromotionState getCurPromotionStatus(CGPType.ShapeType shapeType) {
        if(promotionStatusMap!=null && promotionStatusMap.get(shapeType)!=null) {
            return promotionStatusMap.get(shapeType);
        } else {
            return PromotionState.CGP_NONE;
        }
    }

    /**
     * Overwrites any earlier state for the shape in whichever map is currently installed.
     */
    public void setPromotionStatus(CGPType.ShapeType shapType, PromotionState status) {
        promotionStatusMap.put(shapType, status);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CGPResponse [promotionMap=");
        builder.append(promotionMap.toString());
        builder.append(", promotionStatusMap=");
        builder.append(promotionStatusMap.toString());
        builder.append(", result=");
        builder.append(result);
        builder.append("]");
        return builder.toString();
    }
}
