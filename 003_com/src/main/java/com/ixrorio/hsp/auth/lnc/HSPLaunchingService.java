package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.os.Build;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPInitializer;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimestampUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 게임서버의 가입,공지,점검(launching: lnc)와 관련된 정보를 관련 서버로 부터 가져오는 클래스
 * <p/>
 * <ul>
 * <li>유효시간(getLncRefreshTimeInterval()) 내 재호출시 기존 데이터를 반환한다. 0 이하로 설정시 항상 갱신함</li>
 * </ul>
 * <p/>
 * <h3>Hsp-Plugin 개발자 참고</h3>
 * 1. HspConfiguration의 launchingUrl 을 설정되어야 함
 * 2. 게임 식별 정보(예: gameNo)가 설정되어야 함
 */
public class HSPLaunchingService {

    private final static String TAG = "HSPLaunchingService";

    /**
     * Holds the last successful response as an unmodifiable map. A failed refresh overwrites it
     * with null, so reading it can return null.
     */
    private static Map<String, Object> mLaunchingInfoMap;

    private static String mLncRequestUrl;

	/**
	 * Time of the last successful fetch in epoch milliseconds; it starts at 0, so the first call
	 * always fetches.
	 */
	private static long lncLastUpdated = 0;
	private static boolean lncInitialized = false;

    private HSPLaunchingService(){}

    /**
     * 런칭(LNC) 정보를 비동기 호출으로 얻어오는 메소드
     * <p/>
     * 런칭 정보를 얻어오는 서버로 접속한 상태이므로 네트워크 상태가 문제일 경우 접속에 실패할 수 있다.
     *
     * @param resHandler 실행 결과를 담고 있는 객체의 콜백
     */
    public static void loadLaunchingInfo(final HSPResHandler resHandler) {
        // Runs off the caller's thread because the synchronous fetch does network I/O; the result
        // is handed back through HandlerDelegator.
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // Passes force=true, so the cache interval is ignored on this path.
                boolean isSuccess = getLaunchingInfoMap(true);

                HSPResult hspResult;
                if(isSuccess){
                    hspResult = HSPResult.getSuccessResult("LAUNCHINGSERVICE");
                }else{
                    // Any failure, including a missing launching address, is reported with the
                    // single code 4098.
                    hspResult = HSPResult.getResult("LAUNCHINGSERVICE", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
                }

                HandlerDelegator.delegateEventHolder(resHandler, null, hspResult);
            }
        });
    }

    /**
     * Launching의 마지막 호출 내용을 반환하여 준다.
     * <br> Return: JSON Map를 가져온다.
     * <p/>
     * Sync, Async 동작 메소드에 대한 사용 권장 사항:
     * <ul>
     * <li>1) Async 용도(추천) when 앱 시작후 1회 호출만이 목적일때</li>
     * <li>2) Sync 용도 (필수) when 실제 로직에 의해 중간에 갱신이 필요할 때</li>
     * </ul>
     */
    public static synchronized Map<String, Object> getLaunchingInfoMap() {
        return mLaunchingInfoMap;
    }

    /**
     * 런칭(LNC) 정보를 동기 호출으로 얻어오는 메소드
     * <ul>
     * <li>기존에 데이터가 있고 유효시간 내 재호출일 경우 이전 데이터를 반환한다.</li>
     * <li>launchingRefreshInterval가 0 이하의 값이면 항상 새롭게 서버로 request한다.</li>
     * <li>네트워크에서 오류가 나는 경우 false 리턴</li>
     * </ul>
     *
     * @param force 데이터 유효시간과 상관없이 강제로 가져오고자 할 경우 true 입력
     * @return 성공시, true 반환
     * @see #getLaunchingInfoMap()
     */
    public static synchronized boolean getLaunchingInfoMap(boolean force){
        String serverAddress = HSPCore.getInstance().getConfiguration().getAddressLaunching();
        if(StringUtil.isEmpty(serverAddress)){
            Log.e(TAG, "HSPCore.getInstance().getConfiguration().getAddressLaunching() is null");
            return false;
        }

        // The configured interval is in seconds; for example, 300 becomes 300000 ms. A value of 0
        // or less turns off caching.
        long lncInterval = HSPCore.getInstance().getConfiguration().getLncRefreshTimeInterval()*1000L; //milli-seconds
        long curTime = System.currentTimeMillis();
        // A fetch happens when there is no data yet, when forced, when caching is disabled, or
        // when more time than the interval has passed since the last success.
        boolean getLaunchingServerData = mLaunchingInfoMap == null || force || lncInterval <= 0 || curTime - lncLastUpdated > lncInterval;

        if(getLaunchingServerData){
            Map<String, String> paramMap = new LinkedHashMap<String, String>();
            paramMap.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
            paramMap.put("gameClientVersion", HSPCore.getInstance().getGameVersion());
            paramMap.put("platformSdkVersion", HSPVersion.getHSPPlatformVersion());
            paramMap.put("osType", Integer.toString(2));
            paramMap.put("osVersion", Build.VERSION.RELEASE);
            paramMap.put("udid", DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true));
            paramMap.put("deviceModel", Build.MODEL);
            paramMap.put("market", HSPCore.getInstance().getConfiguration().getMarketCode());

            paramMap.put("lcnt", TimestampUtil.loadLncNoticeTimestamp());

            paramMap.put("language", LocaleUtil.getLanguage());
            paramMap.put("locale", HSPCore.getInstance().getConfiguration().getLocale());
            paramMap.put("country", LocaleUtil.getCountry());
            paramMap.put("mobileCountry", NetworkUtil.getNetworkMobileCountry());

            // On failure this replaces any cached map with null instead of keeping the previous
            // data.
            mLaunchingInfoMap = getLaunchingInfoMap(serverAddress, paramMap);

            if(mLaunchingInfoMap != null){
                // lncInitialize runs only after the first successful fetch, never again, even
                // after later refreshes.
                if(!lncInitialized){
                    HSPInitializer.lncInitialize();
                    lncInitialized = true;
                }

                // The stored time is the time the request started, not the time it finished.
                lncLastUpdated = curTime;

                // remember the server time for the next "lcnt" request parameter
                long lcnt = LncInfoManager.getCurrentTime();
                // The saved timestamp is sent back as "lcnt" on the next request, and only a
                // positive server time is stored.
                if (lcnt > 0) {
                    TimestampUtil.saveLncNoticeTimestamp(lcnt);
                }
            }

        }else {
            Log.i(TAG, "Return alreay loaded launching info: " + mLaunchingInfoMap);
        }

        return mLaunchingInfoMap != null;
    }

    private final static String LNCINFO_GET_LAUNCHING_INFOS = "getLaunchingInfos.json";

    private static Map<String, Object> getLaunchingInfoMap(final String serverAddress, final Map<String, String> paramMap) {
        Map<String, Object> mMap = null;

        // The request URL is kept so getLncRequestUrl can expose it; it is set even when the
        // request fails.
        mLncRequestUrl = StringUtil.makeRequestURLString(serverAddress + LNCINFO_GET_LAUNCHING_INFOS, paramMap);
        Log.i(TAG, "HTTP request url = " + mLncRequestUrl);

        try {
            List<NameValuePair> header = new ArrayList<NameValuePair>();
            header.add(new BasicNameValuePair("Accept-Encoding", "gzip, compress"));

            HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(mLncRequestUrl, header, HttpUtil.ResponseType.STRING);
            // Any status other than 200, or any exception, makes this return null.
            if (null != result && result.getStatusCode() == 200) {

                String json = (String) result.getContent();
                Log.w(TAG, json);

                mMap = Collections.unmodifiableMap(SimpleJsonParser.json2Map(json));
                Log.i(TAG, "Lnc: " + mMap);
            }
        } catch (Exception e) {
            Log.w(TAG, "Fail to get launching server data", e);
        }

        return mMap;
    }

    static String getLncRequestUrl() {
        return mLncRequestUrl;
    }

    /**
     * 런칭(LNC)정보 결과 또는 캐시된 결과를 가져와 Notice Dialog을 출력한다.
     *
     * @param activity 런칭정보 결과 출력시 사용할 activity 객체
     */
    public static void showLaunchingNotice(Activity activity) {
        LncNoticeManager lncNoticeManager = new LncNoticeManager();
        lncNoticeManager.showLncNoticeDialog(activity);
    }

    /**
     * 런칭(LNC)정보 캐쉬 또는 REST 호출을 통해서 가져온 데이터를 분석후 런칭상태(정검, 닫힘, 버전업요청)인지를 점검한다.
     *
     * @param activity 런칭상태 점검시 사용할 activity 객체
     * @return 가동중 상태에서만 true, 닫힘 상태에서는 false
     */
    public static boolean checkLaunchingState(Activity activity) {
        LncStateManager lncStateManager = new LncStateManager();
        return lncStateManager.checkLncState(activity);
    }
}
