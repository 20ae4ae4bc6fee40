/*
 * Fetches the promotion list from a server, turns each entry into display items with downloaded
 * images, filters and orders them per shape, then checks them against stored reward records and
 * publishes the result to CGPService. The calls run in this order: requestCGPServer sends a
 * blocking request with a timeout; getCGPResponse sorts raw entries into NORMAL, ENDING and
 * FREECHARGE lists by impression type; getPromotionInfo downloads images and drops unusable items;
 * checkRewardDB drops items whose reward is already recorded; checkReportImpression sets per-shape
 * states, reports impressions and stores everything in CGPService. The static lock pairs the
 * response callback with the waiting request thread.
 */
package com.ixrorio.hsp.cgp.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPConstant;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.db.CGPDBObject;
import com.ixrorio.hsp.cgp.model.PromotionCheckInfo;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.cgp.response.CGPData;
import com.ixrorio.hsp.cgp.response.CGPResponse;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPromotionList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPromotionList;
import com.ixrorio.hsp.xdr.hsp13.response.PromotionEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionProcessor {

	 /**
	  * PNG and JPG are matched as substrings of lowercased URLs in isSupportableImage, so they
	  * must stay lowercase.
	  */
	 private static final String PNG = "png";
	 private static final String JPG = "jpg";
	 private static final String TAG = "PromotionProcessor";
	 /**
	  * Monitor shared by requestCGPServer's wait loop and its handler's onReceive. Because it is
	  * static, concurrent requests share one monitor; notifyAll wakes all of them, and each one
	  * rechecks its own received flag.
	  */
	 private final static Object lock = new Object();
	 private final static String ENCRYPTION_SEED = "ENCRYPTION_SEED_PLACEHOLDER";
	 
	 /**
	  * Copies a server PromotionEx into a CGPData field by field; a null input yields an empty
	  * CGPData. Reward code and value are copied only for REWARD and REWARD_INSTALL promotions, so
	  * plain promotions keep the CGPData defaults.
	  */
	 public static CGPData getCGPData(PromotionEx cgpDataMap) throws Exception {
	    	CGPData cgpData = new CGPData();    	
	    	if(cgpDataMap != null) {
	    		cgpData.setId(cgpDataMap.promotionNo);
	    		cgpData.setName(cgpDataMap.promotionName);
	    		cgpData.setServiceType(cgpDataMap.serviceType);
	    		cgpData.setAdhostGamePlatform(cgpDataMap.adhostGamePlatform);
	    		cgpData.setAdhostGameNo(cgpDataMap.adhostGameNo);
	    		cgpData.setRewardGameNo(cgpDataMap.rewardGameNo);
	    		cgpData.setRewardType(cgpDataMap.rewardType);
	    		// If either setter throws NullPointerException, the error is only logged and
	    		// copying continues with the button URL.
	    		try{
                	cgpData.setPromotionUrl(cgpDataMap.imagePageUrl);
                	cgpData.setPromotionGameNo(cgpDataMap.targetGameNo);
                }catch(NullPointerException e) {
                	Log.e(TAG, "Not exist promotion url.");
                }
                cgpData.setButtonUrl(cgpDataMap.buttonUrl);
                cgpData.setBannerLandUrl(cgpDataMap.imageLandUrl);
                cgpData.setBannerPortUrl(cgpDataMap.imagePortUrl);
                cgpData.setAndroidStoreUrl(cgpDataMap.storeUrl);
                // impressionType is a string here; a null or non-numeric value makes
                // Integer.valueOf throw, and getCGPResponse then returns null for the whole
                // response.
                cgpData.setTypeCode(Integer.valueOf(cgpDataMap.impressionType));
                cgpData.setPackageName(cgpDataMap.appId);
                cgpData.setBubbleText(cgpDataMap.bubbleText);
                cgpData.setRewardBeforePromotion(cgpDataMap.allowAlreadyInstalledUser);
                cgpData.setPromotionType(cgpDataMap.promotionType);
                
                if(cgpDataMap.promotionType == CGPType.PromotionType.REWARD_INSTALL.getValue() || cgpDataMap.promotionType == CGPType.PromotionType.REWARD.getValue()){
	    	        cgpData.setRewardCode(cgpDataMap.rewardCode);
	    	        cgpData.setRewardValue(cgpDataMap.rewardValue);
		    	 }
	    	}
	    	return cgpData;
	    }
	    
	 /**
	  * Downloads the button and both banner images for one CGPData and bundles them with its text
	  * and reward fields into a PromotionItem. The file-cache prefix depends on the type: "pbtn",
	  * "pbanp" and "pbanl" for PROMOTION, and "rbtn", "rbanp" and "rbanl" for the rest. An empty
	  * URL skips its download and leaves that image null.
	  */
	 public static PromotionItem getPromotionData(CGPData promotion, CGPType.ShapeType shpeTp) throws Exception{   
    	String buttonUrl="";
        String promotionBannerPortUrl="";
        String promotionBannerLandUrl="";
    	Bitmap buttonImg=null;
        Bitmap promotionBannerPortImg=null;
        Bitmap promotionBannerLandImg=null;
        String bubbleText = "";
        int id = promotion.getId();  
        int promotionType = promotion.getPromotionType();
        String rewardCode = "";
        int typeCode = 0;
        int rewardValue = 0;
        String eventUrl = "";
        // Holds the ImageDownloadUtil.getResult status read right after each download, in the
        // order button, portrait, landscape. Only the first three slots are filled before the
        // array goes to CGPService.setImageInfo for this shape.
        String[] result = new String[6];
        try{     	 
        	 
		        int gameNo = HSPCore.getInstance().getGameNo();
		        String btnUrl = promotion.getButtonUrl();
		        String bannerPortUrl = promotion.getBannerPortUrl();
		        String bannerLandUrl = promotion.getBannerLandUrl();
		        
		        Log.i(TAG, "btnUrl[" + btnUrl + "]");
                Log.i(TAG, "bannerPortUrl[" + bannerPortUrl + "]");
                Log.i(TAG, "bannerLandUrl[" + bannerLandUrl + "]");
		        
		        buttonImg = !TextUtils.isEmpty(btnUrl)?ImageDownloadUtil.downloadImageSupportedFileCache(btnUrl, gameNo, (promotion.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) ? "pbtn" : "rbtn") : null;
		        result[0] = ImageDownloadUtil.getResult();
				promotionBannerPortImg = !TextUtils.isEmpty(bannerPortUrl)?ImageDownloadUtil.downloadImageSupportedFileCache(bannerPortUrl, gameNo, (promotion.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) ? "pbanp" : "rbanp") : null;
				result[1] = ImageDownloadUtil.getResult();
				promotionBannerLandImg = !TextUtils.isEmpty(bannerLandUrl)?ImageDownloadUtil.downloadImageSupportedFileCache(bannerLandUrl, gameNo, (promotion.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) ? "pbanl" : "rbanl") : null;
				result[2] = ImageDownloadUtil.getResult();
				CGPService.getInstance().setImageInfo(shpeTp, result);
		        // These fields are copied only after all three downloads return; if any step in
		        // the try block throws, an empty PromotionItem is returned instead and none of
		        // them are kept.
		        bubbleText = promotion.getBubbleText();  
		        typeCode = promotion.getTypeCode(); 
		        buttonUrl = promotion.getButtonUrl(); 
		        promotionBannerPortUrl = bannerPortUrl; 
		        promotionBannerLandUrl = bannerLandUrl; 
		        eventUrl = promotion.getPromotionUrl();
		        rewardCode = promotion.getRewardCode();
		        rewardValue = promotion.getRewardValue();
	    } catch (Exception e){
	    	Log.e(TAG, "Fail to set PromotionInfo.", e);
	    	return new PromotionItem();
	    }
	     return new PromotionItem(id, promotionType, bubbleText, buttonUrl, promotionBannerPortUrl, promotionBannerLandUrl,  buttonImg, promotionBannerPortImg, promotionBannerLandImg, typeCode, rewardCode, rewardValue, eventUrl);
	}
	 
	 /**
	  * Returns false (hide) only when the promotion is non-null, does not reward users who
	  * installed earlier, its package is already installed, and its reward type is not ONEPLUSONE.
	  * Every other case returns true, including null. Example: reward type INSTALL, game
	  * installed, rewardBeforePromotion false gives false.
	  */
	 public static boolean shouldExposePromotion(CGPData promotion) {
			
	        if ( promotion != null 
	                   && !promotion.isRewardBeforePromotion()
	                   && CGPService.getInstance().checkGameInstallation(promotion.getPackageName())
	                   && CGPType.CGPVersion.ONEPLUSONE.getValue() != Integer.valueOf(promotion.getRewardType())) {
	                return false;
	        }
	        
	        return true;
	}
	 
	 /**
	  * Sends a ReqGetPromotionList built from the parameter map and blocks the caller until the
	  * handler fires or CGPConstant.TIMEOUT_MILLISEC passes. On timeout or interrupt the returned
	  * PromotionCheckInfo has never been filled. memberNo, gameNo and deviceInfo must be numeric
	  * strings; a missing or bad value throws before any request is sent. The country code comes
	  * from LocaleUtil, not from the map.
	  */
	 public static PromotionCheckInfo requestCGPServer(HttpRequest promotionRequest) {
		    	
		    	final PromotionCheckInfo promotionCheck = new PromotionCheckInfo();
		    	// One-element array so the anonymous handler can set it; the wait loop checks it
		    	// to tell a real notify apart from a spurious wakeup or a timeout.
		    	final boolean[] received = new boolean[1];
		        HSPResHandler resHandler = new HSPUiResHandler() {
					public void onReceive(Object context, HSPResult result,byte[] resData) {
						// Filling promotionCheck under the lock makes the writes visible to the
						// waiting thread when it takes the monitor back from wait.
						synchronized (lock) {
							AnsGetPromotionList ansMsg = new AnsGetPromotionList();
							MashupMessageUtil.load(ansMsg, resData);
							promotionCheck.setResult(ansMsg.result);
				        	promotionCheck.setPromoInfoList(ansMsg.promotionList);
							Log.d(TAG, "PromotionCheckInfo: " + promotionCheck);
							received[0] = true;
							lock.notifyAll();
						}
					}
				};
				ReqGetPromotionList reqMsg = new ReqGetPromotionList();
				MashupMessageUtil.makeHeader(reqMsg.header);
				
		        Map<String, String> paramMap = promotionRequest.parameterMap;
				reqMsg.memberNo = Long.valueOf(paramMap.get("memberNo"));
				reqMsg.gameNo = Integer.valueOf(paramMap.get("gameNo"));
				reqMsg.gameVersion = paramMap.get("gameVersion");
				reqMsg.deviceInfo = Integer.valueOf(paramMap.get("deviceInfo"));
				reqMsg.deviceId = paramMap.get("deviceId");
				reqMsg.countryCode = LocaleUtil.getCountry();
				
				// The request is sent while the lock is held, so a response that arrives at once
				// still blocks in onReceive until wait releases the monitor, and its notify cannot
				// be lost.
				synchronized (lock) {
					MashupMessageUtil.request(reqMsg, resHandler);
					try {
						long remaining = CGPConstant.TIMEOUT_MILLISEC;
						long deadline = System.currentTimeMillis() + remaining;
						// Waits only for the time left. Example: with a 10000 ms timeout and a
						// spurious wakeup after 3000 ms, remaining becomes 7000 and the thread
						// waits again; the loop ends once received is true or remaining drops to
						// zero or below.
						while (!received[0] && remaining > 0) {
							lock.wait(remaining);
							remaining = deadline - System.currentTimeMillis();
						}
					} catch (InterruptedException e) {
						Log.e(TAG, "requestCGPServer exception : " , e);
					}
					return promotionCheck;
				}
	    }
	 
	 /**
	  * Turns a server check result into a CGPResponse whose map has three lists keyed NORMAL,
	  * ENDING and FREECHARGE. Returns null for a non-zero result or for any exception, such as a
	  * null promotion list. Impression types "1", "2" and "3" go to NORMAL, "4" goes to ENDING,
	  * and any other value goes to FREECHARGE; server order is kept within each list.
	  */
	 public static CGPResponse getCGPResponse(PromotionCheckInfo checkInfo) {
		 try {
			 CGPResponse cgpResponse = new CGPResponse();
			 int status =  checkInfo.getResult();
			 if(status != 0) {
				 Log.e(TAG, "** Response Fail [status : " + status + "]");
				 return null; 
			 }
		 
			 List<CGPData> normalPromoList = new ArrayList<CGPData>();
			 List<CGPData> endingPromoList = new ArrayList<CGPData>();
			 List<CGPData> FreeChargePromoList = new ArrayList<CGPData>();
		
			 HashMap<CGPType.ShapeType, List<CGPData>> promotionMap = new HashMap<CGPType.ShapeType, List<CGPData>>();
			 promotionMap.put(CGPType.ShapeType.NORMAL, normalPromoList);
			 promotionMap.put(CGPType.ShapeType.ENDING, endingPromoList);
			 promotionMap.put(CGPType.ShapeType.FREECHARGE, FreeChargePromoList);
			 
			 List<PromotionEx> promoList = checkInfo.getPromoInfoList();
			 
			  for(int i=0; i < promoList.size(); i++) {
				
				 PromotionEx onePromo= promoList.get(i);
				 List<CGPData> temp = null;
	 			 if("1".equalsIgnoreCase(onePromo.impressionType) || "2".equalsIgnoreCase(onePromo.impressionType) || "3".equalsIgnoreCase(onePromo.impressionType)){
	    	    	
	    	    	 temp = promotionMap.get(CGPType.ShapeType.NORMAL);
	 			 }else if("4".equalsIgnoreCase(onePromo.impressionType)){
	    	    	
	    	    	 temp = promotionMap.get(CGPType.ShapeType.ENDING);
	 			 }else {
	    	    	   
	    	    	 temp = promotionMap.get(CGPType.ShapeType.FREECHARGE);
	 			 }
	    	    	
	    	    temp.add(getCGPData(onePromo));
			 }
			
		 	 cgpResponse.setPromotionMap(promotionMap);
			 return cgpResponse;
	 
		 }catch(Exception e) {
			 Log.e(TAG,"getCGPResponse exception : " , e);
			 return null; 
		 }
	 }
	 
	 /**
	  * Converts each shape's CGPData list into displayable PromotionItems and returns a new map
	  * with the same three keys; returns null for a null response or map. The loop covers every
	  * ShapeType value, so the response map needs a list for each one or a NullPointerException is
	  * thrown. Items are added through sortPromoListAndAdd, which may replace or reject entries.
	  * ENDING is then reduced to its non-PROMOTION items plus at most one randomly chosen
	  * PROMOTION item.
	  */
	 public static HashMap<CGPType.ShapeType, List<PromotionItem>> getPromotionInfo(CGPResponse cgpResponse) {
		 if(cgpResponse == null ||cgpResponse.getPromotionMap() == null) {
			 return null;
		 }
		 HashMap<CGPType.ShapeType, List<CGPData>> promotionDataMap = cgpResponse.getPromotionMap();
		 List<PromotionItem> normalPromoList = new ArrayList<PromotionItem>();
		 List<PromotionItem> endingPromoList = new ArrayList<PromotionItem>();
		 List<PromotionItem> FreeChargePromoList = new ArrayList<PromotionItem>();
		
		 HashMap<CGPType.ShapeType, List<PromotionItem>> promotionMap = new HashMap<CGPType.ShapeType, List<PromotionItem>>();
		 promotionMap.put(CGPType.ShapeType.NORMAL, normalPromoList);
		 promotionMap.put(CGPType.ShapeType.ENDING, endingPromoList);
		 promotionMap.put(CGPType.ShapeType.FREECHARGE, FreeChargePromoList);
		
		 CGPType.ShapeType[] shapeList = CGPType.ShapeType.values();
		 for(int i = 0 ; i < shapeList.length ; i++) {
			 List<CGPData> promotionDataList = promotionDataMap.get(shapeList[i]);
			 for(int k = 0 ; k < promotionDataList.size() ; k++) {
				
				 CGPData oneRawData = promotionDataList.get(k);
		
				 // Skips cross-game reward entries whose target game is not installed. Two kinds
				 // are checked: an INSTALL reward type with a REWARD promotion, and a ONEPLUSONE
				 // reward type with a REWARD_INSTALL promotion. Entries with other service types
				 // skip this check.
				 if( oneRawData.getServiceType() == CGPType.EventType.CROSS_GAME_PROMOTION.getValue()
			             && ((CGPType.CGPVersion.INSTALL.getValue() == Integer.valueOf(oneRawData.getRewardType()) && oneRawData.getPromotionType() == CGPType.PromotionType.REWARD.getValue())
			             || (CGPType.CGPVersion.ONEPLUSONE.getValue() == Integer.valueOf(oneRawData.getRewardType()) && CGPType.PromotionType.REWARD_INSTALL.getValue() == oneRawData.getPromotionType()))
		                 && !CGPService.getInstance().checkGameInstallation(oneRawData.getPackageName())){
					 
					 continue;
			}

			        // Plain PROMOTION entries are dropped when shouldExposePromotion returns
			        // false, that is, when the target is installed and no earlier-install reward
			        // or ONEPLUSONE type applies.
			        if ( oneRawData.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue() && !shouldExposePromotion(oneRawData)) {
			        	continue;
			        }
			        
			PromotionItem promotionInfo;
			// An exception gives an empty PromotionItem, which then goes through the same image
			// and reward checks as any other item.
			try{
				promotionInfo = getPromotionData(oneRawData,shapeList[i]);
			}catch(Exception e){
				promotionInfo = new PromotionItem();
			}
		
			// Display promotion banner images or promotion buttons for supported file type only.
			if ( (oneRawData.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()
                            || shapeList[i].getValue() == CGPType.ShapeType.NORMAL.getValue())
                    && !isSupportableImage(promotionInfo)) {
				// The URL check applies to PROMOTION items on any shape and to every item on
				// NORMAL; reward items on ENDING or FREECHARGE skip it. It inspects URL text only,
				// so an item passes even when its image failed to download.
				continue;
			}
			
			// Show an item only when it has a button or banner image, or a reward code.
			if (!(promotionInfo.getButtonImg() != null 
					|| promotionInfo.getPromotionBannerLandImg() != null
					|| promotionInfo.getPromotionBannerPortImg() != null
					|| !promotionInfo.getRewardCode().isEmpty()) 
					) {
				continue;
			}
			// Make ads item
			List<PromotionItem> temp = promotionMap.get(shapeList[i]);

			// sortPromoListAndAdd changes temp in place; the put stores back the same list object
			// that is already in the map.
			sortPromoListAndAdd(temp, promotionInfo);
			promotionMap.put(shapeList[i], temp);
		 }
			
			// For ENDING, non-PROMOTION items keep their order, and one PROMOTION item picked at
			// random is appended last. tempMap keys run from 0 to n-1 in arrival order, so with
			// three promotions Math.random()*3 truncates to 0, 1 or 2. An empty ENDING list is
			// left unchanged.
			if( shapeList[i].getValue() == CGPType.ShapeType.ENDING.getValue()) {
			// get random promo
				List<PromotionItem> dataList = promotionMap.get(shapeList[i]);
				List<PromotionItem> dataListNew = new ArrayList<PromotionItem>();
				if(dataList.size() > 0) {
		
		 			HashMap<Integer, PromotionItem> tempMap = new HashMap<Integer, PromotionItem>();
		 			int tempMapIndex = 0;
		 			
		 			int dataListSize = dataList.size();
		 			for(int j = 0 ; j < dataListSize; j++) {
		 				PromotionItem oneItem = dataList.get(j);
		 				if(oneItem.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) {
		 					tempMap.put(tempMapIndex , oneItem);
		 					tempMapIndex++;
		 				}else {
		 					dataListNew.add(oneItem);
		 				}
		 	
		 			}
		 	
		 			if(tempMap.size() != 0) {
		 			int randomIndex = (int)(Math.random() * tempMap.size());
		 				dataListNew.add(tempMap.get(randomIndex));
		 			}
		 			tempMapIndex = 0;
		 			promotionMap.put(shapeList[i], dataListNew);
		 		}
		 	
				}
		 }
		
		 return promotionMap;
	 }
	 
	 /**
	  * Appends promoData to the caller's list in place, applying replacement rules first. If the
	  * type code is neither the ENDING nor the FREECHARGE image type, a PROMOTION item at the head
	  * of a non-empty list is removed; otherwise, in a non-empty list, an item whose type code
	  * equals the PROMOTION type value is not added. For ENDING image-type items, an existing
	  * entry with the same promotion id is replaced if it is a PROMOTION. If that entry is a
	  * reward, a new PROMOTION item is dropped instead.
	  */
	 public static void sortPromoListAndAdd(List<PromotionItem> promoList, PromotionItem promoData) {
			if(promoList == null)
				promoList = new ArrayList<PromotionItem>();
			
			if(promoData.getTypeCode() != CGPType.ImageType.ENDING.getValue() && promoData.getTypeCode() != CGPType.ImageType.FREECHARGE.getValue()) {
				// Example: list [P], where P is a PROMOTION, and a new reward item whose type code
				// is not ENDING or FREECHARGE. P is removed and the reward appended, giving [R].
				if(promoList.size() != 0 && promoList.get(0).getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) {
					promoList.remove(0);
				}else if(promoList.size() != 0 && promoData.getTypeCode() == CGPType.PromotionType.PROMOTION.getValue()) {
					return;
				}
			}
			
		    if(promoData.getTypeCode() == CGPType.ImageType.ENDING.getValue()) {
				for(int i = 0 ; i < promoList.size(); i++) {
					PromotionItem onePromo = promoList.get(i);
					if(onePromo.getPromotionId() == promoData.getPromotionId()) {
						if(onePromo.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) {
							promoList.remove(i);
							break;
						}
						
						if(promoData.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) {
							return;
						}
						break;
					}		
				}
			}
		    promoList.add(promoData); 
	 }
	 
	 /**
	  * Returns true when the portrait, landscape or button URL contains "jpg" or "png" anywhere
	  * after lowercasing, not only as the extension; "banner.PNG" and "x.jpg.txt" both pass.
	  */
	 public static boolean isSupportableImage(PromotionItem promotionInfo){
		if(promotionInfo.getPromotionBannerPortUrl().toLowerCase().contains(JPG)
			|| promotionInfo.getPromotionBannerLandUrl().toLowerCase().contains(JPG)
			|| promotionInfo.getButtonUrl().toLowerCase().contains(JPG)){
				return true;
	    }else if(promotionInfo.getPromotionBannerPortUrl().toLowerCase().contains(PNG)
			|| promotionInfo.getPromotionBannerLandUrl().toLowerCase().contains(PNG)
			|| promotionInfo.getButtonUrl().toLowerCase().contains(PNG)){
				return true;
		}else{
				return false;
		}
	}
	  
	 /**
	  * Removes items whose reward is already recorded in the local DB, looked up by promotion id
	  * and current member number, and writes each shape's new list back into promotionMap. Status
	  * 1 completes the promotion, 2 completes the install promotion and 3 does both; any other
	  * status, or no row, keeps the item. Returns false for a null map or any exception, and by
	  * then some shapes may already have been replaced.
	  */
	 public static boolean checkRewardDB(Object context, HashMap<CGPType.ShapeType, List<PromotionItem>> promotionMap) {
    	try {
    		if(promotionMap == null) {
    			Log.e(TAG, "responseCheck , promotionInfo is null");
    			return false;
    		}
    		
    		List<PromotionItem> promoList, promoListNew;
    		PromotionItem onePromo;
    		int promoMapSize=0;
    		CGPType.ShapeType[] shapeList = CGPType.ShapeType.values();
    		
    		
        	for(int i = 0 ; i < shapeList.length; i++) {
        		promoList = promotionMap.get(shapeList[i]);
        		promoListNew = new ArrayList<PromotionItem>();
        		for(int j = 0; j < promoList.size(); j++) {
        			onePromo = promoList.get(j);
        			// Only items whose type code differs from the PROMOTION type value are looked
        			// up; the rest are kept without a DB query.
        			if(onePromo.getTypeCode() != CGPType.PromotionType.PROMOTION.getValue()) {
		        		// Check the DB for a reward already stored for this promotion and member.
		        		String[] params = {String.valueOf(onePromo.getPromotionId()), String.valueOf(HSPCore.getInstance().getMemberNo())};
		        		CGPDBObject data = CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), params);
		        		if(data != null && data.getStatus() == 1) {
		        			Log.i(TAG, "Already got the reward.");
		        			// context must be an android Context; otherwise the cast throws and
		        			// the catch returns false.
		        			CGPService.getInstance().completePromotion((Context)context, onePromo);
		        			continue;
		        		}else if(data != null && data.getStatus() == 2){
		        			Log.i(TAG, "Already got the reward.");
		        			CGPService.getInstance().completeInstallPromotion((Context)context, onePromo);
		        			continue;
		        		}else if( data != null && data.getStatus() == 3 ) {
		        			Log.i(TAG, "Already got the reward.");
		        			CGPService.getInstance().completePromotion((Context)context, onePromo);
		        			CGPService.getInstance().completeInstallPromotion((Context)context, onePromo);
		        			continue;
		        		}
        			}
	        		promoListNew.add(onePromo);
        		}
        		// Counts surviving items across all shapes; for example, NORMAL 1, ENDING 0,
        		// FREECHARGE 0 gives 1. CGPService is reset to an empty map and a CGPResponse(0)
        		// only when the total is 0.
        		promoMapSize += promoListNew.size();
        		promotionMap.put(shapeList[i], promoListNew);
        	}
        	
        	if(promoMapSize == 0){
        		CGPResponse cgpResponse = new CGPResponse(0);
	           	CGPService.getInstance().setCgpResponse(cgpResponse);
	           	CGPService.getInstance().setPromotionMap(new HashMap<CGPType.ShapeType,List<PromotionItem>>());  
        	}

    	} catch(Exception e) {
    		Log.e(TAG,"checkRewardDB exception : " , e);
    		return false;
    	}
    	return true;
	}
	 
	 /**
	  * Walks the filtered items. It updates each shape's PromotionState in cgpResponse, reports
	  * impressions, builds one PromotionInfo from NORMAL items and completes zero-value rewards at
	  * once. A PROMOTION item turns CGP_NONE into CGP_PROMOTION_EXISTS and CGP_REWARD_REQUIRED
	  * into CGP_PROMOTION_REWARD_EXISTS. A reward item turns CGP_NONE into CGP_REWARD_REQUIRED and
	  * CGP_PROMOTION_EXISTS into CGP_PROMOTION_REWARD_EXISTS. Any other state is left as it is.
	  */
	 public static boolean checkReportImpression(Context context, CGPResponse cgpResponse, HashMap<CGPType.ShapeType, List<PromotionItem>> promotionItem){
        	try {
	        	Log.d(TAG,"** Report Promotion Impression and Process RequestSingleGameRewardCompleted**");  			
	        	List<PromotionItem> promoList, promoListNew;
	    		PromotionItem onePromo;
	    		CGPData oneRawData;
	        	CGPType.ShapeType[] shapeList = CGPType.ShapeType.values();
	        	
	        	PromotionInfo promoInfo = new PromotionInfo();
	        	for(int i = 0 ; i < shapeList.length; i++) {
	        		promoList = promotionItem.get(shapeList[i]);
	        		promoListNew = new ArrayList<PromotionItem>();
	        		for(int k = 0; k < promoList.size(); k++) {
	        			 // Check the type of ad (promotion or reward).
	        			onePromo = promoList.get(k);
		                PromotionState promoState = cgpResponse.getCurPromotionStatus(shapeList[i]);
		               	if(onePromo.getPromotionType() == CGPType.PromotionType.PROMOTION.getValue()) {                		
		                	if(promoState.getValue() == PromotionState.CGP_NONE.getValue()) {
		                		cgpResponse.setPromotionStatus(shapeList[i], PromotionState.CGP_PROMOTION_EXISTS);
		                	}else if(promoState.getValue() == PromotionState.CGP_REWARD_REQUIRED.getValue()) {
		                		cgpResponse.setPromotionStatus(shapeList[i], PromotionState.CGP_PROMOTION_REWARD_EXISTS);
		                	}
		                	
		                	// Impressions are reported only for PROMOTION items whose type code is
		                	// not the FREECHARGE image type; the raw CGPData is found in
		                	// cgpResponse by item id and shape.
		                	if(onePromo.getTypeCode()!= CGPType.ImageType.FREECHARGE.getValue()) {
		                		oneRawData = cgpResponse.getCGPDataFromIdAndShape(onePromo, shapeList[i]);
		                		CGPService.getInstance().reportBI(1, oneRawData);
		                	}		              		
		                	if(shapeList[i].getValue() == CGPType.ShapeType.NORMAL.getValue()) 
		                		fillRewardOrPromoInfo(onePromo, promoInfo);
		                	
		                } else {	                	
		                	if(promoState.getValue() == PromotionState.CGP_NONE.getValue()) {
		                		cgpResponse.setPromotionStatus(shapeList[i],  PromotionState.CGP_REWARD_REQUIRED);
		                	} else if(promoState.getValue() == PromotionState.CGP_PROMOTION_EXISTS.getValue()) {
		                		cgpResponse.setPromotionStatus(shapeList[i], PromotionState.CGP_PROMOTION_REWARD_EXISTS);
		                	}
		                	
		                	// For NORMAL, each later item overwrites what earlier ones filled, so
		                	// promoInfo keeps the last PROMOTION or REWARD item in the main fields
		                	// and the last REWARD_INSTALL item in the install fields.
		                	if( shapeList[i].getValue() == CGPType.ShapeType.NORMAL.getValue() ) {
		                		if( onePromo.getPromotionType() == CGPType.PromotionType.REWARD_INSTALL.getValue() )
		                			fillRewardInstallInfo(onePromo, promoInfo);
		                		else
		                			fillRewardOrPromoInfo(onePromo, promoInfo);
		                	}
		                }  	                
		               	// A reward item whose value is 0 is completed right away and left out of
		               	// the stored list: REWARD through completePromotion, anything else through
		               	// completeInstallPromotion. PROMOTION items and non-zero rewards are kept.
		               	if(onePromo.getPromotionType() != CGPType.PromotionType.PROMOTION.getValue() && onePromo.getRewardValue() == 0){   
		               		//If RewardValue is none, process RequestSingleGameRewardCompleted.   
	        				Log.d(TAG, "********  check promotion step 10 : Process RequestSingleGameRewardCompleted when RewardValue is none ********");

		               		if(onePromo.getPromotionType() == CGPType.PromotionType.REWARD.getValue()){
		               			Log.d(TAG,"single reward complete");
		               			Log.d(TAG,"Reward exists but the reward value is zero.");
		               			CGPService.getInstance().completePromotion(context, onePromo);
		               		}else{
		               			Log.d(TAG,"single install reward complete");
		               			Log.d(TAG,"Reward exists but the reward value is zero.");
		               			CGPService.getInstance().completeInstallPromotion(context, onePromo);
		               		}
		               	}else{
		               			promoListNew.add(onePromo);
		               	}
	        		}
	        		
	        		promotionItem.put(shapeList[i], promoListNew);
	        	}
			    // These stores run only after every shape is processed, so an exception in the
			    // loop leaves CGPService unchanged. promotionItem and the cgpResponse states may
			    // already be partly changed by then.
			    CGPService.getInstance().setPromotionInfo(promoInfo);  
			    CGPService.getInstance().setPromotionMap(promotionItem);
			    CGPService.getInstance().setCgpResponse(cgpResponse);
			    Log.d(TAG,"CGP Data : " + cgpResponse.toString());  
		    	Log.d(TAG,"promotionInfo : " + promotionItem.toString());  
			   
        	} catch(Exception e) {
        		Log.e(TAG,"responseSuccess exception : " , e);
        		return false;
        	}
        return true;
    }
     
     /**
      * Copies every display and reward field of the item into promoInfo's main fields.
      */
     private static void fillRewardOrPromoInfo(PromotionItem onePromo, PromotionInfo promoInfo){

         promoInfo.setBubbleText(onePromo.getBubbleText());
         promoInfo.setButtonImg(onePromo.getButtonImg());
         promoInfo.setButtonUrl(onePromo.getButtonUrl());
         promoInfo.setEventUrl(onePromo.getEventUrl());
         promoInfo.setPromotionBannerLandImg(onePromo.getPromotionBannerLandImg());
         promoInfo.setPromotionBannerLandUrl(onePromo.getPromotionBannerLandUrl());
         promoInfo.setPromotionBannerPortImg(onePromo.getPromotionBannerPortImg());
         promoInfo.setPromotionBannerPortUrl(onePromo.getPromotionBannerPortUrl());
         promoInfo.setPromotionId(onePromo.getPromotionId());
         promoInfo.setRewardCode(onePromo.getRewardCode());
         promoInfo.setRewardValue(onePromo.getRewardValue());
         promoInfo.setTypeCode(onePromo.getTypeCode());
     }
    
     /**
      * Copies into promoInfo's install-specific fields. Promotion id and type code go to the
      * fields shared with fillRewardOrPromoInfo, so whichever fill method runs last sets them.
      */
     private static void fillRewardInstallInfo(PromotionItem onePromo, PromotionInfo promoInfo){
         promoInfo.setBubbleText_install(onePromo.getBubbleText());
         promoInfo.setButtonImg_install(onePromo.getButtonImg());
         promoInfo.setButtonUrl_install(onePromo.getButtonUrl());
         promoInfo.setEventUrl_install(onePromo.getEventUrl());
         promoInfo.setPromotionBannerLandImg_install(onePromo.getPromotionBannerLandImg());
         promoInfo.setPromotionBannerLandUrl_install(onePromo.getPromotionBannerLandUrl());
         promoInfo.setPromotionBannerPortImg_install(onePromo.getPromotionBannerPortImg());
         promoInfo.setPromotionBannerPortUrl_install(onePromo.getPromotionBannerPortUrl());
         promoInfo.setPromotionId(onePromo.getPromotionId());
         promoInfo.setRewardCode_install(onePromo.getRewardCode());
         promoInfo.setRewardValue_install(onePromo.getRewardValue());
         promoInfo.setTypeCode(onePromo.getTypeCode());
     }
    }
