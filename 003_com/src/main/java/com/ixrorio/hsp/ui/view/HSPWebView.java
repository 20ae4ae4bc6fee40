/*
 * Builds the address this web view loads and handles its page and script events. The constructor
 * reads a URI flag that decides, in getWebUrl, where the address comes from. With the flag set,
 * the address comes from the per-action table in getHSPWebUrl. Without it, the address comes from
 * the base container. Either way, query parameters built fresh by getHSPWebUiParamMap, or for some
 * Japan-locale pages by getHSPWebUiJPParamMap, are appended through
 * StringUtil.makeRequestURLString. Page start shows a progress dialog that page finish or a load
 * error closes, and JavaScript alert and confirm calls are shown as app dialogs. For the message
 * list action, a listener added on resume and removed on pause asks the page to refresh its
 * messages when one arrives.
 */
package com.ixrorio.hsp.ui.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.WebViewBaseContainer;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;

import java.util.HashMap;
import java.util.Map;

public class HSPWebView extends WebViewBaseContainer {
    private static final String TAG = "HSPWebView";
    /**
     * Set once in the constructor. It is true only when the URI parameter useHSPWebUiBase equals
     * "true" ignoring case, so a missing parameter gives false.
     */
    private final boolean mUseHSPWebUiBase;

    /**
     * A new listener is created on each resume with the message list action, and it is kept here
     * so onPause can remove the same instance it added.
     */
    private HSPMessage.HSPReceiveMessageListener mReceiveMessageListener;

    public HSPWebView(HSPUiUri uri) {
        super(uri);
        mUseHSPWebUiBase = "true".equalsIgnoreCase(uri.getParameter("useHSPWebUiBase"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the message list action gets live updates; for any other action no listener is
        // added.
        if ("message.list".equalsIgnoreCase(getUiUri().getAction())) {
            mReceiveMessageListener = new HSPMessage.HSPReceiveMessageListener() {
                @Override
                public void onMessageReceive(HSPMessage message) {
                    String UPDATE_MESSAGE = "javascript:HspMessage.updateMessages();";
                    Log.d(TAG, "Received Message and load: " + UPDATE_MESSAGE);
                    // Runs the page's own updateMessages function inside the loaded page instead
                    // of reloading the whole address.
                    mWebView.loadUrl(UPDATE_MESSAGE);
                }
            };
            HSPMessage.addMessageReceiveListener(mReceiveMessageListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is null when the view was never resumed with the message list action, and then
        // there is nothing to remove.
        if (mReceiveMessageListener != null) {
            HSPMessage.removeMessageReceiveListener(mReceiveMessageListener);
        }
    }
    @Override
    protected String getWebUrl(){
        // Without the flag, the base container's address is kept and only the common parameter map
        // is appended to it.
        if(mUseHSPWebUiBase){
            return getHSPWebUrl();
        }else{
            String reqUrl = super.getWebUrl();
            reqUrl = StringUtil.makeRequestURLString(reqUrl, getHSPWebUiParamMap());
            return reqUrl;
        }
    }

    /**
     * Maps the URI action to an address. An action that matches none of the branches leaves url
     * null, which shows an internal error dialog and is still returned.
     */
    private String getHSPWebUrl(){
        String url = null;
        String action = getUiUri().getAction();
        if ("message.list".equalsIgnoreCase(action)) {
            //if the locale is japan, clear all cookies first.
            if (HSPLocaleUtil.isJapan()) {
                // Cookies are cleared before the address is built, so the page loads without
                // earlier cookies in the Japan locale. Both branches build the same address.
                removeAllCookies();
                url = getHSPWebUiUrl(action);
            }
            else {
                url = getHSPWebUiUrl(action);
            }
        }
        else if ("gameplus".equalsIgnoreCase(action)) {
            // In the Japan locale, the game plus server address gets the short JP parameter set.
            // Elsewhere, the address comes from LncInfoManager with the full common map.
            if (HSPLocaleUtil.isJapan()) {
                String gamePlusUrl = HSPCore.getInstance()
                        .getServiceProperties().getServerAddress(
                                HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAME_PLUS);
                url = getHSPJPWebUrl(gamePlusUrl);
            }
            else {
                String gamePlusUrl = LncInfoManager.getGamePlusUrl();
                url = StringUtil.makeRequestURLString(gamePlusUrl, getHSPWebUiParamMap());
            }
        }
        else if ("supports.cscenter".equalsIgnoreCase(action)) {
             String customerCenterUrl = LncInfoManager.getCustomerCenterUrl();
        
            // The order of checks matters. The combined Japan-and-domain case must be tested
            // before the plain Japan case, or it would get the short JP parameters instead of the
            // full map.
            if(HSPLocaleUtil.isJapan() && HSPServiceDomain.isGreeGame()){
                //1.Global Game for japan(Gree)
              customerCenterUrl = StringUtil.makeRequestURLString(customerCenterUrl, getHSPWebUiParamMap());
              url = customerCenterUrl;
            }else if(HSPLocaleUtil.isJapan()){
                //2.Japan
              url = getHSPJPWebUrl(customerCenterUrl);
            }else{
                //3.others
              customerCenterUrl = StringUtil.makeRequestURLString(customerCenterUrl, getHSPWebUiParamMap());
              url = customerCenterUrl;
            }
            
        }
        else if ("supports.notice".equalsIgnoreCase(action)) {
            // The fixed path with gameNo and osType is joined by string concatenation onto the
            // notice server address, and then the common parameters are added.
            url = HSPCore.getInstance().getServiceProperties()
                    .getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOTICE)
                    + "/notice.nhn?gameNo="
                    + HSPCore.getInstance().getGameNo()
                    + "&osType=" + "ANDROID";

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.faq".equalsIgnoreCase(action)) {
            // Each of the remaining supports actions follows the same pattern: read one configured
            // web URL, then append the common parameter map.
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_FAQ_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.terms.privacy".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_PRIVACY_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.terms.personal.collection".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_PERSONALINFO_COLLECTION);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.terms.use".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_TERMS_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.terms.ixrorio".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMART_TERMS_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.terms.punish".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_PUNISH_INFO_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }
        else if ("supports.toast.event".equalsIgnoreCase(action)) {
            url = HSPCore.getInstance().getServiceProperties()
                    .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_TOAST_EVENT_URL);

            url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        }

        Log.d(TAG, "getHSPWebUrl(): action=" + action);

        // A null here means no action matched or a lookup gave null. The error dialog is shown,
        // but the method does not throw and still returns null.
        if (url == null) {
            HSPResult hspResult = HSPResult.getResult("UILAUNCHER", HSPResultCode.HSP_RESULT_CODE_INTERNAL_ERROR);
            HSPResultUtil.showErrorAlertDialog(hspResult);
        }

        return url;
    }

    /**
     * Joins the action name straight onto the configured base, so base B with "message.list"
     * becomes B followed by "message.list" before the parameters are added. If no base is
     * configured, it returns null without adding parameters.
     */
    private String getHSPWebUiUrl(String action) {
        String url = HSPCore.getInstance().getServiceProperties()
                .getWebURL(HSPServiceProperties.HSPWebName.HSP_WEBNAME_WEBUIBASE);
        if (url == null) {
            return null;
        }
        url += action;
        url = StringUtil.makeRequestURLString(url, getHSPWebUiParamMap());
        return url;
    }
    
    /**
     * Null in gives null out, so a missing server address reaches the null check in getHSPWebUrl.
     */
    private String getHSPJPWebUrl(String url) {
        if (url == null) {
            return null;
        }
        url = StringUtil.makeRequestURLString(url, getHSPWebUiJPParamMap());
        return url;
    }
    
    /**
     * Built anew on every call, so it reflects the current device, locale and login state. _osNo
     * is always the fixed value 2.
     */
    private static Map<String, String> getHSPWebUiParamMap() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("_device", android.os.Build.MODEL);
        paramMap.put("_osVer", android.os.Build.VERSION.RELEASE);
        paramMap.put("_timezoneparam", TimeZoneUtil.getUTCTimeZoneString());
        paramMap.put("_osNo", Integer.toString(2));
        paramMap.put("_hspVer", HSPUtil.getHSPVersion());
        paramMap.put("_countrycode", LocaleUtil.getCountry());
        paramMap.put("_language", LocaleUtil.getLanguage());
        String adminLocale = LocaleUtil.getLanguage();
        // For Chinese, the lower-cased country replaces the language: language zh with country TW
        // gives _adminLocale tw. Any other language is sent as it is.
        if( "zh".equalsIgnoreCase(adminLocale) ){
        	adminLocale = LocaleUtil.getCountry().toLowerCase();
        }
        paramMap.put("_adminLocale", adminLocale);

        HSPCore hspCore = HSPCore.getInstance();
        // Member, game, configuration, domain and login keys are added only when the core instance
        // exists. Otherwise only the device and locale keys are sent.
        if (hspCore != null) {
            paramMap.put("_memberNo", Long.toString(hspCore.getMemberNo()));
            paramMap.put("_gameNo", Integer.toString(hspCore.getGameNo()));
            paramMap.put("_gameVer", hspCore.getGameVersion());

            HSPConfiguration conf = HSPCore.getInstance().getConfiguration();
            if (conf != null) {
                paramMap.put("_market", conf.getMarketCode());
                paramMap.put("_locale", conf.getLocale());
            }

            String serviceDomain = HSPServiceDomain.getServiceDomain();
            if (serviceDomain != null) {
                paramMap.put("_serviceDomain", serviceDomain);
            }
            
            LoginService loginService = LoginService.getLoginService();
            if (loginService != null) {
                paramMap.put("_serviceUserId", loginService.getUserId());
            }

            // The domain branches are checked in this order and only the first match runs. Each
            // branch sets its own token, client and ticket keys, and a domain that matches none
            // adds none of them.
            if (HSPServiceDomain.isGlobalGameCN()
                    && HSPServiceDomain.isIdpLogin("facebook")) {
                paramMap.put("_neoIdAccessToken",
                        StringUtil.getUrlEncodedString(HSPCore.getInstance().getTicket()));
                paramMap.put("_clientId", LncInfoManager.getIdpClientId());
                paramMap.put("LANG_TYPE", "zh_TW");
                //if extra data is empty, a dummy ticket is sent.
                if (StringUtil.isEmpty(HSPSilosService.getExtraData()))
                    paramMap.put("_authTicket", "1234567890");
                else
                    paramMap.put("_authTicket", StringUtil.getUrlEncodedString(HSPCore.getInstance().getTicket()));
                paramMap.put("_exMemberNo", LoginService.getLoginService().getUserId());
            }
            else if (HSPServiceDomain.isGreeGame()) {
                paramMap.put("_neoIdAccessToken",
                        StringUtil.getUrlEncodedString(HSPCore.getInstance().getTicket()));
                paramMap.put("_clientId", LncInfoManager.getIdpClientId());
                paramMap.put("LANG_TYPE", "ja");
                //if extra data is empty, a dummy ticket is sent.
                if (StringUtil.isEmpty(HSPSilosService.getExtraData()))
                    paramMap.put("_authTicket", "1234567890");
                else
                    paramMap.put("_authTicket", StringUtil.getUrlEncodedString(HSPCore.getInstance().getTicket()));
                
                // Starts as empty. Any exception while reading user_id from the identity provider
                // data, including a null anywhere along the call chain, keeps _exMemberNo empty.
                String serviceUserId = "";
                try {
                    serviceUserId = LoginService.getLoginService()
                            .getIdpData().getIdpDataMap().get("user_id");
                } catch (Exception e) {
                    serviceUserId = "";
                }
                
                paramMap.put("_exMemberNo", serviceUserId);
            }
            else if (HSPServiceDomain.isGlobalGame()) {
                // Global Game for Global
                paramMap.put("_neoIdAccessToken",
                        StringUtil.getUrlEncodedString(HSPSilosService.getExtraData()));
                paramMap.put("_clientId", LncInfoManager.getIdpClientId());
            }
            else if (HSPServiceDomain.isKakaoGame()) {
                //if extra data is empty, an empty ticket is sent.
                if (StringUtil.isEmpty(HSPSilosService.getExtraData()))
                    paramMap.put("_authTicket", "");
                else
                    paramMap.put("_authTicket", HSPCore.getInstance().getTicket());
                
                // The launching zone comes from the configuration obtained with the resource
                // context, not from the core instance used above.
                paramMap.put("_launchingzone", 
                        HSPConfiguration.getInstance(ResourceUtil.getContext()).getLaunchingZone());
            }

        }
        return paramMap;

    }
    /**
     * Short parameter set used for Japan-locale addresses. It sends the device country code under
     * _locale, where the common map sends the configured locale.
     */
    private static Map<String, String> getHSPWebUiJPParamMap() {
        HSPCore hspCore = HSPCore.getInstance();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("gid", HSPCore.getInstance().getGameID());
        paramMap.put("hver", HSPUtil.getHSPVersion());
        paramMap.put("gver", hspCore.getGameVersion());
        paramMap.put("dname", android.os.Build.MODEL);
        paramMap.put("os", android.os.Build.VERSION.RELEASE);
        paramMap.put("_locale", LocaleUtil.getCountry());
        return paramMap;
    }
    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted");
        // Paired with closeAllProgressDialog in onPageFinished and onReceivedError, which close
        // this dialog.
        DialogManager.showProgressDialog();
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        Log.d(TAG, "onReceivedError[" + errorCode + "]:[" + description + "]:" + failingUrl);
        String errmsgUrl = "network_error/network_error.htm";
        try {
            // Opening the asset first checks that the bundled error page exists. If that throws,
            // the failed page stays in view and only the log records it.
            ResourceUtil.openAsset(errmsgUrl);
            view.loadUrl("file:///android_asset/" + errmsgUrl);
        }
        catch (Exception ex) {
            Log.d(TAG, "default page not found:" + errmsgUrl);
            ex.printStackTrace();
        }
        // Runs after either outcome, so the progress dialog from onPageStarted is closed even when
        // the error page cannot be shown.
        DialogManager.closeAllProgressDialog();
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        Log.d(TAG, "onPageFinished");
        // A title supplied by the caller takes precedence. Otherwise the loaded page's own title
        // is shown.
        if (!mUseUserTitle) {
            setTitle(view.getTitle());
        }
        DialogManager.closeAllProgressDialog();
    }

    @Override
    protected boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Log.d(TAG, "onJsAlert: " + url);
        // Returning true tells WebView this view handles the alert. The script stays blocked until
        // the OK click confirms the JsResult, which is also passed to the dialog helper.
        DialogManager.showAlertDialogWithOkButton(message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }, result);
        return true;
    }

    @Override
    protected boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Log.d(TAG, "onJsConfirm: " + url);
        // OK confirms and Cancel cancels, so the page's confirm call returns true or false. The
        // JsResult is also passed to the dialog helper.
        DialogManager.showAlertDialogWithOkCancelButton(message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }, result);
        return true;
    }
}
