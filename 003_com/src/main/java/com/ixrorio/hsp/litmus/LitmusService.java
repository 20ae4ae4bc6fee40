/*
 * Runs a fixed series of device checks (rooting, cheating, Bluestack, integrity) through one
 * lazily created Litmus instance and turns each finding into an HSPResult code or a numeric type,
 * showing a warning or consent dialog where needed. detect() walks the enabled checks in order and
 * stops at the first one that blocks play. Each check method initializes the shared static Litmus
 * under a single lock and reports init or runtime failure through the static initLitmusFail flag,
 * which detect reads and clears right after each call. The cheating check depends on a
 * log-collection consent that checkLogAgreement asks for by dialog and saves per game number in
 * shared preferences.
 */
package com.ixrorio.hsp.litmus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhncorp.mobilesec.litmus.Litmus;

/**
 * 해킹툴 감지 처리
 */
public final class LitmusService {
	private static final String TAG = "LitmusService";
	/**
	 * Guards both litmus and the init sequence; Java monitors are reentrant, so checkHackingTool
	 * can hold it while calling the check methods that lock it again.
	 */
	private static final Object lock = new Object[0];
	
	/**
	 * Stays null until initLitmus succeeds; failed attempts set it back to null, so the next check
	 * retries initialization.
	 */
	private static Litmus litmus = null;
	/**
	 * Check methods return true both on a real finding and on failure, so they also set this flag
	 * on failure; callers read it to tell the two apart.
	 */
	private static boolean initLitmusFail = false;
	
	/**
	 * 해킹툴 감지를 한다.
	 * 
	 * @param activity
	 *            Main Activity
	 */
	public static HSPResult detect(Activity activity) {
		// Cleared first because checkHackingTool can leave it set, and a stale true would make the
		// first check below report a failure it did not have.
		initLitmusFail = false;		
		boolean checkCheating = true;

		// Rooting
		if (LncInfoManager.useRootingDetection()) {
			boolean foundRooting = checkRooting();
			// Must be tested before foundRooting, since a failed check also returns true; 24577 is
			// the shared failure code for every check in this method.
			if(initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}
			
			// A rooted device is only blocked when the server settings forbid play on rooted
			// phones; otherwise detect continues with the cheating check.
			if (foundRooting) {
				if (!LncInfoManager.isPlayableOnRootedPhone()) {
					showRootingAlert(activity);
					return HSPResult.getResult("LOGINSERVICE",
							4107, 24578);
				}
			} else {
				// 루팅되지 않은 단말은 치팅 감지를 생략한다
				checkCheating = false;
			}
		}

		
		// cheating
		if (checkCheating && LncInfoManager.useHackingDetection()) {
			
			// Consent is requested before the cheating check runs; if the user refuses, or no
			// activity is available to ask, detect returns 24582 without running the check.
			if(!checkLogAgreement(activity)) {
				return HSPResult.getResult("LOGINSERVICE",
						4107, 24582);				
			}
			
			// Consent is already stored at this point, so a true result here is a real finding or
			// a failure shown by initLitmusFail.
			boolean foundCheating = checkCheating();
			if(initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}			
			if (foundCheating) {
				if (!LncInfoManager.isPlayableOnHackedPhone()) {
					showCheatingAlert(activity);
					return HSPResult.getResult("LOGINSERVICE",
							4107, 24579);
				}
			}
		}

				
		// Bluestack
		if(LncInfoManager.useBluestackDetection()) {
			
			boolean foundBluestack = checkBluestack();
			if(initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}			
			
			if (foundBluestack) {
				if (!LncInfoManager.isPlayableOnBluestackPhone()) {
					showBluestackAlert(activity);
					return HSPResult.getResult("LOGINSERVICE",
							4107, 24580);
				}
			}
		}
		
		
		// integrity
		if (LncInfoManager.useIntegrityDetection()) {
			
			boolean foundIntegrity = checkIntegrity();
			if(initLitmusFail) {
				initLitmusFail = false;
				return HSPResult.getResult("LOGINSERVICE", 4107, 24577);
			}		
			
			if (foundIntegrity) {
				if (!LncInfoManager.isPlayableOnIntegrityPhone()) {
					showIntegrityAlert(activity);
					return HSPResult.getResult("LOGINSERVICE",
							4107, 24581);
				}
			}
		}

		// Reached when every enabled check either found nothing or found something the settings
		// still allow.
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}
	
	public static boolean checkRooting() {
		synchronized (lock) {
			// Any exception from init or from the check is caught and turned into a failure
			// result, so callers never see it thrown.
			try {
				if(initLitmus() == false) {		
					initLitmusFail = true;
					return true;
				}
				ProfilingManager.startTimeMeasure("Litmus #20001 R Time");
				// If CheckRoot throws, endTimeMeasure is skipped and that measurement stays open.
				boolean result = litmus.CheckRoot();
	
				ProfilingManager.endTimeMeasure("Litmus #20001 R Time");
				Log.i(TAG, "Litmus #20001 : " + result);
				
				return result;
			} catch (Exception e) {
				Log.e(TAG, "Litmus #20001 : " + e.toString(), e);
				initLitmusFail = true;
				return true;
			}
		}
	}
	
	public static boolean checkCheating() {
		synchronized (lock) {
			try {
				if(initLitmus() == false) {		
					initLitmusFail = true;
					return true;
				}		

				// Without stored consent this returns true but leaves initLitmusFail false, so a
				// caller that skipped the consent step would read it as a finding.
				if(!isLogAgreementChecked()) {
					return true;
				}			
				
				ProfilingManager.startTimeMeasure("Litmus #30001 C Time");
				Bundle bundle = litmus.CheckGameCheat();
	
				
				ProfilingManager.endTimeMeasure("Litmus #30001 C Time");
				Log.i(TAG, "Litmus #30001 : " + bundle);
				// Only null means clean; a non-null Bundle counts as a finding whatever it
				// contains.
				if(bundle == null) {
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				Log.e(TAG, "Litmus #30001 : " + e.toString(), e);
				initLitmusFail = true;
				return true;
			}
		}
	}
	
	public static boolean checkBluestack() {
		synchronized (lock) {
			try {
				if(initLitmus() == false) {		
					initLitmusFail = true;
					return true;
				}
				ProfilingManager.startTimeMeasure("Litmus #40001 B Time");
				// Same pattern as checkRooting: true on finding, on init failure and on exception,
				// with initLitmusFail marking the two failure cases.
				boolean result = litmus.CheckBlueStacks();
	
				ProfilingManager.endTimeMeasure("Litmus #40001 B Time");
				Log.i(TAG, "Litmus #40001 : " + result);
				return result;
			} catch (Exception e) {
				Log.e(TAG, "Litmus #40001 : " + e.toString(), e);
				initLitmusFail = true;
				return true;
			}
		}
	}
	
	public static boolean checkIntegrity() {
		synchronized (lock) {
			try {
				if(initLitmus() == false) {		
					initLitmusFail = true;
					return true;
				}	
				
				ProfilingManager.startTimeMeasure("Litmus #50001 I Time");
				// Same contract as the other checks: true covers a finding and a failure, and the
				// flag separates them.
				boolean result = litmus.CheckIntegrity();
	
				ProfilingManager.endTimeMeasure("Litmus #50001 I Time");
				Log.i(TAG, "Litmus #50001 : " + result);
				return result;
			} catch (Exception e) {
				Log.e(TAG, "Litmus #50001 : " + e.toString(), e);
				initLitmusFail = true;
				return true;
			}
		}
	}
	
	/**
	 * 해킹툴 감지 후 감지 타입을 반환한다
	  * @param    hackingToolTypes 감지할 해킹 툴 타입 비트값
	  * @return                        해킹 툴 감지 결과 (초기화 실패 시 -1, 감지 없음 0)
	  */
	public static int checkHackingTool(int hackingToolTypes) {
		
		// Tests the requested bits in a fixed order and returns the first bit whose check fires;
		// for example, mask 3 on a rooted device returns 1 and the cheating check never runs. It
		// returns -1 only when the first initialization fails and 0 when nothing requested fires,
		// including for mask 0.
		Log.d(TAG, "Litmus #60001 : " + hackingToolTypes);
		
		synchronized(lock) {
			if(!initLitmus()) {
				return -1;
			}
			
			// rooting
			if((hackingToolTypes & 1) > 0) {
				boolean result = checkRooting();
				if(result) {
					Log.i(TAG, "Litmus #60010");
					return 1;
				}
			}
			
			// cheating
			if((hackingToolTypes & 2) > 0) {
				// No consent dialog is shown here; without stored consent the cheating bit is
				// quietly skipped.
				if(isLogAgreementChecked()) {
					boolean result = checkCheating();
					if(result) {
						Log.i(TAG, "Litmus #60020");
						return 2;
					}					
				}
			}
			
			// mobizen
			if((hackingToolTypes & 4) > 0) {
				// The call gives -1 for no finding; any other value counts as a finding.
				int result = litmus.CheckMobizen();
				if(result != -1) {
					Log.i(TAG, "Litmus #60030");
					return 4;
				}
			}
			
			// bluestack
			if((hackingToolTypes & 8) > 0) {
				boolean result = checkBluestack();
				if(result) {
					Log.i(TAG, "Litmus #60040");
					return 8;
				}
			}
			
			// integrity
			if((hackingToolTypes & HSPUtil.HSPHackingToolType.INTEGRITY) > 0) {
				boolean result = checkIntegrity();
				if(result) {
					Log.i(TAG, "Litmus #60050");
					return HSPUtil.HSPHackingToolType.INTEGRITY;
				}
			}

			// AVD
			if((hackingToolTypes & HSPUtil.HSPHackingToolType.AVD) > 0) {
				boolean result = litmus.CheckAvd();
				if(result) {
					Log.i(TAG, "Litmus #60060");
					return HSPUtil.HSPHackingToolType.AVD;
				}
			}	
			
			// ADB
			if((hackingToolTypes & HSPUtil.HSPHackingToolType.ADB) > 0) {
				boolean result = litmus.CheckAdb();
				if(result) {
					Log.i(TAG, "Litmus #60070");
					return HSPUtil.HSPHackingToolType.ADB;
				}
			}	
		}
		
		
		Log.i(TAG, "Litmus #60099");
		return 0;
	}
	
	/**
	 * Once an instance exists, this returns true at once; otherwise it builds one and either runs
	 * the update path or the plain init path, chosen by the server setting.
	 */
	private static boolean initLitmus() {
		synchronized (lock) {
			if(litmus != null) {
				return true;
			}
			
			Log.d(TAG, "Litmus version " + Litmus.getVersion());
			
			// S:stabilityIndex
			if (!HSPServiceDomain.isLineGame()) {
				HSPBip.reportNeloStabilityIndex(
						HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO,
						"HSP_STAIND_LITMUS_START", "0");
			}
			// profiling
			ProfilingManager.startTimeMeasure("Litmus Init");

			int litmusInit = 0;
			litmus = new Litmus();

			// 리트머스 업데이트 CDN (라인게임은 9998)
			int litmusCDN = 9999;
			// This CDN id is passed to the update call only; the plain init path does not use it.
			if ( HSPServiceDomain.isLineGame() ) {
				litmusCDN = 9998;
			}						
			
			// 리트머스 업데이트 사용 여부			
			boolean isLitmusUpdate = LncInfoManager.isLitmusAutoUpdate();
			Boolean resultFlag = false;
			try {
			
			if (isLitmusUpdate) {
				Log.d(TAG, "Litmus - update ");
				litmusInit = litmus.LitmusUpdate(ResourceUtil.getContext(),
						litmusCDN);

				// On the update path both 2 and 1 count as success, while the init path below
				// accepts only 2.
				if (litmusInit == 2) {
					Log.d(TAG, "Litmus #70001");
					resultFlag = true;
				} else if (litmusInit == 1) {
					Log.i(TAG, "Litmus #70002");
					resultFlag = true;
				} else if (litmusInit == 0) {
					Log.e(TAG, "Litmus #70003");
				} else if (litmusInit == -1) {
					Log.e(TAG, "Litmus #70004");
				} else {
					Log.e(TAG, "Litmus #70005" + litmusInit);
				}
			} else {
				Log.d(TAG, "Litmus - init ");
				litmusInit = litmus.LitmusInit(ResourceUtil.getContext());

				if (litmusInit == 2) {
					Log.d(TAG, "Litmus #70011");
					resultFlag = true;
				} else if (litmusInit == 1) {
					Log.e(TAG, "Litmus #70012");
				} else if (litmusInit == 0) {
					Log.e(TAG, "Litmus #70013");
				}
			}
			} finally {
				// Runs even if an init call throws, so a half-built instance never stays in
				// litmus; the exception still goes on to the caller.
				if (!resultFlag) {
					litmus = null;
				}
			}

			ProfilingManager.endTimeMeasure("Litmus Init");

			if (resultFlag) {
				// Logging options, game version, device id and the login listener are applied only
				// after a successful init; since litmus then stays non-null, this block runs once
				// per process.
				Litmus.setLogOpt(0xF4);
				Litmus.setFuncLogOpt(0x53);

				Litmus.setGameVersion(HSPCore.getInstance().getGameVersion());
				Litmus.setGameUDID(HSPUtil.getUniqueDeviceID());
				HSPCore.getInstance().addAfterLoginListener(
						new HSPCore.HSPAfterLoginListener() {
							@Override
							public void onAfterLogin() {
								// Sends the member number after each login, because the number is
								// not known when init runs.
								Litmus.setGameSno(HSPCore.getInstance()
										.getMemberNo());
							}
						});
				
				// S:stabilityIndex
				if (!HSPServiceDomain.isLineGame()) {
					HSPBip.reportNeloStabilityIndex(
							HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO,
							"HSP_STAIND_LITMUS_COMPLETE", String.valueOf(0));
				}
				
				
				return true;
			} else {
				litmus = null;

				// The two failure reports depend on separate conditions, so one failure can send
				// both, one or neither.
				if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
					HSPBip.reportNeloStabilityIndex(
							HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
							"LINEGAME_STABILITY_LITMUS_INIT_FAILED",
							String.valueOf(4101));
				}
				
				if (!HSPServiceDomain.isLineGame()) {
					HSPBip.reportNeloStabilityIndex(
							HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
							"HSP_STAIND_LITMUS_FAILED",
							String.valueOf(4101));
				}
				
				return false;
			}
		}
	}
		
	/**
	 * 루팅 감지 후 메세지 팝업을 보여준다.
	 * @param activity
	 */
	private static void showRootingAlert(Activity activity) {
		String rootingMessage = ResourceUtil.getString("hsp.litmus.find.rooting");
		showWarningAlert(activity, rootingMessage);
	}
	
	private static void showCheatingAlert(Activity activity) {
		String rootingMessage = ResourceUtil.getString("hsp.litmus.find.cheating");
		showWarningAlert(activity, rootingMessage);		
	}
	
	private static void showBluestackAlert(Activity activity) {
		String warningMessage = ResourceUtil.getString("hsp.litmus.find.bluestack");
		showWarningAlert(activity, warningMessage);			
	}
	
	private static void showIntegrityAlert(Activity activity) {
		String warningMessage = ResourceUtil.getString("hsp.litmus.find.integrity");
		showWarningAlert(activity, warningMessage);			
	}	
	
	/**
	 * The dialog is built on the calling thread and shown on the UI thread, then this method waits
	 * on the MutexLock until the button handler unlocks it.
	 */
	private static void showWarningAlert(Activity activity, String message) {

		String title = ResourceUtil.getString("hsp.common.alert.title");
		String buttonName = ResourceUtil.getString("hsp.common.close");
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);		
		builder.setTitle(title);
		builder.setMessage(message);

		final MutexLock lock = MutexLock.createLock();
		
		builder.setPositiveButton(buttonName,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						lock.unlock();
						dialog.dismiss();
					}
				});
		// Without this, the back key could close the dialog without running the button handler, so
		// the lock would never be released.
		builder.setCancelable(false);
		
		activity.runOnUiThread(new Runnable() {
			public void run() {
				builder.show();
			}
		});
		
		lock.lock();
	}
	
	// 로그 수집 동의 여부 체크
	private static boolean isLogAgreementChecked() {
		
		// Returns true when this game needs no consent; otherwise it reads the stored flag, which
		// defaults to false before the user has answered.
		if(isLogAgreementNeeded()) {
			// 동의 여부 체크
			SharedPreferences pref = PreferenceUtil.getPreferences();
			boolean result = pref.getBoolean(getLogAgreementPreferenceKey(), false);
			
			Log.d(TAG, "Litmus #80000 : " + result);
			return result;
		} else {
			return true;
		}
	}
	
	// 로그 수집 동의가 필요한지 여부
	private static boolean isLogAgreementNeeded() {
		// LINE and GB games always need consent; other games need it only when the config item is
		// "true", ignoring case, so a missing item means no consent is needed.
		if(HSPServiceDomain.isLineGame()){
			return true;
		} else if (HSPServiceDomain.isGBGame()) {
			return true;
		} else {
			String LOG_AGREEMENT_CHECK_KEY = "HSP_LITMUS_LOG_AGREEMENT_CHECK";
			return "true".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getConfigurationItem(LOG_AGREEMENT_CHECK_KEY));
		}
	}
	
	// 수집 정보가 있는 치팅 감지 전에 동의를 받는다
	private static boolean checkLogAgreement(Activity activity) {
		
		final String LOG_AGREEMENT = "log_agreement";
		
		// An earlier stored consent skips the dialog entirely.
		boolean result = isLogAgreementChecked();
		
		// 완료된 경우 동의 처리 안함
		if(result) {
			return true;
		}
		
		// 동의 처리 되지 않았음, 동의를 얻거나 리턴한다
		if(activity != null) {
			
			String title = ResourceUtil.getString("hsp.litmus.log.agreement.title");
			String message = ResourceUtil.getString("hsp.litmus.log.agreement.message");
			String yesButton = ResourceUtil.getString("hsp.litmus.log.agreement.permit");
			String noButton = ResourceUtil.getString("hsp.litmus.log.agreement.refuse");
	
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);
	
			final MutexLock lock = MutexLock.createLock();
			
			// Yes
			builder.setPositiveButton(yesButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							lock.setData(LOG_AGREEMENT, Boolean.TRUE);
							lock.unlock();
							dialog.dismiss();
						}
					});		
		
			// No
			builder.setNegativeButton(noButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							lock.setData(LOG_AGREEMENT, Boolean.FALSE);
							lock.unlock();
							dialog.dismiss();
						}
					});
			
			
			activity.runOnUiThread(new Runnable() {
				public void run() {
					builder.show();
				}
			});
			
			lock.lock();		
			// Boolean.TRUE.equals treats missing data the same as a refusal.
			boolean logging = Boolean.TRUE.equals(lock
					.getData(LOG_AGREEMENT));
			// 동의
			if(logging) {
				SharedPreferences pref =  PreferenceUtil.getPreferences();
				SharedPreferences.Editor editor = pref.edit();
				if(editor != null) {
					editor.putBoolean(getLogAgreementPreferenceKey(), true);
					editor.commit();
				}
				
				return true;
			} else {
				// 거부
				return false;
			}
		}
		
		return false;
	}
	
	private static String getLogAgreementPreferenceKey() {
		// The key includes the game number, so consent given for one game does not carry over to
		// another.
		return "log_agreement_" + HSPCore.getInstance().getGameNo();
	}	
}
