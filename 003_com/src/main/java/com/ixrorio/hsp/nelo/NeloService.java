/*
 * Keeps a process-wide singleton that sets up NeloLog and forwards leveled reports to it.
 * initialize takes the collector address from the HSP configuration item, then from the
 * LNC-supplied URL, then from a built-in host chosen by service domain. It splits the address into
 * host and port, builds the app id from game id, game number and launch zone, and registers
 * account-change listeners. reportNeloLog calls initialize every time, attaches the stability
 * code, the HSP version and a per-process UUID as custom fields, and then dispatches by level.
 */
package com.ixrorio.hsp.nelo;

import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.UUID;

/**
 * Nelo service implementation
 * 
 */
public class NeloService {

	/**
	 * Log Tag for report
	 */
	private static final String TAG							= "NeloService";
	
	/**
	 * Default Nelo Server
	 */
	private static final String DEFAULT_NELO_SERVER			= "nelo-collector.example:10006";
	private static final String JP_LINEGAME_NELO_SERVER		= "nelo-collector-jp.example:10006";
	
	/**
	 * Configuration key for Nelo Server
	 */
	private static final String NELO_SERVER_CONFIGURATION_KEY= "HSP_NELO_SERVER_ADDRESS";
	
	/**
	 * Stability Code key
	 */
	private static final String STABILITY_CODE_KEY			= "StabilityCode";		
	
	/**
	 * HSPVersion key
	 */
	private static final String HSPVersion_KEY				= "HSPVersion";	

	/**
	 * Nelo UUID key
	 */
	private static final String UUID_KEY					= "UUID";	
	
	/**
	 * Singleton Instance
	 */
	private static NeloService sInstance					= null;
	
	/**
	 * Set only from NeloLog.init's result, so it stays false after a malformed address and later
	 * calls try again.
	 */
	private static boolean initialized						= false;
	/**
	 * Guards initialize and reportNeloLog; getInstance uses the class monitor instead.
	 */
	private static final Object lock						= new Object[0];
	/**
	 * Static and set by the private constructor to the application context.
	 */
	private static Context mContext = null;
	
	/**
	 * Nelo Service singleton instance
	 * @param context
	 * @return NeloService
	 */
	public synchronized static NeloService getInstance(Context context) {
		// The first call creates the instance; later calls return it and ignore their argument.
		if(sInstance == null) {
			try {
				sInstance = new NeloService(context.getApplicationContext());
			}
			catch(Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}
		}
		Log.d(TAG, sInstance.toString());
		return sInstance;
	}

	/**
	 * constructor
	 * @param context
	 * @throws Exception
	 */
	private NeloService(Context context) throws Exception {
		mContext = context;
	}
	
	/**
	 * Nelo 서버 주소 결정 후 NeloLog 전역 등록
	 * 우선순위: HSP_NELO_SERVER_ADDRESS 설정값 > LNC 정보 > 기본값
	 */	
	public void initialize() {
		synchronized (lock) {
			if (!initialized) {
				Log.d(TAG, "initialize()");
				final HSPConfiguration configuration = HSPConfiguration.getInstance(mContext);
				String reportServer = configuration.getConfigurationItem(NELO_SERVER_CONFIGURATION_KEY);
				// An empty configuration value falls through to the LNC URL, and an empty LNC URL
				// falls through to a built-in host picked by isLineGame.
				if (TextUtils.isEmpty(reportServer)) {
					reportServer = LncInfoManager.getNeloServerUrl();
					if (TextUtils.isEmpty(reportServer)) {
						if (HSPServiceDomain.isLineGame()) {
							reportServer = JP_LINEGAME_NELO_SERVER;
						}
						else {
							reportServer = DEFAULT_NELO_SERVER;
						}
					}
				}
				Log.d(TAG, "Nelo Server: " + reportServer);
				// "nelo-collector.example:10006" splits into two parts with port 10006; an address
				// with no colon or with extra colons skips init, and a non-numeric port throws
				// NumberFormatException.
				String[] reportInfo = reportServer.split(":");
				if (reportInfo.length == 2) {
					String reportServerIp = reportInfo[0];
					int reportServerPort = Integer.parseInt(reportInfo[1]);
					// For example, game id "abc", game number 7 and the real zone give
					// "abc_7_Real".
					String appId				= HSPCore.getInstance().getGameID() + "_"+ HSPCore.getInstance().getGameNo() + "_" + (configuration.isRealLaunchingZone() ? "Real" : "Alpha");
					String appVersion		= HSPCore.getInstance().getGameVersion();

					Log.d(TAG, "reportServerIp: " + reportServerIp);
					Log.d(TAG, "reportServerPort: " + reportServerPort);
					Log.d(TAG, "appId: " + appId);
					Log.d(TAG, "appVersion: " + appVersion);
					
					initialized = NeloLog.init(mContext, reportServerIp, reportServerPort, appId, appVersion, "");
				}
				else {
					Log.e(TAG, "Invalid Nelo Server Info: " + reportInfo);

				}
				
				// add uid listener
				setUserIdMonitoring();
			}
		}
	}
	
	
	/**
	 * 이 세팅은 로그인, 로그아웃 되면서 계정이 변경될 시 UserID 를 바꾸어주고, 로그물에 적용해주기 위한 작업니다.
	 * 여러 listener들을 tracking하고 끝!
	 */
	private static void setUserIdMonitoring() {
		// Each of the five account events resets the user id, so login, mapping, logout, reset and
		// withdrawal all update it.
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener(){
			@Override
			public void onAfterLogin() {
				setUerId();
			}
		});
		
		HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener(){
			@Override
			public void onAfterMappingToAccount() {
				setUerId();				
			}
		});
		
		HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener(){
			@Override
			public void onAfterLogout() {
				setUerId();				
			}
		});
		
		HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener(){
			@Override
			public void onAfterResetAccount() {
				setUerId();				
			}
		});
		
		HSPCore.getInstance().addAfterWithdrawAccountListener(new HSPCore.HSPAfterWithdrawAccountListener(){

			@Override
			public void onAfterWithdrawAccount() {
				setUerId();
			}
			
		});

	}
	
	/**
	 * NELO SDK UserID Setter
	 */
	private static void setUerId(){
		  // The member number is read when the event fires, so the user id follows whatever
		  // HSPCore reports at that moment.
		  String uid = Long.toString(HSPCore.getInstance().getMemberNo());
		  Log.d(TAG, "setUerId: " + uid);
		  NeloLog.setUserID(uid);		
	}

	/**
	 * Nelo Log Report Call
	 * @param neloLogLevel
	 * @param stabilityCode
	 * @param message
	 * @param errorCode
	 * @param location
	 */
	public void reportNeloLog(HSPBip.HSPNeloLogLevel neloLogLevel, String stabilityCode, final String message, final String errorCode, final String location) {
		
		// getUUID runs before initialize, so the UUID is created even if Nelo never initializes.
		Log.d(TAG,"reportNeloLog uuid:"+getUUID() + ", stabilityCode:"+stabilityCode+", message:"+message+", errorCode:"+errorCode+", location:"+location);
		
		// Does nothing once initialization has succeeded; otherwise it tries again.
		initialize();
		if(initialized) {
			synchronized (lock) {
				Log.v(TAG, "reportNeloLog: " + neloLogLevel + " : " + stabilityCode + " : " + message + " : " + errorCode + " : " + location);
				
				// Set under the lock right before the level call, so concurrent reports cannot mix
				// their stability codes.
				NeloLog.putCustomMessage(STABILITY_CODE_KEY, stabilityCode);
				NeloLog.putCustomMessage(HSPVersion_KEY, HSPUtil.getHSPVersion());
				NeloLog.putCustomMessage(UUID_KEY, getUUID());
				// A level without a case here sends nothing.
				switch (neloLogLevel) {
				case HSP_NELOLOGLEVEL_DEBUG:
					Log.d(TAG, "debug");
					NeloLog.debug(errorCode, message, location);
					break;
				case HSP_NELOLOGLEVEL_INFO:
					Log.d(TAG, "info");
					NeloLog.info(errorCode, message, location);
					break;
				case HSP_NELOLOGLEVEL_WARN:
					Log.d(TAG, "warm");
					NeloLog.warn(errorCode, message, location);
					break;
				case HSP_NELOLOGLEVEL_ERROR:
					Log.d(TAG, "error");
					NeloLog.error(errorCode, message, location);
					break;
				case HSP_NELOLOGLEVEL_FATAL:
					Log.d(TAG, "fatal");
					NeloLog.fatal(errorCode, message, location);
					break;
				}
			}
		}
		else {
			Log.e(TAG, "reportNeloLog: Nelo is not intialized");
		}
	}


	
	/**
	  * HSP BIP, NeloLogService에 uuid값 전달하기 위해 추가
	  */
	  static private String bipUuid = null ;
	  /**
	   * Generated on first use and reused for the rest of the process.
	   */
	  private static String getUUID(){
		  if (bipUuid==null) {
			  bipUuid = UUID.randomUUID().toString();
		  }
		  return bipUuid;
	  }	
}
