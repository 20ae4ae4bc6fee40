package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKey;
import com.ixrorio.hsp.xdr.hsp13.request.GameBucketKeyValue;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRemoveGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameBucketList;
import com.ixrorio.hsp.xdr.hsp13.response.GameBucketInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 회원 세이브 데이터에 데이터를 저장하거나 읽을 때 사용하는 클래스이다.<BR>
 */
public final class HSPMemberDataStorage {
	private HSPMemberDataStorage() {
	}
	
	/**
	 * Callback interface for HSPMemberDataStorage#loadMemberData(List<String>, HSPLoadMemberDataCB)<BR>
	 * HSPMemberDataStorage#loadMemberData(List<String>, HSPLoadMemberDataCB) 함수에서 사용되는 콜백 인터페이스.<BR>
	 */
	public interface HSPLoadMemberDataCB {
		
		/**
		 * ixrorio service에 회원의 MemberData 요청했을 때 호출되는 함수이다.
		 * @param memberData HSPMemberDataStorage#loadMemberData(List<String>, HSPLoadMemberDataCB)에 전달한 keyList에 따른 값이 전달된다.
		 * @param result 결과 값(HSPResult)이 전달된다.
		 */
		public void onMemberDataLoad(Map<String, String> memberData, HSPResult result);
	}
	
	/**
	 * Callback interface for HSPMemberDataStorage#saveMemberData(Map<String, String>, HSPSaveMemberDataCB)<BR>
	 * HSPMemberDataStorage#saveMemberData(Map<String, String>, HSPSaveMemberDataCB) 함수에서 사용되는 콜백 인터페이스.<BR>
	 */
	public interface HSPSaveMemberDataCB {
		
		/**
		 * ixrorio service에 회원의 MemberData 저장을 요청했을 때 호출되는 함수이다.
		 * @param result 결과 값(HSPResult)이 전달된다.
		 */
		public void onMemberDataSave(HSPResult result);
	}
	
	/**
	 * Callback interface for HSPMemberDataStorage#removeMemberData(List<String>, HSPRemoveMemberDataCB)<BR>
	 * HSPMemberDataStorage#removeMemberData(List<String>, HSPRemoveMemberDataCB) 함수에서 사용되는 콜박 인터페이스.<BR>
	 */
	public interface HSPRemoveMemberDataCB {
		
		/**
		 * ixrorio service에 회원의 MemberData 삭제를 요청했을 때 호출되는 함수이다.
		 * @param result 결과 값(HSPResult)이 전달된다.
		 */
		public void onMemberDataRemove(HSPResult result);
	}
	
	/**
	 * HSPLoadMemberDataCB의 콜백함수를 이용하여 회원의 MemberData를 불러온다.
	 * @param keyList MemberData를 불러오기 위한 key 값을 전달한다.
	 * @param callback HSPLoadMemberDataCB의 콜백함수를 전달받는다.
	 */
	public static void loadMemberData(List<String> keyList, final HSPLoadMemberDataCB callback) {
		// The key list is built before the request is sent, and each key carries the member number
		// current at that moment.
		final Vector<GameBucketKey> gameBucketKeyList = createGameBucketKeySet(keyList);
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object cbobj, HSPResult result, byte[] payload) {
				AnsGetGameBucketList ansMsg = new AnsGetGameBucketList();
				MashupMessageUtil.load(ansMsg, payload);
				// Status 16 is treated as success; any other status is handed to the callback as a
				// MASHUP result, still with whatever map the answer decoded to.
				if( ansMsg.header.status == 16 ) {
					callback.onMemberDataLoad(createHashMapFromGamebucketInfo(ansMsg), HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onMemberDataLoad(createHashMapFromGamebucketInfo(ansMsg), HSPResult.getResult("MASHUP", ansMsg.header.status));
				}
			}
		};
		
		ReqGetGameBucketList reqMsg = new ReqGetGameBucketList();
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo    = HSPCore.getInstance().getGameNo();
		reqMsg.gameBucketKeyList = gameBucketKeyList;
		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * HSPSaveMemberDataCB의 콜백함수를 이용하여 회원의 MemberData를 저장한다.
	 * @param dataMap MemberData에 저장하기 위한 키, Value 값으로 구성된 HashMap을 전달한다.
	 * @param callback HSPSaveMemberDataCB의 콜백함수를 전달받는다.
	 */
	public static void saveMemberData(Map<String, String> dataMap, final HSPSaveMemberDataCB callback) {
		Vector<GameBucketKeyValue> gameBucketKeyValueList = new Vector<GameBucketKeyValue>();
		createGameBucketKeyValue(dataMap, gameBucketKeyValueList);
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object cbobj, HSPResult result, byte[] payload) {
				AnsSetGameBucketList ansMsg = new AnsSetGameBucketList();
				MashupMessageUtil.load(ansMsg, payload);
				if( ansMsg.header.status == 16 ) {
					callback.onMemberDataSave(HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onMemberDataSave(HSPResult.getResult("MASHUP", ansMsg.header.status));
				}
			}
		};
		
		ReqSetGameBucketList reqMsg = new ReqSetGameBucketList();
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo    = HSPCore.getInstance().getGameNo();
		reqMsg.gameBucketKeyValueList = gameBucketKeyValueList;
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * HSPRemoveMemberDataCB의 콜백함수를 이용하여 회원의 MemberData를 삭제한다.
	 * @param keyList MemberData를 삭제하기 위한 key 값을 전달한다.
	 * @param callback HSPRemoveMemberDataCB의 콜백함수를 전달받는다.
	 */
	public static void removeMemberData(List<String> keyList, final HSPRemoveMemberDataCB callback) {
		final Vector<GameBucketKey> gameBucketKeyList = createGameBucketKeySet(keyList);
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object cbobj, HSPResult result, byte[] payload) {
				AnsRemoveGameBucketList ansMsg = new AnsRemoveGameBucketList();
				MashupMessageUtil.load(ansMsg, payload);
				if( ansMsg.header.status == 16 ) {
					callback.onMemberDataRemove(HSPResult.getSuccessResult("MASHUP"));
				} else {
					callback.onMemberDataRemove(HSPResult.getResult("MASHUP", ansMsg.header.status));
				}
			}
		};
		
		ReqRemoveGameBucketList reqMsg = new ReqRemoveGameBucketList();
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo    = HSPCore.getInstance().getGameNo();
		reqMsg.gameBucketKeyList = gameBucketKeyList;
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * Later entries with the same bucket name overwrite earlier ones, so the map holds one value
	 * per name.
	 */
	private static HashMap<String, String> createHashMapFromGamebucketInfo(AnsGetGameBucketList ansMsg) {
		Vector<GameBucketInfo> resultList = ansMsg.gameBucketList;
		HashMap<String, String> resultMap = new HashMap<String, String>();
		Iterator<GameBucketInfo> iter = resultList.iterator();
		GameBucketInfo entry = null;
		while(iter.hasNext()) {
			entry = iter.next();
			resultMap.put(entry.bucketName, entry.value);
		}
		return resultMap;
	}
	
	/**
	 * A null keyList throws here; an empty one gives an empty request list.
	 */
	private static Vector<GameBucketKey> createGameBucketKeySet(List<String> keyList) {
		Vector<GameBucketKey> gameBucketKeyList = new Vector<GameBucketKey>();
		GameBucketKey param = null;
		for(String key: keyList) {
			param = new GameBucketKey();
			param.bucketName = key;
			param.memberNo = HSPCore.getInstance().getMemberNo();
			
			gameBucketKeyList.add(param);
		}
		return gameBucketKeyList;
	}
	
	/**
	 * Fills the given vector in place rather than returning one; each value is tagged with the
	 * current member number.
	 */
	private static void createGameBucketKeyValue(Map<String, String> keyValMap, Vector<GameBucketKeyValue> gameBucketKeyValList) {
		Iterator<Map.Entry<String, String>> iter = keyValMap.entrySet().iterator();
		GameBucketKeyValue param = null;
		Map.Entry<String, String> entry = null;
		while(iter.hasNext()){
			entry = iter.next();
			param = new GameBucketKeyValue();
			param.bucketName = entry.getKey();
			param.value = entry.getValue();
			param.memberNo = HSPCore.getInstance().getMemberNo();
			
			gameBucketKeyValList.add(param);
		}
	}
}
