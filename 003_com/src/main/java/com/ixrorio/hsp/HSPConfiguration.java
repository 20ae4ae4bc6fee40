package com.ixrorio.hsp;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Configuration information of HSP
 */
public final class HSPConfiguration {
    private static final String TAG = "HSPConfiguration";
    
    /**
     * Boolean configuration value: true
     */
    public final static String HSP_BOOLEAN_TRUE    = "true";
    
    /**
     * Boolean configuration value: false
     */
    public final static String HSP_BOOLEAN_FALSE   = "false";
    
    /**
     * DebugLevel configuration value: NONE
     */
    public final static String HSP_DEBUG_NONE      = "NONE";
    
    /**
     * DebugLevel configuration value: LOW
     */
    public final static String HSP_DEBUG_LOW       = "LOW";
    
    /**
     * DebugLevel configuration value: MIDDLE
     */
    public final static String HSP_DEBUG_MIDDLE    = "MIDDLE";
    
    /**
     * DebugLevel configuration value: HIGH
     */
    public final static String HSP_DEBUG_HIGH      = "HIGH";
    
    /**
     * Locale configuration value: JP
     */
    public final static String HSP_LOCALE_JP       = Locale.JAPAN.getCountry();
    
    /**
     * Locale configuration value: KR
     */
    public final static String HSP_LOCALE_KR       = Locale.KOREA.getCountry();

    /**
     * Locale configuration value: GLOBAL
     */
    public final static String HSP_LOCALE_GLOBAL   = "GLOBAL";
    
    /**
     * Marketcode configuration value: KG
     */
    public final static String HSP_MARKET_KG       = "KG";
    
    /**
     * Marketcode configuration value: JG
     */
    public final static String HSP_MARKET_JG       = "JG";
    
    /**
     * Marketcode configuration value: KS
     */
    public final static String HSP_MARKET_KS       = "KS";
    
    /**
     * Marketcode configuration value: KT
     */
    public final static String HSP_MARKET_KT       = "KT";
    
    /**
     * Marketcode configuration value: KL
     */
    public final static String HSP_MARKET_KL       = "KL";
    
    /**
     * Marketcode configuration value: KN
     */
    public final static String HSP_MARKET_KN       = "KN";
    
    /**
     * Marketcode configuration value: C0
     */
    public final static String HSP_MARKET_C0       = "C0";

    /**
     * Marketcode configuration value: C3
     */
    public final static String HSP_MARKET_C3       = "C3";
  
    /**
     * Marketcode configuration value: C9
     */
    public final static String HSP_MARKET_C9       = "C9";

    /**
     * PackageType configuration value: ONEBUILD
     */
    public final static String HSP_PACKAGE_ONEBUILD    = "ONEBUILD";
    
    /**
     * PackageType configuration value: TOAST
     */
    public final static String HSP_PACKAGE_TOAST       = "TOAST";
    
    /**
     * PackageType configuration value: NAVER
     */
    public final static String HSP_PACKAGE_NAVER       = "NAVER";
 
    /**
     * Marketcode configuration value: C8
     */
    public final static String HSP_MARKET_C8       = "C8";
    
    private final static String CONFIGURATION_FILENAME                      = "HSPConfiguration.xml";
    
    private final static String LAUNCHINGZONE_FILENAME                      = "hsp_launching_zone";
    private final static String NODE_LAUNCHING_ZONE                         = "launchingZone";
    private final static String ITEM_NAME                                   = "name";
    private final static String ITEM_ADDRESS                                = "address";
    private final static String ITEM_LOCALE                                 = "locale";
    private final static String ITEM_REAL_ZONE                              = "isRealZone";

    private final static String NODE_CONFIGURATION                          = "configuration";
    private final static String ITEM_KEY                                    = "key";
    private final static String ITEM_VALUE                                  = "value";
    
    private final static String HSP_LAUNCHING_ZONE                          = "HSP_LAUNCHING_ZONE";
    private final static String HSP_MARKET                                  = "HSP_MARKET";
    private final static String HSP_USE_PUSH                                = "HSP_USE_PUSH";
    private final static String HSP_USE_JOGA                                = "HSP_USE_JOGA";
    private final static String HSP_TOPBAR_COLOR                            = "HSP_TOPBAR_COLOR";
    private final static String HSP_DEBUG_LEVEL                             = "HSP_DEBUG_LEVEL";
    private final static String HSP_TIMEOUT_TCP                             = "HSP_TIMEOUT_TCP";
    private final static String HSP_TIMEOUT_HTTP                            = "HSP_TIMEOUT_HTTP";
    private final static String HSP_LAUNCHING_REFRESH_TIMEINTERVAL          = "HSP_LAUNCHING_REFRESH_TIMEINTERVAL";
    private final static String HSP_HEARTBEAT_TIMEINTERVAL                  = "HSP_HEARTBEAT_TIMEINTERVAL";
    private final static String HSP_SHOW_UI_WELCOMEMESSAGE                  = "HSP_SHOW_UI_WELCOMEMESSAGE";
    private final static String HSP_SHOW_UI_VERSIONCHECK                    = "HSP_SHOW_UI_VERSIONCHECK";
    private final static String HSP_SHOW_UI_MAINTENANCE                     = "HSP_SHOW_UI_MAINTENANCE";
    private final static String HSP_SHOW_UI_RECOMMENDGAME                   = "HSP_SHOW_UI_RECOMMENDGAME";
    private final static String HSP_RESEND_FAILED_DATA                      = "HSP_RESEND_FAILED_DATA";
    private final static String HSP_SUSPEND_DELAY_TIME                      = "HSP_SUSPEND_DELAY_TIME";
    private final static String HSP_USE_AUTOSUSPEND                         = "HSP_USE_AUTOSUSPEND";
    private final static String HSP_ENFORCED_DEVICE_LOGIN                   = "HSP_ENFORCED_DEVICE_LOGIN";
    private final static String HSP_ENFORCED_GUEST_LOGIN                    = "HSP_ENFORCED_GUEST_LOGIN";
    private final static String NELO_LOGLVL_CONFIGURATION_KEY               = "HSP_NELO_DEBUG_LEVEL";
    private final static String NELO_USE_CONFIGURATION_KEY                  = "HSP_USE_NELO";
    private final static String HSP_LOGIN_IDP                               = "HSP_LOGIN_IDP";
    private final static String GMESSENGER_SERVER_ADDR                      = "GMESSENGER_SERVER_ADDR";
    private final static String GMESSENGER_SERVER_ADDR_PORT                 = "GMESSENGER_SERVER_ADDR_PORT";
    private final static String GMESSENGER_SERVER_ADDR_SSL_PORT             = "GMESSENGER_SERVER_ADDR_SSL_PORT";
    private final static String HSP_USE_GMESSENGER                          = "HSP_USE_GMESSENGER";
    private final static String HSP_USE_WEBVIEW_HARDWARE_ACCELERATE         = "HSP_USE_WEBVIEW_HARDWARE_ACCELERATE";
    private final static String HSP_RETRY_TIMES                             = "HSP_RETRY_TIMES";

    private static HSPConfiguration sInstance = null;
    
    private final Map<String, LaunchingZoneData> launchingZoneMap = new HashMap<String, LaunchingZoneData>();
    
    private String mLaunchingZone = "ALPHA-KR";
    private String mAddressLaunching = "http://alpha-lnc.example:10080/hsp/lnc";
    private boolean mRealLaunchingZone = false;
    private long mHeartBeatTimeInterval = 120;
    private long mLncRefreshTimeInterval = 300;
    private String mDebugLevel = "HIGH";
    private String mLocale = HSP_LOCALE_KR;
    private String mMarketCode = HSP_MARKET_KG;
    private long mTimeoutTCP = 5;
    private long mTimeoutHTTP = 10;
    private boolean mShowUiWelcomeMessage = true;
    private boolean mShowUiVersionCheck = true;
    private boolean mShowUiMaintenance = true;
    private boolean mShowUiRecommendGame = true;
    private boolean mUsePush = false;
    private String mPackageType = "NONE";
    private boolean mUseJoga = false;
    private String mTopbarColor = "#f53b3b";
    private boolean mResendFailedData = true;
    private long mSuspendDelayTime = 10;
    private boolean mEnforcedDeviceLogin = false;
    private boolean mEnforcedGuestLogin = false;
    private boolean mUseAutoSuspend = true;
    private String mNeloLogLvl = null;
    private String mUseNelo = null;
    private String mLoginIdp = null;
    private String mGmessengerAddress = null;
    private int mGmessengerAddressPort = 0;
    private int mGmessengerAddressSslPort = 0;
    private boolean mUseGmessenger = false;

    private boolean mWebviewHardwareAccelerate = false;

    private int mRetryTimes = 0;
    
    private final Map<String, String> mConfigurationItemMap = new HashMap<String, String>();
    
    /**
     * get HSPConfiguration instance
     * @param ctx
     * @return HSPConfiguration instance
     */
    public synchronized static HSPConfiguration getInstance(Context ctx) {   
        if(sInstance == null){
            try {
                sInstance = new HSPConfiguration(ctx.getApplicationContext());
            } catch (Exception ex) {
                Log.e(TAG, ex.toString(), ex);
            }
        }
        return sInstance;
    }

    private HSPConfiguration(Context ctx) throws Exception {
        loadLaunchingZone(ctx);
        loadConfiguration(ctx);
    }

    /**
     * Get current launching zone value
     * @return launching zone value
     */
    public String getLaunchingZone() {
        return this.mLaunchingZone;
    }
    
    /**
     * Set launching zone value (Launching zone value is defined in hsp_launching_zone.xml file)
     * If zoneName is not match with defined value, it raises error. 
     * @param zoneName Launching zone name
     */
    public void setLaunchingZone(String zoneName) {
        Log.i(TAG, "setLaunchingZone(" + zoneName + ")");
        if (isHSPInitialized()) {
            return;
        }
        
        LaunchingZoneData data = launchingZoneMap.get(zoneName);
        if (data != null) {
            mLaunchingZone = zoneName;
            // This runs before mLaunchingZone is used anywhere else. A zone entry without an
            // address attribute passes null here, and the endsWith call in setAddressLaunching
            // then throws NullPointerException.
            setAddressLaunching(data.address);
            setLocale(data.locale);
            mRealLaunchingZone = "TRUE".equalsIgnoreCase(data.isRealZone);
        } else {
            String errorMessage = "invalid lanching zone setting: " + zoneName;
            Log.e(TAG, errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }
    }
    
    /**
     * Get current launching URL
     * @return launching URL
     */
    public String getAddressLaunching() {
        return mAddressLaunching;
    }

    /**
     * Set current launching URL without zone name.
     * That is, set hard-coded launching URL - not use launching zone name 
     * @param addressLaunching launching URL
     */
    public void setAddressLaunching(String addressLaunching) {
        Log.i(TAG, "setAddressLaunching(" + addressLaunching + ")");
        if (isHSPInitialized()) {
            return;
        }
        
        this.mAddressLaunching = addressLaunching;
        // The launching URL always ends with "/", so a relative path can be appended directly. For
        // example, ".../hsp/lnc" becomes ".../hsp/lnc/". A null argument throws
        // NullPointerException here.
        if(!this.mAddressLaunching.endsWith("/")) {
            this.mAddressLaunching += "/";
        }
    }
    
    /**
     * Check using real launching zone mode
     * Value comes from the isRealZone attribute of the selected launching zone
     * @return real launching zone mode
     */
    public boolean isRealLaunchingZone() {
        return mRealLaunchingZone;
    }

    /**
     * Get current locale value
     * @return locale value
     */
    public String getLocale() {
        return mLocale;
    }
    
    /**
     * Set locale   
     * @param locale locale value
     */
    public void setLocale(String locale) {
        Log.i(TAG, "setLocale(" + locale + ")");
        if (isHSPInitialized()) {
            return;
        }
        mLocale = locale;
    }
    
    /**
     * current lnc refresh time interval (sec)
     * @return sec
     */
    public long getLncRefreshTimeInterval() {
        return mLncRefreshTimeInterval;
    }
    
    /**
     * default is 300 sec. 
     * @param lncRefreshTimeInterval sec
     */
    public void setLncRefreshTimeInterval(long lncRefreshTimeInterval) {
        Log.i(TAG, "setLncRefreshTimeInterval(" + lncRefreshTimeInterval + ")");
        if (isHSPInitialized()) {
            return;
        }
        mLncRefreshTimeInterval = lncRefreshTimeInterval;
    }
    
    /**
     * current heartbeat time interval (sec)
     * @return sec
     */
    public long getHeartBeatTimeInterval() {
        return this.mHeartBeatTimeInterval;
    }
    
    /**
     * default is 120 sec.
     * @param heartBeatTimeInterval sec
     */
    public void setHeartBeatTimeInterval(long heartBeatTimeInterval) {
        Log.i(TAG, "setHeartBeatTimeInterval(" + heartBeatTimeInterval + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mHeartBeatTimeInterval = heartBeatTimeInterval;
    }
    
    /**
     * Get current debug level value
     * @return debug level value   
     */
    public String getDebugLevel() {
        return this.mDebugLevel;
    }
    
    /**
     * Set debug level 
     * @param debugLevel debug level value
     */
    public void setDebugLevel(String debugLevel) {
        Log.i(TAG, "setDebugLevel(" + debugLevel + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mDebugLevel = debugLevel;
        
        /* debuglevel change process */
        DebugManager.setDebugLevel(this.mDebugLevel);
    }

    /**
     * Get current marketcode value
     * @return marketcode value   
     */
    public String getMarketCode() {
        return this.mMarketCode;
    }

    /**
     * Set marketcode
     * @param marketCode marketcode value
     */
    public void setMarketCode(String marketCode) {
        Log.i(TAG, "setMarketCode(" + marketCode + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mMarketCode = marketCode;
    }

    /**
     * Get current timeout TCP value
     * @return TCP timeout value (unit:sec)
     */
    public long getTimeoutTCP() {
        return this.mTimeoutTCP;
    }
    
    /**
     * Set timeout TCP value (default is 5 sec)
     * @param timeout TCP timeout value (unit:sec)
     */
    public void setTimeoutTCP(long timeout) {
        Log.i(TAG, "setTimeoutTCP(" + timeout + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mTimeoutTCP = timeout;
    }
    
    /**
     * Get current timeout HTTP value
     * @return HTTP timeout value (unit:sec)
     */
    public long getTimeoutHTTP() {
        return this.mTimeoutHTTP;
    }
    
    /**
     * Set timeout HTTP value (default is 10 sec)
     * @param timeout HTTP timeout value (unit:sec)
     */
    public void setTimeoutHTTP(long timeout) {
        Log.i(TAG, "setTimeoutHTTP(" + timeout + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mTimeoutHTTP = timeout;
    }
    
    /**
     * Get if login alert message will be displayed
     * @return whether login alert message will be displayed
     */
    public boolean isShowUiWelcomeMessage() {
        return mShowUiWelcomeMessage;
    }
    
    /**
     * Set showing login alert message
     * @param isShowUiWelcomeMessage whether login alert message will be displayed
     */
    public void setUiWelcomeMessage(boolean isShowUiWelcomeMessage) {
        Log.i(TAG, "setUiWelcomeMessage(" + isShowUiWelcomeMessage + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mShowUiWelcomeMessage = isShowUiWelcomeMessage;
    }
    
    /**
     * Get if latest version Alert message will be showing
     * @return whether latest version Alert message will be displayed
     */
    public boolean isShowUiVersionCheck() {
        return mShowUiVersionCheck;
    }
    
    /**
     * Set showing latest version Alert message
     * @param isShowUiVersionCheck whether latest version Alert message will be displayed
     */
    public void setShowUiVersionCheck(boolean isShowUiVersionCheck) {
        Log.i(TAG, "setShowUiVersionCheck(" + isShowUiVersionCheck + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mShowUiVersionCheck = isShowUiVersionCheck;
    }
    
    /**
     * Get whether Maintenance alert message will be displayed 
     * @return whether Maintenance alert message will be displayed
     */
    public boolean isShowUiMaintenance() {
        return mShowUiMaintenance;
    }
    
    /**
     * Set whether Maintenance alert message will be displayed
     * @param isShowUiMaintenance whether Maintenance alert message will be displayed
     */
    public void setShowUiMaintenance(boolean isShowUiMaintenance) {
        Log.i(TAG, "setShowUiMaintenance(" + isShowUiMaintenance + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mShowUiMaintenance = isShowUiMaintenance;
    }
    
    /**
     * Get whether to display Recommended game popup message
     * @return whether to display Recommended game popup message
     */
    private boolean isShowUiRecommendGame() {
        return mShowUiRecommendGame;
    }
    
    /**
     * Set whether to display Recommended game popup message
     * @param isShowUiRecommendGame whether to display Recommended game 
     */
    private void setShowUiRecommendGame(boolean isShowUiRecommendGame) {
        Log.i(TAG, "setShowUiRecommendGame(" + isShowUiRecommendGame + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mShowUiRecommendGame = isShowUiRecommendGame;
    }

    /**
     * Get whether to use gmessenger
     * @return whether to use gmessenger
     */
    public boolean isUseGmessenger() {
        return this.mUseGmessenger;
    }

    /**
     * Get whether to use push service
     * @return whether to use push service
     */
    public boolean isUsePush() {
        return mUsePush;
    }
    
    /**
     * Set whether to use push service
     * @param isUsePush whether to use push service
     */
    public void setIsUsePush(boolean isUsePush) {
        Log.i(TAG, "setIsUsePush(" + isUsePush + ")");
        if (isHSPInitialized()) {
            return;
        }
    	this.mUsePush = isUsePush;
    }
  
    /**
     * Get whether the package is ONEBUILD or not
     * @return whether the package is ONEBUILD or not
     */
    public boolean isOneBuildType() {
        return mPackageType.equalsIgnoreCase(HSP_PACKAGE_ONEBUILD);
    }

    /**
     * Get whether the package is TOAST or not
     * @return whether the package is TOAST or not
     */
    public boolean isToastType() {
        return mPackageType.equalsIgnoreCase(HSP_PACKAGE_TOAST);
    }

    /**
     * Get whether the package is NAVER or not
     * @return whether the package is NAVER or not
     */
    public boolean isNaverType() {
        return mPackageType.equalsIgnoreCase(HSP_PACKAGE_NAVER);
    }

    /**
     * Set the package type
     * @param packageType ONEBUILD, TOAST or NAVER
     */
    public void setPackageType(String packageType) {
        Log.i(TAG, "setPackageType(" + packageType + ")");
        mPackageType = packageType;
    }

    /**
     * Get whether to use notification Joga service
     * @return whether to use notification Joga service
     */
    public boolean isUseJoga() {
        return mUseJoga;
    }
    
    /**
     * Set whether to use notification Joga service
     * @param isUseJoga whether to use notification Joga service
     */
    public void setIsUseJoga(boolean isUseJoga) {
        Log.i(TAG, "setIsUseJoga(" + isUseJoga + ")");
        if (isHSPInitialized()) {
            return;
        }
    	this.mUseJoga = isUseJoga;
    }
  
    /**
     * Get topbar color value 
     * @return color value
     */
    public String getTopbarColor() {
        return mTopbarColor;
    }

    /**
     * Get whether resend throughput data again if sending fails or not
     * @return whether resend throughput data again if sending fails or not
     */
    public boolean isResendFailedData() {
        return mResendFailedData;
    }
    
    /**
     * Set resending throughout data again if sending fails or not
     * @param isResendFailedData whether resend throughput data again if sending fails or not
     */
    public void setResendFailedData(boolean isResendFailedData) {
        Log.i(TAG, "setResendFailedData(" + isResendFailedData + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mResendFailedData = isResendFailedData;
    }
    
    /**
     * Get delay time before entering suspend mode (Default value is 10 sec when application goes to backgound)
     * @return delay time (sec)
     */
    public long getSuspendDelayTime() {
        return mSuspendDelayTime;
    }
    
    /**
     * Set delay time to enter suspend mode after going to background 
     * @param suspendDelayTime suspend mode delay time (sec)
     */
    public void setSuspendDelayTime(long suspendDelayTime) {
        Log.i(TAG, "setSuspendDelayTime(" + suspendDelayTime + ")");
        if (isHSPInitialized()) {
            return;
        }
        this.mSuspendDelayTime = suspendDelayTime;
    }
    
    /**
     * Get whether to use device login
     * @return whether to use device login
     */
    public boolean isEnforcedDeviceLogin() {
        return mEnforcedDeviceLogin;
    }

    /**
     * Get whether to use guest login
     * @return whether to use guest login
     */
    public boolean isEnforcedGuestLogin() {
        return mEnforcedGuestLogin;
    }
    
    /**
     * Set whether to use device login
     * @param enableDeviceLogin whether to use device login
     */
    public void setEnforcedDeviceLogin(boolean enableDeviceLogin) {
        // Not blocked after initialization and not logged, unlike most setters.
        this.mEnforcedDeviceLogin = enableDeviceLogin;
    }

    /**
     * Get Nelo log level
     * @return nelo log level
     */
    public String getNeloLogLvl() {
        if (TextUtils.isEmpty(mNeloLogLvl)) {
            mNeloLogLvl = LncInfoManager.getNeloLogLevel();
            
            if (!TextUtils.isEmpty(mNeloLogLvl)) {
                return mNeloLogLvl;
            } else {
                mNeloLogLvl = "ERROR";
            }
        }
        return mNeloLogLvl;
    }
    
    /**
     * Get whether to use nelo or not
     * @return whether to use nelo or not
     */
    public boolean isNeloUse() {
        if (TextUtils.isEmpty(mUseNelo)) {
            return LncInfoManager.useNelo();
        }
        else {
            return "true".equalsIgnoreCase(mUseNelo);
        }
    }
    
    /**
     * return HSP_LOGIN_IDP
     */
    public String getLoginIdp() {
        if (StringUtil.isEmpty(mLoginIdp)) {
            return "";
        }
        return mLoginIdp;
    }

    /**
     * return GMESSENGER_HOST
     */
    public String getGmessengerAddress() {
        if (StringUtil.isEmpty(mGmessengerAddress)) {
            return "";
        }
        return mGmessengerAddress;
    }

    /**
     * return GMESSENGER_HOST port
     */
    public int getGmessengerAddressPort() {
        return mGmessengerAddressPort;
    }

    /**
     * return GMESSENGER_HOST SSL port
     */
    public int getGmessengerAddressSslPort() {
        return mGmessengerAddressSslPort;
    }

    /**
     * Hardware accelerate setting
     */
    public boolean isWebviewHardwareAccelerate() {
        return mWebviewHardwareAccelerate;
    }

    /**
     * Hardware accelerate setting
     * @param useHardwareAccelerate
     */
    public void setWebviewHardwareAccelerate(boolean useHardwareAccelerate) {
        Log.i(TAG, "setWebviewHardwareAccelerate(" + useHardwareAccelerate + ")");
        mWebviewHardwareAccelerate = useHardwareAccelerate;
    }

    /**
     * Get whether to use autosuspend
     * @return whether to use autosuspend or not
     */
    public boolean isUseAutoSuspend() {
        return mUseAutoSuspend;
    }

    /**
     * Set whether to use autosuspend
     * @param useAutoSuspend
     */
    public void setUseAutoSuspend(boolean useAutoSuspend) {
        Log.i(TAG, "setUseAutoSuspend(" + useAutoSuspend + ")");
        mUseAutoSuspend = useAutoSuspend;
    }
    
    /**
     * Get non-default configurable item
     * @param key key value
     * @return configuration value
     */
    public String getConfigurationItem(String key) {
        return mConfigurationItemMap.get(key);
    }

    /**
     * Set non-default configurable item 
     * @param key key value
     * @param value configuration value
     */
    public void setConfigurationItem(String key, String value) {
        Log.i(TAG, "setConfigurationItem(key=" + key + ",value=" + value + ")");
        if (isHSPInitialized()) {
            return;
        }
        mConfigurationItemMap.put(key, value);
    }
    
    /**
     * Return configurable items and it's values  
     * @return configuration list
     */
    @Override
    public String toString() {
        return "HSPConfiguration: " + mConfigurationItemMap.toString();
    }

    /**
     * Get retry times
     * @return retry times
     */
    public int getRetryTimes() {
        return mRetryTimes;
    }
    
    /**
     * Shared guard for the setters. Once HSPCore reports that it is initialized, changes are
     * refused with an error log and no exception, so callers see a silent no-op.
     */
    private boolean isHSPInitialized() {
        if (HSPCore.isInitialized()) {
            Log.e(TAG, "HSP is aleady initialized");
            return true;
        }
        return false;
    }
    
    /**
     * Builds launchingZoneMap from res/xml/hsp_launching_zone. It must run before
     * loadConfiguration. getIdentifier returns 0 when no such resource exists, and that case is
     * turned into a FileNotFoundException so construction fails. Zones are keyed by their name
     * attribute; a second zone with the same name replaces the first, and a zone with no name is
     * stored under the null key.
     */
    private void loadLaunchingZone(Context ctx) throws Exception {

        String strNode;
        launchingZoneMap.clear();
        
        Resources res = ctx.getResources();
        int id = res.getIdentifier(LAUNCHINGZONE_FILENAME, "xml", ctx.getPackageName());
        if (id == 0) {
            throw new FileNotFoundException(LAUNCHINGZONE_FILENAME + " file is not exist");
        }

        XmlResourceParser parser = res.getXml(id);
        try {
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
    
                if (eventType == XmlPullParser.START_TAG) {
    
                    strNode = parser.getName();
                    
                    // Element names are compared case-insensitively, and attributes are read
                    // without a namespace, so a prefixed attribute such as ns:name yields null.
                    if (strNode.equalsIgnoreCase(NODE_LAUNCHING_ZONE)) {
                        LaunchingZoneData data = new LaunchingZoneData();
                        data.name       = parser.getAttributeValue(null, ITEM_NAME);
                        data.address    = parser.getAttributeValue(null, ITEM_ADDRESS);
                        data.locale     = parser.getAttributeValue(null, ITEM_LOCALE);
                        data.isRealZone = parser.getAttributeValue(null, ITEM_REAL_ZONE);
                        launchingZoneMap.put(data.name, data);
                    }
                }
           }
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Reads assets/HSPConfiguration.xml and applies every <configuration key=... value=...>
     * element in document order, so a key that appears twice ends with the later value. It runs
     * after loadLaunchingZone, because an HSP_LAUNCHING_ZONE entry looks its name up in
     * launchingZoneMap, and a name not found there throws IllegalArgumentException out of the
     * constructor. A missing asset surfaces as an IOException from open(). A non-numeric value for
     * a numeric key throws NumberFormatException. Any of these leaves getInstance returning null.
     */
    private void loadConfiguration(Context ctx) throws Exception {
        
        String strNode;

        InputStream istream = null; 
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            
            istream = ctx.getAssets().open(CONFIGURATION_FILENAME, AssetManager.ACCESS_BUFFER);
            
            // available() is taken as the whole file length and read() is called once; the bytes
            // are decoded with the platform default charset, so the XML text must be in that
            // encoding for non-ASCII values to survive.
            int size = istream.available();
            byte[] buffer = new byte[size];
            istream.read(buffer);
            String str = new String(buffer);
            
            parser.setInput(new StringReader(str));
            for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {

                if (eventType == XmlPullParser.START_TAG) {

                    strNode = parser.getName();
                    
                    if (strNode.equalsIgnoreCase(NODE_CONFIGURATION)) {
                        String key = parser.getAttributeValue(null, ITEM_KEY);
                        String value = parser.getAttributeValue(null, ITEM_VALUE);
                        processConfigurationItem(key, value);

                    }
                }
           }
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }
    
    /**
     * Keys are matched case-insensitively, so "hsp_market" and "HSP_MARKET" set the same field.
     * Most branches assign fields directly rather than through the public setters, so they do not
     * log and are not blocked by the initialized check. HSP_LAUNCHING_ZONE and HSP_DEBUG_LEVEL
     * instead go through setLaunchingZone and setDebugLevel, which do log and check. Boolean keys
     * are true only for "true" in any case; every other value, and a missing one, means false.
     * Numeric keys go through Long.parseLong or Integer.parseInt, which throw on null, blank or
     * out-of-range text, for example "5s" or "99999999999" for a port.
     */
    private void processConfigurationItem(String key, String value) {
    
        if (HSP_LAUNCHING_ZONE.equalsIgnoreCase(key)) {
            // This also sets the launching address, locale and real-zone flag from the matching
            // zone entry, so any of those values from a setter called earlier is overwritten.
            setLaunchingZone(value);
        } else if (HSP_MARKET.equalsIgnoreCase(key)) {
            this.mMarketCode = value;
        } else if (HSP_USE_PUSH.equalsIgnoreCase(key)) {
            this.mUsePush = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_USE_JOGA.equalsIgnoreCase(key)) {
            this.mUseJoga = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_TOPBAR_COLOR.equalsIgnoreCase(key)) {
            this.mTopbarColor = value;
        } else if (HSP_DEBUG_LEVEL.equalsIgnoreCase(key)) {
            // Unlike the plain assignments, this pushes the level into DebugManager as soon as it
            // is read.
            setDebugLevel(value);
        } else if (HSP_TIMEOUT_TCP.equalsIgnoreCase(key)) {
            this.mTimeoutTCP = Long.parseLong(value);
        } else if (HSP_TIMEOUT_HTTP.equalsIgnoreCase(key)) {
            this.mTimeoutHTTP = Long.parseLong(value);
        } else if (HSP_LAUNCHING_REFRESH_TIMEINTERVAL.equalsIgnoreCase(key)) {
            this.mLncRefreshTimeInterval = Long.parseLong(value);
        } else if (HSP_HEARTBEAT_TIMEINTERVAL.equalsIgnoreCase(key)) {
            this.mHeartBeatTimeInterval = Long.parseLong(value);
        } else if (HSP_SHOW_UI_WELCOMEMESSAGE.equalsIgnoreCase(key)) {
            this.mShowUiWelcomeMessage = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_SHOW_UI_VERSIONCHECK.equalsIgnoreCase(key)) {
            this.mShowUiVersionCheck = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_SHOW_UI_MAINTENANCE.equalsIgnoreCase(key)) {
            this.mShowUiMaintenance = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_SHOW_UI_RECOMMENDGAME.equalsIgnoreCase(key)) {
            this.mShowUiRecommendGame = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_RESEND_FAILED_DATA.equalsIgnoreCase(key)) {
            this.mResendFailedData = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_SUSPEND_DELAY_TIME.equalsIgnoreCase(key)) {
            this.mSuspendDelayTime = Long.parseLong(value);
        } else if (HSP_ENFORCED_DEVICE_LOGIN.equalsIgnoreCase(key)) {
            this.mEnforcedDeviceLogin = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_ENFORCED_GUEST_LOGIN.equalsIgnoreCase(key)) {
            this.mEnforcedGuestLogin = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_USE_AUTOSUSPEND.equalsIgnoreCase(key)) {
            this.mUseAutoSuspend = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (NELO_LOGLVL_CONFIGURATION_KEY.equalsIgnoreCase(key)) {
            this.mNeloLogLvl = value;
        } else if (NELO_USE_CONFIGURATION_KEY.equalsIgnoreCase(key)) {
            this.mUseNelo = value;
        } else if (HSP_LOGIN_IDP.equalsIgnoreCase(key)) {
            this.mLoginIdp = value;
        } else if (GMESSENGER_SERVER_ADDR.equalsIgnoreCase(key)) {
            this.mGmessengerAddress = value;
        } else if (GMESSENGER_SERVER_ADDR_PORT.equalsIgnoreCase(key)) {
            this.mGmessengerAddressPort = Integer.parseInt(value);
        } else if (GMESSENGER_SERVER_ADDR_SSL_PORT.equalsIgnoreCase(key)) {
            this.mGmessengerAddressSslPort = Integer.parseInt(value);
        } else if (HSP_USE_GMESSENGER.equalsIgnoreCase(key)) {
            this.mUseGmessenger = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_USE_WEBVIEW_HARDWARE_ACCELERATE.equalsIgnoreCase(key)) {
            this.mWebviewHardwareAccelerate = HSP_BOOLEAN_TRUE.equalsIgnoreCase(value);
        } else if (HSP_RETRY_TIMES.equalsIgnoreCase(key)) {
            this.mRetryTimes = Integer.parseInt(value);
        }
        // Every key is stored in the raw map, whether recognized or not, keyed by the exact text
        // in the file. Lookups in getConfigurationItem are case-sensitive even though the branches
        // above are not, and a null key is stored as the map's null entry.
        mConfigurationItemMap.put(key, value);
    }

    /**
     * One <launchingZone> entry holding its raw attribute strings. Any of them can be null when
     * the attribute is absent.
     */
    private static class LaunchingZoneData {
        private String name;
        private String address;
        private String locale;
        private String isRealZone;
    }
}
