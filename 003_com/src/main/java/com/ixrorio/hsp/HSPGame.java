package com.ixrorio.hsp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient2List;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient2;

import java.util.ArrayList;
import java.util.List;

/**
 * 하나게임서비스 클라이언트 정보 객체<br>
 * HSP 서버에서 다운로드 받은 클라이언트 정보를 가지는 클래스<br>
 */
public final class HSPGame 
{
	///////////////// HSPCache 처리할 변수 ///////////////////
	private static final String TAG = "HSPGame";
	protected int mGameNo; // [server value]
	protected String mGameID; // [server value]
	protected String mGameName; // [server value]
	protected String mGameIconURL; // [server value]
	protected String mStatusCode; // [server value]
	protected long mAdminMemberNo; // [server value]
	protected String mRedirectionURL; // [server value]
	protected String mBundleID; // [server value]
	protected String mCustomURL; // [server value]
	protected String mMarketURL; // [server value]


	/**
	 * 다수의 게임 클라이언트 정보를 다운로드 하고 결과를 전달받는 콜백<br>
	 */
	public interface HSPLoadGamesCB {
		/**
		 * 게임 클라이언트 정보 다운로드 결과를 전달받는 콜백 메서드
		 * 
		 * @param list
		 * 		다운로드 받은 게임 클라이언트 정보 리스트
		 * @param result
		 * 		다운로드 요청한 결과
		 */
		public void onGamesLoad(List<HSPGame> list, HSPResult result);
	}

	/**
	 * 게임 클라이언트 아이콘 이미지를 다운로드 하고 결과를 전달받는 콜백<br>
	 */
	public interface HSPDownloadGameIconCB {
		/**
		 * 게임 클라이언트 아이콘 이미지 정보 다운로드 결과를 전달받는 콜백 메서드
		 * 
		 * @param image
		 * 		다운로드 받은 클라이언트 아이콘 이미지 데이터
		 * 		(직접 이미지를 활용할 수 있도록 android.graphics.Bitmap 객체형으로 반환.)
		 * @param result
		 * 		다운로드 요청한 결과
		 */
		public void onIconDownload(Bitmap image, HSPResult result);
	}

	/**
	 * hsp 생성자<br>
	 */
	protected HSPGame() {
	}

	/**
	 * 게임번호를 얻는다.
	 * 
	 * @return int 게임번호
	 */
	public int getGameNo() {
		return mGameNo;
	}

	/**
	 * 게임아이디를 얻는다.
	 * 
	 * @return String 게임아이디
	 */
	public String getGameID() {
		return mGameID;
	}

	/**
	 * 게임명을 얻는다.
	 * 
	 * @return String 게임명
	 */
	public String getGameName() {
		return mGameName;
	}
	
	/**
	 * 게임아이콘 URL을 얻는다.
	 * 
	 * @return String 게임아이콘 URL
	 */
	public String getGameIconURL() {
		return mGameIconURL;
	}
	
	/**
	 * 게임 상태코드를 얻는다.
	 * 
	 * @return
	 * 		게임 상태 코드 문자열.
	 */
	public String getStatusCode() {
		return mStatusCode;
	}
	
	/**
	 * 게임 관리자 회원번호를 얻는다.
	 * 
	 * @return 
	 * 		게임 관리자 회원번호.
	 */
	public long getAdminMemberNo() {
		return mAdminMemberNo;
	}
	
	/**
	 * 게임 랜딩 URL
	 * 
	 * @return String 게임 랜딩 URL
	 */
	public String getRedirectionURL() {
		return mRedirectionURL;
	}
	
	/**
	 * 게임 앱의 bundle ID(package name)
	 * 
	 * @return String 게임 앱의 bundle ID
	 */
	public String getBundleID() {
		return mBundleID;
	}
	
	/**
	 * 게임 커스텀 URL
	 * 
	 * @return String 게임 커스텀 URL
	 */
	public String getCustomURL() {
		return mCustomURL;
	}
	
	/**
	 * 게임 스토어아이디 URL
	 * 
	 * @return String 게임 스토어아이디 URL
	 */
	public String getMarketURL() {
		return mMarketURL;
	}
	
	/**
	 * 게임 클라이언트가 지원 가능한 상태인지 얻는다.<br>
	 * 게임 상태 코드가 "latest"인 경우(대소문자 구분 없음) true, 아닌 경우 false를 리턴한다.
	 * 
	 * @return 게임 상태 코드가 "latest"인 경우 true, 아닌 경우 false
	 */
	public boolean isSupported() {
		// The comparison is called on the constant, so a null status code gives false instead of
		// throwing.
		final String SUPPORTED_STATE_CODE = "latest";
		
		if (SUPPORTED_STATE_CODE.equalsIgnoreCase(mStatusCode))
			return true;
		else
			return false;
	}
	
	/**
	 * 게임 앱이 단말에 설치된 경우에 true, 아닌 경우 false를 리턴한다.
	 * 
	 * @return 설치된 게임 앱이 있는 경우 true, 없는 경우 false
	 */
	public boolean isInstalled() {
		return AppUtil.isExistApp(mCustomURL, mBundleID);
	}
	
	/**
	 * 게임 앱이 단말에 설치되어 있으면 실행한다.<br>
	 * <br>
	 * 
	 * @param requesterURI
	 *          요청한 앱의 URI: 어떤 앱이 호스팅 앱을 실행하게 되었는지 추적하기 위한 부가정보.
	 * @return
	 *          실행결과 (실행했으면 true, 설치되지 않아서 실행을 못했으면 false).
	 */
	public boolean launchApp(String requesterURI) {
		Log.i(TAG, "launchApp(requesterURI=" + requesterURI +")");
		
		// A null requester falls back to the current UI view action, or an empty string when no
		// view is shown.
		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}
		
		return AppUtil.launchApp(this.mGameNo, mCustomURL, mBundleID, requesterURI);
	}

	/**
	 * 게임 앱을 스토어, 랜딩페이지 등에서 다운받을 수 있도록 한다.<br>
	 * <br>
	 * 
	 * @param requesterURI
	 *          요청한 앱의 URI: 어떤 앱이 호스팅 앱을 실행하게 되었는지 추적하기 위한 부가정보.
	 * @return
	 *          실행결과 (실행했으면 true, 실행을 못했으면 false).
	 */
	public boolean launchStore(String requesterURI) {
		Log.i(TAG, "launchStore(requesterURI=" + requesterURI +")");
		
		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}
		return AppUtil.launchStore(mGameNo, mMarketURL, mRedirectionURL, requesterURI);
	}

	/**
	 * 게임 앱이 설치된경우 해당 앱을 실행하고, 설치되지 않은 경우 스토어, 랜딩페이지 등에서 게임 클라이언트를 다운받을 수 있도록 한다.<br>
	 * <br>
	 * 
	 * @param activity
	 * 		현재 Activity 객체
	 * @param requesterURI
	 *          요청한 앱의 URI: 어떤 앱이 호스팅 앱을 실행하게 되었는지 추적하기 위한 부가정보.
	 * @return
	 *          실행결과 (실행했으면 true, 실행을 못했으면 false).
	 */
	public boolean launchAppOrStore(Activity activity, String requesterURI) {
		Log.i(TAG, "launchAppOrStore(requesterURI=" + requesterURI +")");
		if (requesterURI == null) {
			requesterURI = getCurrentViewName();
		}
		return AppUtil.launchAppOrStore(activity, mGameNo, mCustomURL, mBundleID, mMarketURL, mRedirectionURL, requesterURI);
	}
	
	/**
	 * 게임 클라이언트 정보 전체를 다운로드 받는다.<br>
	 * 다운로드 결과는 콜백을 통해 전달된다.
	 * 
	 * @param index
	 * 		다운로드 요청할 리스트의 시작 인덱스
	 * @param count
	 * 		다운로드 요청할 리스트 갯수
	 * @param callback
	 * 		다운로드 결과 콜백
	 */
	public static void loadGames(int index, int count, final HSPLoadGamesCB callback) {
		Log.i(TAG, "loadGames(index=" + index +",count=" + count + ")");
		
		// HSP 서버에 HSP Mashup Message - HSP13.ReqGetReleasedGameClient2List 요청
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if(callback != null) {
					if (result.isSuccess()) {
					    AnsGetReleasedGameClient2List ansMsg = new AnsGetReleasedGameClient2List();
					    MashupMessageUtil.load(ansMsg, resData);
	
					    List<HSPGame> gameList = new ArrayList<HSPGame>();
					    
					    ///////////////////////// HSPCache Data사용여부 처리///////////////////////
					    boolean isUseCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
					    HSPGameCache cacheDb = HSPGameCache.getInstance(ResourceUtil.getContext());
					    
				        if (ansMsg.header.status == 0) {
						    for (Object gameClientItem : ansMsg.gameClientList) {
						    	GameClient2 gameClient = (GameClient2) gameClientItem;
						    	HSPGame newGame = new HSPGame();
						    	newGame.mGameNo = gameClient.info.gameNo;
						    	newGame.mGameID = gameClient.info.gameId;
						    	newGame.mGameName = gameClient.info.gameName;
						    	newGame.mGameIconURL = gameClient.info.gameIconS;
						    	newGame.mStatusCode = gameClient.statusCode;
						    	newGame.mAdminMemberNo = gameClient.info.adminMemberNo;
								newGame.mRedirectionURL = gameClient.info.redirectionUrl;
							    newGame.mBundleID = gameClient.bundleId;
							    newGame.mCustomURL = gameClient.customUrl;
							    newGame.mMarketURL = gameClient.marketUrl;
							    // Entries with game number 0 are dropped, so the callback list can
							    // be shorter than the server's client list and never holds a game
							    // numbered 0.
							    if(newGame.mGameNo != 0)
							    	gameList.add(newGame);
						    }
						    
						    ///////////////////////// HSPCache insert///////////////////////
						    if(isUseCache)
							    cacheDb.insert(gameList);
						    
						    callback.onGamesLoad(gameList, result);
				        }
				        else {
				        	// A non-zero Mashup header status means the transport succeeded but
				        	// the server refused; the callback then gets a null list and a result
				        	// built from that status.
				        	callback.onGamesLoad(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
				        }
					}
					else {
						// On transport failure the list is null, so callbacks must handle null as
						// well as an empty list.
						callback.onGamesLoad(null, result);
					}
				} 
			}
		};


		// Mashup Message Request
		ReqGetReleasedGameClient2List reqMsg = new ReqGetReleasedGameClient2List();
		MashupMessageUtil.makeHeader(reqMsg.header);
		// The request always sends osNo 2 and the configured market code, so the server filters by
		// both.
		reqMsg.osNo = 2;
		reqMsg.offset = index;
		reqMsg.count = count;
		reqMsg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();

        MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * 게임 클라이언트 정보를 다운로드 받는다.<br>
	 * 다운로드 결과는 콜백을 통해 전달된다.
	 * 
	 * @param gameNos
	 * 		다운로드 요청할 게임 번호 리스트 
	 * @param callback
	 * 		다운로드 결과 콜백
	 */
	public static void loadGames(List<Integer> gameNos, final HSPLoadGamesCB callback) {
		Log.i(TAG, "loadGames(gameNos=" + gameNos +")");
		///////////////////////// HSPCache Data사용여부 처리///////////////////////
	    final boolean isUseCache = HSPCacheManager.useCacheData(System.currentTimeMillis());
	    final HSPGameCache cacheDb = HSPGameCache.getInstance(ResourceUtil.getContext());
	    final HSPResHandler resHandler = new HSPUiResHandler() {
	    	@Override
	    	public void onReceive(Object context, HSPResult result, byte[] resData) {
	    		
	    		if(callback != null) {
	    			if (result.isSuccess()) {
	    				AnsGetReleasedGameClient2ByGameNo ansMsg = new AnsGetReleasedGameClient2ByGameNo();
	    				MashupMessageUtil.load(ansMsg, resData);
	    				if (ansMsg.header.status == 0) {
	    					List<HSPGame> gameList = new ArrayList<HSPGame>();
	    					for(Object gameNo : ansMsg.gameNoList) {
	    						// The response map is keyed by game number; a number in gameNoList
	    						// with no map entry is skipped instead of added as an empty game.
	    						GameClient2 gameClient = (GameClient2) ansMsg.gameClientMap.get((Integer) gameNo);
	    						
	    						HSPGame newGame = new HSPGame();
	    						if(gameClient != null) {
	    							newGame.mGameNo = gameClient.info.gameNo;
	    							newGame.mGameID = gameClient.info.gameId;
	    							newGame.mGameName = gameClient.info.gameName;
	    							newGame.mGameIconURL = gameClient.info.gameIconS;
	    							newGame.mStatusCode = gameClient.statusCode;
	    							newGame.mAdminMemberNo = gameClient.info.adminMemberNo;
	    							newGame.mRedirectionURL = gameClient.info.redirectionUrl;
	    							newGame.mBundleID = gameClient.bundleId;
	    							newGame.mCustomURL = gameClient.customUrl;
	    							newGame.mMarketURL = gameClient.marketUrl;
	    							if(newGame.mGameNo != 0) {
	    								gameList.add(newGame);
	    							}
	    						}
	    					}
	    					
	    					///////////////////////// HSPCache insert///////////////////////
	    					if(isUseCache) {
	    						// 서버에서 게임 정보를 받아온것만 DB처리
	    						// Otherwise the cached games of the requested numbers are added to the server ones.
	    						if(ansMsg.gameNoList.size() > 0 && cacheDb.insert(gameList)) {
	    							gameList.clear();
	    						}
	    						gameList.addAll(cacheDb.select(gameNos) );
	    					}
	    					callback.onGamesLoad(gameList, result);
	    				}
	    				else {
	    					callback.onGamesLoad(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
	    				}
	    			}
	    			else {
	    				callback.onGamesLoad(null, result);
	    			}
	    		} 
	    	}
	    };
	    
	    // With the cache on, only the numbers missing from the cache are requested. For example,
	    // requesting 5, 7 and 9 with 5 and 9 cached sends a request for 7 alone.
	    if(isUseCache) {
		    final List<HSPGame> cacheGameList =  cacheDb.select(gameNos);
		    List<Integer> requestgameNos = new ArrayList<Integer>();
		    requestgameNos.addAll(gameNos);
		    if(cacheGameList != null) {
			    for(HSPGame tmp : cacheGameList) {
			    	Log.i(TAG, "cache DB exist gameNo:" +tmp.mGameNo);
			    	if(tmp != null)
			    		requestgameNos.remove((Integer)tmp.mGameNo);
			    }
		    }
		    
		    // When every number is cached, no request is sent, but the callback is still posted to
		    // the UI thread so it arrives on the same thread as the server path.
		    if(requestgameNos.isEmpty()) { 
		    	// 모든 게임정보를 cacheDB에서 성공적으로 들고 온경우
		    	Log.i(TAG, "All DB cache!!");
		    	if(callback != null) {
		    		UiThreadUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
		    				callback.onGamesLoad(cacheGameList, HSPResult.getSuccessResult("HSPSERVICE"));
						}
		    		});
		    	}
		    }
		    else {
				// Mashup Message Request
				ReqGetReleasedGameClient2ByGameNo reqMsg = new ReqGetReleasedGameClient2ByGameNo();
				MashupMessageUtil.makeHeader(reqMsg.header);
				reqMsg.osNo = 2;
				reqMsg.gameNoList.addAll(requestgameNos);
				reqMsg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
				MashupMessageUtil.request(reqMsg, resHandler);
		    }
	    }
	    else {
			// Mashup Message Request
			ReqGetReleasedGameClient2ByGameNo reqMsg = new ReqGetReleasedGameClient2ByGameNo();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.osNo = 2;
			// Without the cache, the full input list is sent, duplicates included.
			reqMsg.gameNoList.addAll(gameNos);
			reqMsg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();

			MashupMessageUtil.request(reqMsg, resHandler);
	    }
	}
	
	
	/**
	 * 게임 클라이언트 아이콘 이미지 정보를 다운로드 받는다.<br>
	 * 다운로드 결과는 콜백을 통해 전달된다.
	 * 
	 * @param callback
	 * 		다운로드 결과 콜백
	 */
	public void downloadGameIcon(final HSPDownloadGameIconCB callback) {
		Log.i(TAG, "downloadGameIcon()");

		HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				if(callback != null) {
					if (result.isSuccess()) {
						callback.onIconDownload((Bitmap)param, HSPResult.getSuccessResult("ICONSERVICE"));
					}
					else {
						// A 404 from the image server is reported as success with a null bitmap,
						// so callers must handle a null image on success, meaning the icon is
						// absent.
						if(statusCode == 404) {
							callback.onIconDownload(null, HSPResult.getSuccessResult("ICONSERVICE"));
						} else {
							// Other failures keep the original error code but are reported under
							// the ICONSERVICE category.
							callback.onIconDownload(null, HSPResult.getResult("ICONSERVICE", result.getCode()));
						}
					}
				} 
			}
		};

		// HSP Image Server 로 request
		HSPImageService.downloadIcon(mGameIconURL, resHandler);
	}




	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HSPGame [");
		builder.append("GameNo=");
		builder.append(mGameNo);
		builder.append(", GameID=");
		builder.append(mGameID);
		builder.append(", GameName=");
		builder.append(mGameName);
		builder.append(", GameIconURL=");
		builder.append(mGameIconURL);
		builder.append(", StatusCode=");
		builder.append(mStatusCode);
		builder.append(", AdminMemberNo=");
		builder.append(mAdminMemberNo);
		builder.append(", RedirectionURL=");
		builder.append(mRedirectionURL);
		builder.append(", BundleID=");
		builder.append(mBundleID);
		builder.append(", CustomURL=");
		builder.append(mCustomURL);
		builder.append(", MarketURL=");
		builder.append(mMarketURL);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Returns the action of the current launcher view, or an empty string when there is none.
	 */
	private String getCurrentViewName() {
		HSPUiUri currentURI = HSPUiLauncher.getInstance().getCurrentView();
		String uri = "";
		if(currentURI != null) {
			uri = currentURI.getAction();
		}
		return uri;
	}
}
