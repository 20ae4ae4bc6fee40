/*
 * Wraps the server's relation operations (mates, proposals, blocks, follows, social points and
 * extra data) as static methods. Each method sends one request message and reports back only
 * through a callback. Each call stamps a header, the current game and member numbers from HSPCore,
 * the service domain and the OAuth provider onto a request, then passes it with an anonymous
 * HSPUiResHandler to MashupMessageUtil.request. When response bytes arrive, the handler decodes
 * them into the matching answer message and converts its lists with the private helpers at the end
 * of the class. It then calls back with the data and an HSPResult built from the header status:
 * status 0 passes the data, any other status passes null for lists and 0 for numbers.
 */
package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationInfo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoAutoAddMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMateList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockProposalMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoCancelBlock;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDeleteProposals;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDismissFollowers;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDismissMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFolloweesCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFolloweesList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFollowersList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetMatesLimitCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetRelations;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetRelationsAll;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedFromCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedFromList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedToCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedToList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMatesCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMatesList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMutualFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMutualFollowersList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoRejectMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetFollowers;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoAutoAddMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMateList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockProposalMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoCancelBlock;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDeleteProposals;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDismissFollowers;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDismissMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFolloweesCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFolloweesList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFollowersList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetMatesLimitCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetRelations;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetRelationsAll;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedFromCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedFromList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedToCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedToList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMatesCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMatesList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMutualFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMutualFollowersList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoRejectMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetExtraData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetFollowers;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.RelationInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RelationResult;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class HSPAmigo {
	/**
	 * Tag given to every Log.d call in this class, including the per-entry dumps in the conversion
	 * helpers.
	 */
	private static final String TAG = "HSPAmigo";

	/**
	 * A zero-length array serves only as the monitor that guards creation of sInstance; it is
	 * never read as an array.
	 */
	private static final Object sInstanceLock = new Object[0];
	/**
	 * Created lazily by getInstance. None of the static request methods read it, so they work
	 * whether or not an instance exists.
	 */
	private static HSPAmigo  sInstance = null;
	
	public static HSPAmigo getInstance() {
		// Every call takes the lock, so two threads cannot both see null and each build an
		// instance. A second construction would register the logout and reset listeners with
		// HSPCore a second time.
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new HSPAmigo();
			}
			
			return sInstance;
		}
	}

	/**
	 * Construction's only effect is to register two listeners with HSPCore. They exist only after
	 * getInstance has run at least once, and each registration lasts for the process lifetime
	 * because sInstance is never cleared.
	 */
	private HSPAmigo() {
		HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener(){
			public void onAfterLogout() {
				// Writes a debug line and nothing else. This class keeps no per-user state, so
				// nothing here is cleared on logout.
				Log.d(TAG, "Logout HSPOAuth Reset");
			}
		});
		
		HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener(){
			public void onAfterResetAccount() {
				// Like the logout listener, this only logs; the class has no cached account data
				// for a reset to discard.
				Log.d(TAG, "Reset HSPOAuth Reset");
			}
		});
	}

	/**
	 * 지정한 회원들에 대해 메이트 거부를 요청한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void blockMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Member numbers travel as strings. The caller's Long list is copied, in order and with
		// duplicates kept, into this new Vector before the handler or request is built. For
		// example, [1001, 2002] becomes ["1001", "2002"].
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		// The handler runs when the response is delivered, not before request is called. callback
		// is declared final so this anonymous class can capture it.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoBlockMates ansMsg = new AnsAmigoBlockMates();
				// Decodes the raw response bytes into the answer message. The handler's own result
				// argument is never consulted; the HSPResult handed to callback is rebuilt from
				// the decoded header.
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// The per-opponent outcomes are converted before the status is checked, so
				// opponentsList must be non-null even on a failed response. On failure the
				// converted list is built and then dropped.
				createRelationResult(ansMsg.opponentsList, relationResult);

				// Status 0 is success, and the callback gets one HSPAmigoRelationResult per
				// returned entry. Any other status passes null as the list, so callers must
				// null-check before iterating.
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		// The request is built only after the handler exists, because both go to
		// MashupMessageUtil.request together.
		ReqAmigoBlockMates reqMsg = new ReqAmigoBlockMates();
		
		// The header is filled before the body fields, and every field is set before the message
		// is handed off.
		MashupMessageUtil.makeHeader(reqMsg.header);
		// Game and member numbers are read from HSPCore at call time and sent as decimal strings.
		// A call made before those numbers are set sends whatever HSPCore returns then.
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		// The Vector built above is assigned by reference, not copied; nothing else holds it.
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		// getOAuthInfo() is dereferenced at once, so an OAuth info object must exist when any
		// method in this class is called.
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		// Hands off the message and its handler together. The outcome reaches the caller only
		// through callback, never as a return value.
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들에게 메이트 신청을 한다.
	 * @param memberNos 회원번호 목록
	 */
	public static void proposeMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Same request shape as blockMate with the ReqAmigoProposeMates message. An empty
		// memberNos list sends an empty opponents vector without any client-side check.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				// The answer class must match the request class sent below, because load fills
				// fields by the answer message's own layout.
				AnsAmigoProposeMates ansMsg = new AnsAmigoProposeMates();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// Each returned entry's result string is mapped on its own, so one callback can
				// carry different outcomes for different members of the same batch.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				// Only the header status decides between list and null; individual entries
				// reporting ALREADY_REQUESTED or ALREADY_MATE still arrive under a status-0
				// result.
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoProposeMates reqMsg = new ReqAmigoProposeMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		// The provider is read at call time, so a request always carries the provider current at
		// that moment.
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들의 메이트 신청을 수락한다.
	 * @param memberNos 회원번호 목록
	 */
	public static void acceptMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Converted with the same helper as the other batch actions; memberNos must be non-null
		// because the helper iterates it directly.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoAcceptMates ansMsg = new AnsAmigoAcceptMates();
				// The handler decodes into AnsAmigoAcceptMates, mirroring the ReqAmigoAcceptMates
				// sent below; swapping either class alone would misread the reply.
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// Per-opponent results are kept as HSPAmigoRelationResult objects, each holding
				// the member number, opponent number and mapped result type.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					// On a non-zero status the callback gets null, not an empty list, even if the
					// server returned entries.
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoAcceptMates reqMsg = new ReqAmigoAcceptMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들의 메이트 신청을 거절한다.
	 * @param memberNos 회원번호 목록
	 */
	public static void rejectMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Reject follows the same flow as accept; only the request and answer message classes
		// differ.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoRejectMates ansMsg = new AnsAmigoRejectMates();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// Conversion parses memberId and opponent with Long.valueOf, so a non-numeric
				// value in any entry throws inside this handler before callback runs.
				createRelationResult(ansMsg.opponentsList, relationResult);

				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					// The status and returnMessage reach the caller through HSPResult.getResult
					// under the "MASHUP" string, the same as every other method here.
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoRejectMates reqMsg = new ReqAmigoRejectMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들과 메이트를 해제한다.
	 * @param memberNos 회원번호 목록
	 */
	public static void dismissMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Dismissing mates sends the list of opponents; the server's per-opponent verdicts come
		// back in opponentsList.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoDismissMates ansMsg = new AnsAmigoDismissMates();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// An entry whose result string matches none of the known names is still added, but
				// without a result type set.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					// Failure path: null list plus an HSPResult carrying the non-zero status.
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoDismissMates reqMsg = new ReqAmigoDismissMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들에 대한 메이트 신청을 삭제한다.
	 * @param memberNos 회원번호 목록
	 */
	public static void deleteMateProposal(List<Long> memberNos, final HSPActionMateCB callback) {
		// Deleting proposals uses the same list-in, results-out pattern as the other batch
		// actions.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				// Decoded into AnsAmigoDeleteProposals, which pairs with ReqAmigoDeleteProposals
				// below.
				AnsAmigoDeleteProposals ansMsg = new AnsAmigoDeleteProposals();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				// A success still lets individual entries carry non-SUCCESS result types; callers
				// should inspect each HSPAmigoRelationResult.
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoDeleteProposals reqMsg = new ReqAmigoDeleteProposals();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 메이트 신청 총 수를 리턴(응답)한다.
	 * @param amigoProposedType 신청 방향 (내가 보낸 신청 / 나에게 온 신청)
	 * @param callback
	 */
	public static void queryProposedMatesCount(final HSPAmigoProposedType amigoProposedType, final HSPQueryCountCB callback) {
	
		// The handler does not know which request was sent; it re-derives that from the captured
		// amigoProposedType, which is why the parameter is final.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {

				// FROM_ME pairs with the ProposedTo classes. Every other value, including
				// HSP_AMIGO_PROPOSED_TO_ME and null, falls to the ProposedFrom branch.
				if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
					
					AnsAmigoMateProposedToCount ansMsg = new AnsAmigoMateProposedToCount();
					MashupMessageUtil.load(ansMsg, resData);
					
					if (ansMsg.header.status == 0) {
						// Success passes the server's count straight through as the long the
						// callback expects.
						callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						// Failure reports 0, which looks like an empty result. Only the HSPResult
						// status tells the two apart.
						callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else {
					
					// Chosen under the same condition as the request branch below, so the answer
					// class decoded always matches the request class sent.
					AnsAmigoMateProposedFromCount ansMsg = new AnsAmigoMateProposedFromCount();
					MashupMessageUtil.load(ansMsg, resData);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				}	
			}
		};
		
		// This test must stay identical to the handler's, or a ProposedTo request would be decoded
		// as a ProposedFrom answer.
		if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
			
			ReqAmigoMateProposedToCount reqMsg = new ReqAmigoMateProposedToCount();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		
			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
		
			// A null amigoProposedType lands here rather than failing, because == against an enum
			// constant is simply false for null.
			ReqAmigoMateProposedFromCount reqMsg = new ReqAmigoMateProposedFromCount();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * 메이트 신청 회원 목록을 Offset/Count 적용하여 회원 번호 목록으로 리턴(응답)한다.
	 * @param amigoProposedType 신청 방향 (내가 보낸 신청 / 나에게 온 신청)
	 * @param index 목록 인덱스
	 * @param count 개수
	 * @param callback
	 */
	public static void queryProposedMates(final HSPAmigoProposedType amigoProposedType, long index, long count, final HSPQueryMateCB callback) {
		
		// Like the count query, the response class is chosen again inside the handler from the
		// captured direction.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {

				// Same FROM_ME test as the request branch further down, keeping request and answer
				// classes paired.
				if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
					
					AnsAmigoMateProposedToList ansMsg = new AnsAmigoMateProposedToList();
					MashupMessageUtil.load(ansMsg, resData);
					
					Vector<Long> opponentNoList = new Vector<Long>();
					// Opponent numbers arrive as strings and are parsed with Long.valueOf. For
					// example, "3050" becomes 3050L, but a non-numeric string throws
					// NumberFormatException inside the handler.
					createOpponentsResult(ansMsg.opponents, opponentNoList);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						// Failure yields null, not an empty Vector, even though a Vector was
						// already built above.
						callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else {
					
					AnsAmigoMateProposedFromList ansMsg = new AnsAmigoMateProposedFromList();
					MashupMessageUtil.load(ansMsg, resData);
					
					Vector<Long> opponentNoList = new Vector<Long>();
					createOpponentsResult(ansMsg.opponents, opponentNoList);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				}	
			}
		};
		
		// The same direction test picks the request class; index and count are set identically in
		// both branches.
		if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
			
			ReqAmigoMateProposedToList reqMsg = new ReqAmigoMateProposedToList();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
			// index and count go through unchecked as offsetNum and count. For example, index 20
			// and count 10 request up to 10 members starting at offset 20; negative or oversized
			// values are left to the server.
			reqMsg.offsetNum = index;
			reqMsg.count = count;
		
			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
		
			// Reached for HSP_AMIGO_PROPOSED_TO_ME and for any other non-FROM_ME value.
			ReqAmigoMateProposedFromList reqMsg = new ReqAmigoMateProposedFromList();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
			reqMsg.offsetNum = index;
			reqMsg.count = count;
		
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * 현재 등록된 메이트 총 수를 리턴(응답)한다.
	 */
	public static void queryAmigoMatesCount(final HSPQueryCountCB callback) {
	
		// Counts the mates currently registered; the request carries no opponents, only the
		// identity fields.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoMatesCount ansMsg = new AnsAmigoMatesCount();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// count is passed on as-is; callers can compare it with queryMatesLimitCount's
					// limitCount to see how much room is left.
					callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					// A failed query reports 0 mates; check the HSPResult before trusting the
					// number.
					callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoMatesCount reqMsg = new ReqAmigoMatesCount();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 메이트 거부 총 수를 리턴(응답)한다.
	 */
	public static void queryAmigoBlockingMembersCount(final HSPQueryCountCB callback) {
	
		// Counts blocked members with the same identity-only request shape as the mate count.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoBlockMateCount ansMsg = new AnsAmigoBlockMateCount();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// Success returns the block count from the answer header's body.
					callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoBlockMateCount reqMsg = new ReqAmigoBlockMateCount();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 현재 등록된 메이트 목록을 Offset/Count 적용하여 회원 번호 목록으로 리턴(응답)한다.
	 * @param index 목록 인덱스
	 * @param count 개수
	 */
	public static void queryAmigoMates(long index, long count, final HSPQueryMateCB callback) {

		// Pages through current mates; the result is member numbers only, with no relation detail.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoMatesList ansMsg = new AnsAmigoMatesList();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<Long> opponentNoList = new Vector<Long>();
				// Converted before the status check; on failure the parsed numbers are discarded.
				createOpponentsResult(ansMsg.opponents, opponentNoList);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoMatesList reqMsg = new ReqAmigoMatesList();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		// Offset and count pass straight into the request; the number of results returned is
		// whatever the server sends, which the client does not check against count.
		reqMsg.offsetNum = index;
		reqMsg.count = count;

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 메이트 거부 리스트를 리턴(응답)한다.
	 * @param index 목록 인덱스
	 * @param count 개수
	 */
	public static void queryAmigoBlockingMembers(long index, long count, final HSPQueryMateCB callback) {

		// Pages through blocked members, parallel to queryAmigoMates.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoBlockMateList ansMsg = new AnsAmigoBlockMateList();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<Long> opponentNoList = new Vector<Long>();
				// Each blocked member's number string becomes one Long in the same order it
				// arrived.
				createOpponentsResult(ansMsg.opponents, opponentNoList);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoBlockMateList reqMsg = new ReqAmigoBlockMateList();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		// Same paging fields as the other list queries; an index beyond the total presumably
		// yields an empty list but is not checked here.
		reqMsg.offsetNum = index;
		reqMsg.count = count;

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들과의 메이트 관계 정보를 리턴(응답)한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void queryRelations(List<Long> memberNos, final HSPAmigoRelationInfoCB callback) {
		// Looks up relation details for specific members. The numbers are converted to strings
		// first, like the batch actions.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoGetRelations ansMsg = new AnsAmigoGetRelations();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationInfo> relationResult = new Vector<HSPAmigoRelationInfo>();
				// Builds one HSPAmigoRelationInfo per entry, carrying group id, both member
				// numbers, relation code, social point, extra data and registration date.
				createRelationInfoResult(ansMsg.opponentsList, relationResult);

				if (ansMsg.header.status == 0) {
					// On success the list holds one info object per returned entry, which may
					// number fewer or more than the members asked about.
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoGetRelations reqMsg = new ReqAmigoGetRelations();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	
	/**
	 * 지정한 회원들과의 전체 관계 정보를 리턴(응답)한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void queryRelationsAll(List<Long> memberNos, final HSPAmigoRelationInfoCB callback) {
		// Same input as queryRelations but sent as ReqAmigoGetRelationsAll and decoded as
		// AnsAmigoGetRelationsAll.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoGetRelationsAll ansMsg = new AnsAmigoGetRelationsAll();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationInfo> relationInfoList = new Vector<HSPAmigoRelationInfo>();
				// Shares the conversion helper with queryRelations, so both callbacks receive the
				// same HSPAmigoRelationInfo shape.
				createRelationInfoResult(ansMsg.opponentsList, relationInfoList);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationInfoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoGetRelationsAll reqMsg = new ReqAmigoGetRelationsAll();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 특정회원에 대한 소셜 포인트를 설정한다.
	 * ADD 타입이면 포인트를 더하고, 그 외에는 포인트 값을 설정한다.
	 * @param amigoSocialPointType 소셜포인트 타입
	 * @param targetMemberNo 회원번호
	 * @param socialPoint 포인트
	 * @param callback
	 */
	public static void requestSetSocialPoint(HSPAmigoSocialPointType amigoSocialPointType, long targetMemberNo, long socialPoint, final HSPSetSocialMateCB callback) {

		// The callback type carries only an HSPResult, so no answer fields besides the header
		// status and returnMessage reach the caller.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoSetSocialPoint ansMsg = new AnsAmigoSetSocialPoint();
				MashupMessageUtil.load(ansMsg, resData);
				
				// Both branches call onResult with the same header-derived result, so the caller
				// must read the HSPResult to tell success from failure.
				if (ansMsg.header.status == 0) {
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}

			}
		};
		
		// Single-target request: the opponent is one member number, not a list.
		ReqAmigoSetSocialPoint reqMsg = new ReqAmigoSetSocialPoint();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		// The target member number is sent as a decimal string, e.g. 77 becomes "77".
		reqMsg.opponent = String.valueOf(targetMemberNo);
		// socialPoint is sent unchanged and unchecked; zero and negative values pass through to
		// the server.
		reqMsg.socialPoint = socialPoint;
		
		// HSP_AMIGO_SOCIAL_POINT_ADD sends addOption "a". HSP_AMIGO_SOCIAL_POINT_UPDATE and any
		// other value, including null, send "s".
		if (amigoSocialPointType == HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD) {
			reqMsg.addOption = "a";
		} else {
			reqMsg.addOption = "s";
		}
		
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 메이트 관계의 소셜포인트를 조회한다.
	 * @param targetMemberNo 회원번호
	 * @param callback
	 */
	public static void querySocialPoint(long targetMemberNo, final HSPQuerySocialPointCB callback) {
	
		// Reads the social point for one opponent, using the same single-target request shape as
		// the setter.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoGetSocialPoint ansMsg = new AnsAmigoGetSocialPoint();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// Success hands over ansMsg.socialPoint; failure hands over 0,
					// indistinguishable from a real zero without the HSPResult.
					callback.onReceive(ansMsg.socialPoint, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoGetSocialPoint reqMsg = new ReqAmigoGetSocialPoint();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		reqMsg.opponent = String.valueOf(targetMemberNo);

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 특정회원에 대한 확장 데이터를 등록한다.
	 * @param targetMemberNo 회원번호
	 * @param extraData 확장 데이터
	 * @param callback
	 */
	public static void requestSetExtraData(long targetMemberNo, String extraData, final HSPSetSocialMateCB callback) {

		// Stores a string against one opponent; only the status comes back.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoSetExtraData ansMsg = new AnsAmigoSetExtraData();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// Like requestSetSocialPoint, both branches report the same way, so the
					// HSPResult alone says whether the data was stored.
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoSetExtraData reqMsg = new ReqAmigoSetExtraData();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		reqMsg.opponent = String.valueOf(targetMemberNo);
		// extraData is assigned as given; null or empty strings are not screened here.
		reqMsg.extraData = extraData;
		
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 특정회원에 대한 확장 데이터를 조회(응답)한다.
	 * @param targetMemberNo 회원번호
	 * @param callback
	 */
	public static void queryExtraData(long targetMemberNo, final HSPQueryExtraDataCB callback) {
	
		// Fetches the string stored by requestSetExtraData for one opponent.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoGetExtraData ansMsg = new AnsAmigoGetExtraData();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// On success the decoded string is passed through unchanged, whatever its
					// content.
					callback.onReceive(ansMsg.extraData, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					// Failure passes null as extraData.
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoGetExtraData reqMsg = new ReqAmigoGetExtraData();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		reqMsg.opponent = String.valueOf(targetMemberNo);

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들에 대해 팔로우를 수행한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void requestSetFollowers(List<Long> memberNos, final HSPActionMateCB callback) {
		// Follows the listed members. The result type is the same HSPAmigoRelationResult list used
		// by the mate actions.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoSetFollowers ansMsg = new AnsAmigoSetFollowers();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// Follow results reuse the mate result mapping, so outcomes arrive as the same
				// HSPAmigoRelationResultType values.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoSetFollowers reqMsg = new ReqAmigoSetFollowers();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들에 대해 팔로우를 취소한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void dismissFollowers(List<Long> memberNos, final HSPActionMateCB callback) {
		// Cancels follows for the listed members with the same conversion and callback pattern as
		// requestSetFollowers.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoDismissFollowers ansMsg = new AnsAmigoDismissFollowers();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// Per-opponent outcomes are mapped even when the status later turns out to be
				// non-zero.
				createRelationResult(ansMsg.opponentsList, relationResult);

				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoDismissFollowers reqMsg = new ReqAmigoDismissFollowers();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 팔로잉 타입에 따른 회원 총 수를 리턴(응답)한다.
	 * @param amigoFollowingType 팔로워 / 팔로이 / 상호팔로우
	 * @param callback
	 */
	
	public static void queryFollowingCount(final HSPAmigoFollowingType amigoFollowingType, final HSPQueryCountCB callback) {
		// Three request/answer pairs share one handler; the captured amigoFollowingType decides
		// which answer class to decode.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {

				// HSP_AMIGO_FOLLOWER decodes the followers count, HSP_AMIGO_FOLLOWEE the followees
				// count, and anything else, including HSP_AMIGO_MUTUAL_FOLLOW and null, the mutual
				// count.
				if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) {
					
					AnsAmigoFollowersCount ansMsg = new AnsAmigoFollowersCount();
					MashupMessageUtil.load(ansMsg, resData);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						// Each branch reports 0 on failure, as the other count queries do.
						callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) {
					
					AnsAmigoFolloweesCount ansMsg = new AnsAmigoFolloweesCount();
					MashupMessageUtil.load(ansMsg, resData);

					if (ansMsg.header.status == 0) {
						callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else {
					
					// The final else branch takes mutual follows; this must match the request's
					// final else so the classes stay paired.
					AnsAmigoMutualFollowersCount ansMsg = new AnsAmigoMutualFollowersCount();
					MashupMessageUtil.load(ansMsg, resData);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(ansMsg.count, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				}	
			}
		};
		
		// This chain must test the same values in the same order as the handler's, or the answer
		// would be decoded with the wrong class.
		if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) {
			
			ReqAmigoFollowersCount reqMsg = new ReqAmigoFollowersCount();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		
			MashupMessageUtil.request(reqMsg, resHandler);
		} else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) {
			
			ReqAmigoFolloweesCount reqMsg = new ReqAmigoFolloweesCount();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		
			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
			
			// Reached for HSP_AMIGO_MUTUAL_FOLLOW and for any value that is neither FOLLOWER nor
			// FOLLOWEE.
			ReqAmigoMutualFollowersCount reqMsg = new ReqAmigoMutualFollowersCount();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
		
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * 팔로잉 타입에 따른 회원 목록을 Offset/Count 적용하여 리턴(응답)한다.
	 * @param amigoFollowingType 팔로워 / 팔로이 / 상호팔로우
	 * @param index 목록 인덱스
	 * @param count 개수
	 * @param callback
	 */
	public static void queryFollowingList(final HSPAmigoFollowingType amigoFollowingType, long index, long count, final HSPQueryMateCB callback) {
		// Paged version of queryFollowingCount; the same three-way dispatch appears once in the
		// handler and once for the request.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {				

				// FOLLOWER, then FOLLOWEE, then everything else, the same order as the request
				// dispatch below.
				if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) {
					
					AnsAmigoFollowersList ansMsg = new AnsAmigoFollowersList();
					MashupMessageUtil.load(ansMsg, resData);
					
					Vector<Long> opponentNoList = new Vector<Long>();
					// Each branch parses its answer's opponents strings into Longs with the shared
					// helper.
					createOpponentsResult(ansMsg.opponents, opponentNoList);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						// A failed page comes back as null rather than an empty list.
						callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) {
					
					AnsAmigoFolloweesList ansMsg = new AnsAmigoFolloweesList();
					MashupMessageUtil.load(ansMsg, resData);
					
					Vector<Long> opponentNoList = new Vector<Long>();
					createOpponentsResult(ansMsg.opponents, opponentNoList);

					if (ansMsg.header.status == 0) {
						callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				} else {
					
					AnsAmigoMutualFollowersList ansMsg = new AnsAmigoMutualFollowersList();
					MashupMessageUtil.load(ansMsg, resData);
					
					Vector<Long> opponentNoList = new Vector<Long>();
					createOpponentsResult(ansMsg.opponents, opponentNoList);
					
					if (ansMsg.header.status == 0) {
						callback.onReceive(opponentNoList, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					} else {
						callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
					}
				}	
			}
		};
		
		// Request dispatch mirroring the handler; each branch sets offsetNum and count from index
		// and count.
		if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) {
			
			ReqAmigoFollowersList reqMsg = new ReqAmigoFollowersList();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
			// Paging values are forwarded unchanged, the same as the mate and block lists.
			reqMsg.offsetNum = index;
			reqMsg.count = count;
		
			MashupMessageUtil.request(reqMsg, resHandler);
		} else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) {
			
			ReqAmigoFolloweesList reqMsg = new ReqAmigoFolloweesList();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
			reqMsg.offsetNum = index;
			reqMsg.count = count;

			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
			
			ReqAmigoMutualFollowersList reqMsg = new ReqAmigoMutualFollowersList();
			
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
			reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
			reqMsg.offsetNum = index;
			reqMsg.count = count;
		
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * 지정한 회원들의 메이트 신청을 거부한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void blockProposalMates(List<Long> memberNos, final HSPActionMateCB callback) {
		// Blocks incoming proposals from the listed members, separate from blockMate's
		// ReqAmigoBlockMates request.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoBlockProposalMates ansMsg = new AnsAmigoBlockProposalMates();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// The response shape matches the other batch actions, so callers can reuse one
				// HSPActionMateCB handler for all of them.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoBlockProposalMates reqMsg = new ReqAmigoBlockProposalMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들에 대한 메이트 거부를 취소한다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void cancelBlockMate(List<Long> memberNos, final HSPActionMateCB callback) {
		// Undoes blocks for the listed members via ReqAmigoCancelBlock.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoCancelBlock ansMsg = new AnsAmigoCancelBlock();
				MashupMessageUtil.load(ansMsg, resData);
				
				Vector<HSPAmigoRelationResult> relationResult = new Vector<HSPAmigoRelationResult>();
				// An entry whose result string is unrecognized is kept, but without a result type.
				createRelationResult(ansMsg.opponentsList, relationResult);
				
				if (ansMsg.header.status == 0) {
					callback.onReceive(relationResult, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoCancelBlock reqMsg = new ReqAmigoCancelBlock();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 지정한 회원들과 자동으로 메이트 관계를 맺는다.
	 * @param memberNos 회원번호 목록
	 * @param callback
	 */
	public static void requestAutoAddMate(List<Long> memberNos, final HSPSetSocialMateCB callback) {
		// Member numbers are converted and sent like a batch action, but the callback is the
		// result-only HSPSetSocialMateCB.
		Vector<String> memberNoList = new Vector<String>();
		
		convertLongToString(memberNos, memberNoList);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoAutoAddMates ansMsg = new AnsAmigoAutoAddMates();
				// Only header.status and returnMessage are read from this answer; no per-opponent
				// list is passed on.
				MashupMessageUtil.load(ansMsg, resData);
				
				// Either branch reports through onResult alone, so the HSPResult is the only
				// success signal.
				if (ansMsg.header.status == 0) {
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onResult(HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoAutoAddMates reqMsg = new ReqAmigoAutoAddMates();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.opponents = memberNoList;
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
	
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * 등록할 수 있는 메이트 최대 수를 리턴(응답)한다.
	 */
	public static void queryMatesLimitCount(final HSPQueryMateLimitCountCB callback) {

		// Asks the server for the maximum number of mates allowed; no list or paging fields are
		// sent.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				AnsAmigoGetMatesLimitCount ansMsg = new AnsAmigoGetMatesLimitCount();
				MashupMessageUtil.load(ansMsg, resData);
				
				if (ansMsg.header.status == 0) {
					// Success forwards limitCount; failure below reports 0, which must not be read
					// as a real limit of zero.
					callback.onReceive(ansMsg.limitCount, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				} else {
					callback.onReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status, ansMsg.returnMessage));
				}
			}
		};
		
		ReqAmigoGetMatesLimitCount reqMsg = new ReqAmigoGetMatesLimitCount();
		
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
		reqMsg.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * 메이트 설정/해제 callback interface
	 */
	public interface HSPSetSocialMateCB {
		/**
		 * Complete callback when set various social information of mates
		 * @param result
		 */
		public void onResult(HSPResult result);
	}
	
	/**
	 * 등록할 수 있는 메이트 최대 수 조회 callback interface
	 */
	public interface HSPQueryMateLimitCountCB {
		/**
		 * Complete callback when query limit count of mates to set
		 * @param limitCount The limit count
		 * @param result
		 */
		public void onReceive(long limitCount, HSPResult result);
	}
	
	/**
	 * 메이트 관계의 extraData 조회 callback interface
	 */
	public interface HSPQueryExtraDataCB {
		/**
		 * Complete callback when query extra data of mates
		 * @param extraData
		 * @param result
		 */
		public void onReceive(String extraData, HSPResult result);
	}
	
	/**
	 * 메이트 관계의 소셜포인트 조회 callback interface
	 */
	public interface HSPQuerySocialPointCB {
		/**
		 * Complete callback when query socialPoint of mates
		 * @param socialPoint
		 * @param result
		 */
		public void onReceive(long socialPoint, HSPResult result);
	}
	
	/**
	 * 카운트 조회 callback interface
	 */
	public interface HSPQueryCountCB {
		/**
		 * Complete callback when query count
		 * @param count
		 * @param result
		 */
		public void onReceive(long count, HSPResult result);
	}
	
	/**
	 * 회원 목록 조회 callback interface
	 */
	public interface HSPQueryMateCB {
		/**
		 * Complete callback when query mateList
		 * @param opponentNoList
		 * @param result
		 */
		public void onReceive(List<Long> opponentNoList, HSPResult result);
	}
	
	/**
	 * 메이트 설정/해제 callback interface
	 */
	public interface HSPActionMateCB {
		/**
		 * Complete callback when set various information of mates
		 * @param relationResult
		 * @param result
		 */
		public void onReceive(List<HSPAmigoRelationResult> relationResult, HSPResult result);
	}
	
	/**
	 * 메이트 관계조회 callback interface
	 */
	public interface HSPAmigoRelationInfoCB {
		/**
		 * Complete callback when query various information of mates
		 * @param relationInfoList
		 * @param result
		 */
		public void onReceive(List<HSPAmigoRelationInfo> relationInfoList, HSPResult result);
	}
	
	/**
	 * 메이트 관계 타입
	 */
	public enum HSPAmigoRelationCode {
		/**유저간 메이트 설정 상태*/
		HSP_AMIGO_RELATION_MATE,
		/**메이트 신청 상태*/
		HSP_AMIGO_RELATION_MATE_PROPOSED,
		/**메이트 신청 거부 상태*/
		HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK,
		/**메이트 거부 상태*/
		HSP_AMIGO_RELATION_MATE_BLOCK,
		/**메이트 아닌 상태*/
		HSP_AMIGO_RELATION_NONE
	}
	
	/**
	 * 메이트 관계 응답 결과 타입리스트
	 */
	public enum HSPAmigoRelationResultType {
		/**성공*/
		HSP_AMIGO_RELATION_RESULT_SUCCESS,
		/**시스템 에러*/
		HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR,
		/**메이트 이미 수락*/
		HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED,
		/**메이트 이미 신청*/
		HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED,
		/**메이트 이미 거부*/
		HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED,
		/**메이트 이미 메이트 상태*/
		HSP_AMIGO_RELATION_RESULT_ALREADY_MATE,
		/**메이트 아닌 상태*/
		HSP_AMIGO_RELATION_RESULT_NO_MATE
	}
	
	/**
	 * 보낸사람에 따른 타입
	 */
	public enum HSPAmigoProposedType {
		/**커런트 유져 -> 상대*/
		HSP_AMIGO_PROPOSED_FROM_ME,
		/**상대 -> 나*/
		HSP_AMIGO_PROPOSED_TO_ME
	}
	
	/**
	 * Read only in requestSetSocialPoint, where ADD selects addOption "a" and any other value
	 * selects "s".
	 */
	public enum HSPAmigoSocialPointType {
		/**포인트 추가*/
		HSP_AMIGO_SOCIAL_POINT_ADD,
		/**포인트 업데이트*/
		HSP_AMIGO_SOCIAL_POINT_UPDATE
	}
	
	/**
	 * Steers queryFollowingCount and queryFollowingList. FOLLOWER and FOLLOWEE are tested
	 * explicitly, and MUTUAL_FOLLOW is reached through the final else branch.
	 */
	public enum HSPAmigoFollowingType {
		/**팔로워*/
		HSP_AMIGO_FOLLOWER,
		/**팔로이*/
		HSP_AMIGO_FOLLOWEE,
		/**상호팔로우*/
		HSP_AMIGO_MUTUAL_FOLLOW
	}
	
	/**
	 * Appends one HSPAmigoRelationResult per server entry to the caller's list, keeping server
	 * order. opponentsList must be non-null, since its iterator is taken at once.
	 */
	private static void createRelationResult(Vector<RelationResult> opponentsList, List<HSPAmigoRelationResult> relationResult) {
		Iterator<RelationResult> iter = opponentsList.iterator();
		// Logs the entry count before converting, which helps match a callback's list size against
		// the raw response.
		Log.d(TAG, "createRelationResult size : " + opponentsList.size());
		
		while(iter.hasNext()) {
			RelationResult entry = iter.next();
			HSPAmigoRelationResult temp = new HSPAmigoRelationResult();
			// memberId and opponent are parsed with Long.valueOf, so each must be a decimal number
			// string, e.g. "1001" gives 1001L.
			temp.setMemberNo(Long.valueOf(entry.memberId));
			temp.setOpponentMemberNo(Long.valueOf(entry.opponent));
			
			// Matching ignores case, so "already_blocked" and "ALREADY_BLOCKED" both map to
			// HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED. A string matching none of the seven names
			// leaves setResult uncalled for that entry.
			if ("SUCCESS".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS);
			} else if ("SYSTEM_ERROR".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR);
			} else if ("ALREADY_ACCEPTED".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED);
			} else if ("ALREADY_REQUESTED".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED);
			} else if ("ALREADY_BLOCKED".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED);
			} else if ("ALREADY_MATE".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE);
			} else if ("NO_MATE".equalsIgnoreCase(entry.result)) {
				temp.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE);
			}
			
			// Added whether or not a result type was matched, so the output list is always as long
			// as the input.
			relationResult.add(temp);
		}
	}
	
	/**
	 * Parses each opponent number string into a Long and appends it to the caller's list,
	 * preserving order and duplicates.
	 */
	private static void createOpponentsResult(Vector<String> opponentsList, List<Long> opponentsResult) {
		Iterator<String> iter = opponentsList.iterator();
		Log.d(TAG, "createOpponentsResult size : " + opponentsList.size());
		
		while(iter.hasNext()) {
			String opponent = iter.next();
			// Logs every opponent number at debug level; long pages produce one log line per
			// member.
			Log.d(TAG, "opponents : " + opponent);
			// Long.valueOf throws NumberFormatException on a non-numeric string, which would abort
			// the whole conversion inside the response handler.
			opponentsResult.add(Long.valueOf(opponent));
		}
	}
	
	/**
	 * Turns each server RelationInfo into an HSPAmigoRelationInfo, appending to the caller's list
	 * in server order.
	 */
	private static void createRelationInfoResult(Vector<RelationInfo> opponentsList, List<HSPAmigoRelationInfo> relationInfoList) {
		Iterator<RelationInfo> iter = opponentsList.iterator();
		Log.d(TAG, "createRelationInfoResult size : " + opponentsList.size());
		
		while(iter.hasNext()) {
			RelationInfo entry = iter.next();
			// Dumps every field of each entry between separator lines at debug level, including
			// extraData as received.
			Log.d(TAG, "-----------------------------");
			Log.d(TAG, "entry.groupId : " + entry.groupId);
			Log.d(TAG, "entry.memberId : " + entry.memberId);
			Log.d(TAG, "entry.opponent : " + entry.opponent);
			Log.d(TAG, "entry.relationCode : " + entry.relationCode);
			Log.d(TAG, "entry.socialPoint : " + entry.socialPoint);
			Log.d(TAG, "entry.extraData : " + entry.extraData);
			Log.d(TAG, "entry.regDate : " + entry.regDate);
			Log.d(TAG, "-----------------------------");

			HSPAmigoRelationInfo info = new HSPAmigoRelationInfo();
			info.setGroupId(entry.groupId);
			// Both member numbers are parsed from strings, so the same numeric-string rule as the
			// other helpers applies.
			info.setMemberNo(Long.valueOf(entry.memberId));
			info.setOpponentMemberNo(Long.valueOf(entry.opponent));
			// relationCode is copied through unchanged; it is not translated into the
			// HSPAmigoRelationCode enum here.
			info.setRelationCode(entry.relationCode);
			// socialPoint is boxed to a Long with Long.valueOf before being handed to the setter.
			info.setSocialPoint(Long.valueOf(entry.socialPoint));
			// extraData and regDate are copied as received, with no parsing or null check.
			info.setExtraData(entry.extraData);
			info.setRegDate(entry.regDate);
			
			relationInfoList.add(info);
		}
	}
	
	/**
	 * Appends to the given Vector without clearing it, so callers pass a fresh Vector each time.
	 * memberNos must be non-null because it is iterated directly.
	 */
	private static void convertLongToString(List<Long> memberNos, Vector<String> memberNoList) {
		Iterator<Long> iter = memberNos.iterator();
		
		while(iter.hasNext()) {
			Long entry = iter.next();
			
			// String.valueOf on a Long uses the Object overload, so 42L becomes "42" and a null
			// element becomes the string "null" instead of throwing.
			memberNoList.add(String.valueOf(entry));
		}
	}
}
