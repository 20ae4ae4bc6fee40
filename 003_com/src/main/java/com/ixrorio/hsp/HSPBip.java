package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 * BIP Report와 관련된 인터페이스를 제공한다.
 */
public final class HSPBip {
    private static final String TAG = "HSPBip";

    private HSPBip() {
    }

    /**
     * 게임 메타 정보를 Report한다.
     * 비동기 방식이므로 응답 결과는 HSPReportGameMetaInfoCB에서 받는다.
     *
     * @param gameMetaInfoType 게임 메타 정보
     * @param gameMetaInfoMap gameMetaInfo HashMap
     * @param callback 게임 메타 정보 Report 콜백
     */
    public static void reportGameMetaInfo(String gameMetaInfoType, Map<String, String> gameMetaInfoMap, final HSPReportGameMetaInfoCB callback) {
        Log.i(TAG, "reportGameMetaInfo(type=" + gameMetaInfoType + ",data=" + gameMetaInfoMap + ")");

        // HTTP 응답 결과를 받을 핸들러 정의
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int responseCode, Object responseData) {
                // Every outcome, success or failure, is forwarded unchanged. The response code and
                // body are ignored here.
                if(callback != null) {
                    callback.onGameMetaInfoReport(result);
                }
            }
        };

        // 게임 메타 정보 Report 전송
        HSPBIPService.requestGameMetaInfo(gameMetaInfoType,gameMetaInfoMap,resHandler);
    }

    /**
     * 단계별 유입정보를 BIP 서버에 로깅한다.
     * 비동기 방식이므로 응답 결과는 HSPReportInflowStepCB에서 받는다.
     *
     * @param step 게임 유입 단계 값
     * @param callback 유입정보를 리포팅 하는 콜백
     */
    public static void reportInflowStep(int step, final HSPReportInflowStepCB callback) {
        Log.i(TAG, "reportInflowStep(step=" + step + ")");

        // HTTP 응답 결과를 받을 핸들러 정의
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int responseCode, Object responseData) {
                if(callback != null) {
                    callback.onInflowStepReport(result);
                }
            }
        };

        // 게임 유입 단계 정보 Report 전송
        HSPBIPService.requestStabilityInfo(step, resHandler);
    }

    /**
     * 게임 실행 시 RTA 정보를 HSP 서버로 비동기로 로깅한다.
     * 비동기 방식이므로 응답 결과는 HSPReportConnectedInfoCB에서 받는다.
     *
     * @param callback RTA 정보를 리포팅 하는 콜백
     */
    public static void reportConnectedInfo(final HSPReportConnectedInfoCB callback) {
        Log.i(TAG, "reportConnectedInfo()");

        // HTTP 응답 결과를 받을 핸들러 정의
        HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, int responseCode, Object responseData) {
                if(callback != null) {
                    callback.onConnectedInfoReport(result);
                }
            }
        };

        // RTA 정보 Report 전송
        HSPBIPService.requestRTAInfo(resHandler);
    }


    /**
     * NELO 서버에 로그를 보낸다.
     *
     * @deprecated stabilityCode,errorCode를 파라미터를 하나의 message 로 통일하였으므로, 본 메소드를 사용하지 않아도 무방함.
     * @param neloLevel 에러 심각도(Fatal, Error, Warn, Info, Debug)
     * @param stabilityCode Stability Analytics Log Code
     * @param message 개발자가 로깅하고자 하는 message 문자열
     * @param errorCode FW, MASHUP, ICONSERVICE 등의 Error Result 코드
     * @param location 어디에서 불린 콜인지의 정보
     */
    @Deprecated
    public static void reportNeloLog(HSPNeloLogLevel neloLevel, String stabilityCode, String message, String errorCode, String location) {
        // Sends when NELO is enabled in configuration or the service domain permits NELO BI.
        // Unlike the two-argument overload, it does not apply the configured log-level threshold.
        if(HSPCore.getInstance().getConfiguration().isNeloUse() || HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
            Log.d(TAG, "reportNeloLog : "+neloLevel.toString()+":"+stabilityCode+":"+message+":"+errorCode+":"+location);
            NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(neloLevel, stabilityCode, message, errorCode, location);
        }
    }


    /**
     * NELO 서버에 Stability 지표를 로깅한다.
     *
     * @param neloLevel 에러 심각도(Fatal, Error, Warn, Info, Debug)
     * @param stabilityCode Stability Analytics Log Code 및 message. stabilityCode 값이 그대로 message 값으로 사용됨.
     * @param errorCode FW, MASHUP, ICONSERVICE 등의 Error Result 코드
     */
    public static void reportNeloStabilityIndex(HSPNeloLogLevel neloLevel, String stabilityCode, String errorCode ) {
        if(HSPCore.getInstance().getConfiguration().isNeloUse() || HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
            Log.d(TAG, "reportNeloStabilityIndex : "+neloLevel.toString()+":"+stabilityCode+":"+errorCode );
            // stabilityCode is passed twice, once as the code and once as the message, and
            // location is sent as an empty string.
            NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(neloLevel, stabilityCode, stabilityCode, errorCode, "");
        }
    }


    /**
     * 설정된 로그 레벨 이상인 경우 NELO 서버에 로그를 보낸다.
     *
     * @param neloLevel 에러 심각도(Fatal, Error, Warn, Info, Debug)
     * @param message 개발자가 로깅하고자 하는 message 문자열
     */
    public static void reportNeloLog(HSPNeloLogLevel neloLevel, String message) {
        // The configured level threshold is applied here, but the domain permission overrides it.
        // A message below the threshold is still sent when sendNeloBi() is true.
        if(isSendNeloLogFromLogLevel(neloLevel) || HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
            Log.d(TAG, "reportNeloLog : "+neloLevel.toString()+":"+message);
            // Stability code and location are empty, and errorCode is fixed at "0", because this
            // overload carries only a free-form message.
            NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(neloLevel, "", message, "0", "");
        }
    }


    /**
     * 게임 메타 정보 Report 콜백
     */
    public interface HSPReportGameMetaInfoCB {
        void onGameMetaInfoReport(
                /**
                 * 게임 메타 정보 Report 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }

    /**
     * 유입정보 Report 콜백
     */
    public interface HSPReportInflowStepCB {
        void onInflowStepReport(
                /**
                 * 유입정보 Report 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }


    /**
     * RTAInfo Report 콜백
     */
    public interface HSPReportConnectedInfoCB {
        void onConnectedInfoReport(
                /**
                 * RTAInfo Report 요청의 전체적인 실행 결과
                 */
                HSPResult result);
    }


    /**
     * NELO 로그 레벨.
     */
    public enum HSPNeloLogLevel {
        /**
         * Debug 로그 레벨. - Nelo Log Level has 1 score.
         */
        HSP_NELOLOGLEVEL_DEBUG,

        /**
         * Info 로그 레벨 - Nelo Log Level has 2 score.
         */
        HSP_NELOLOGLEVEL_INFO,

        /**
         * Warn 로그 레벨 - Nelo Log Level has 3 score.
         */
        HSP_NELOLOGLEVEL_WARN,

        /**
         * Error 로그 레벨 - Nelo Log Level has 4 score.
         */
        HSP_NELOLOGLEVEL_ERROR,

        /**
         * Fatal 로그 레벨 - Nelo Log Level has 5 score.
         */
        HSP_NELOLOGLEVEL_FATAL
    }

    /**
     * Maps the requested level to 1 through 5 and the configured level to a number on the same
     * scale. It returns true when the requested level is at least the configured one. For example,
     * a WARN request (3) against a configured INFO (2) is sent, while a DEBUG request (1) is not.
     */
    public static boolean isSendNeloLogFromLogLevel(HSPNeloLogLevel level) {
        // Every enum constant is handled, so sendLevel is always between 1 and 5. A null level
        // throws NullPointerException at the switch.
        int sendLevel = 0;
        switch (level) {
            case HSP_NELOLOGLEVEL_DEBUG:
                sendLevel = 1;
                break;
            case HSP_NELOLOGLEVEL_INFO:
                sendLevel = 2;
                break;
            case HSP_NELOLOGLEVEL_WARN:
                sendLevel = 3;
                break;
            case HSP_NELOLOGLEVEL_ERROR:
                sendLevel = 4;
                break;
            case HSP_NELOLOGLEVEL_FATAL:
                sendLevel = 5;
                break;
        }

        // The configured level starts at 0. If it is null or unrecognised it stays 0, so every
        // level (1–5) passes and everything is sent.
        int informedFromFirmware = 0;
        String logLevel = HSPCore.getInstance().getConfiguration().getNeloLogLvl();

        if("DEBUG".equalsIgnoreCase(logLevel)) {
            informedFromFirmware = 1;
        } else if("INFO".equalsIgnoreCase(logLevel)) {
            informedFromFirmware = 2;
        } else if("WARN".equalsIgnoreCase(logLevel)) {
            informedFromFirmware = 3;
        } else if("ERROR".equalsIgnoreCase(logLevel)) {
            informedFromFirmware = 4;
        } else if("FATAL".equalsIgnoreCase(logLevel)) {
            informedFromFirmware = 5;
        } else if("NONE".equalsIgnoreCase(logLevel)) {
            // NONE maps to 9, above FATAL's 5. This guarantees that no level passes the
            // comparison.
            informedFromFirmware = 9;
        }

        if(sendLevel >= informedFromFirmware) {
            return true;
        }

        return false;
    }

}
