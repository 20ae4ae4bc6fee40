/*
 * Shows a promotion web page whose title and address come from the UI URI, and turns links on that
 * page into in-app actions. onCreate clears the WebView's history, form data and cache, turns zoom
 * off for pages on the CGP server's WAS address, then loads the page. shouldOverrideUrlLoading
 * passes web links to the base class and opens other schemes in outside activities. It sends
 * "hsplsp" links to processHsplsp, but only while the current page is a service page.
 * processHsplsp picks an action from the link's host, and the "launchPromotion" path reports the
 * promotion start before it shows a confirm dialog.
 */
package com.ixrorio.hsp.ui.view.cgp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.response.CGPData;
import com.ixrorio.hsp.cgp.response.CGPServerInfo;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class PromotionWebView extends HSPWebView {
    private final String TAG = "PromotionWebView";

    public PromotionWebView(HSPUiUri hspUri) {
        super(hspUri);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Any exception here is swallowed, so the page just stays empty; a missing webUrl, for
        // example, makes startsWith throw before loadUrl runs.
        try {
            HSPUiUri hspUri = getUiUri();
            String cgpTitle = hspUri.getParameter("_title");
            hspUri.getParameter("_orientation");
            setTitle(cgpTitle);
            setWebView();
            String webUrl = hspUri.getParameter("webUrl");

            CGPServerInfo cgpServerInfo = CGPService.getInstance().getCgpServerInfo();
            // With no server info, the zoom setting from the base class is left as it is.
            if(cgpServerInfo != null)
            {
                if(webUrl.startsWith(cgpServerInfo.getCgpWasUrl()))
                {
                    WebSettings ws = mWebView.getSettings();
                    ws.setSupportZoom(false);
                }
            }
            mWebView.loadUrl(webUrl);
        } catch (Exception e) {
        }
    }

    private void setWebView() {
        mWebView.clearHistory();
        mWebView.clearFormData();
        // Passing true also clears the disk cache, so each opening starts fresh.
        mWebView.clearCache(true);
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null)
                return false;

            String cmd = uri.getHost();
            String scheme = uri.getScheme().toLowerCase();
            Log.d(TAG, "Scheme : " + scheme + ", Command : " + cmd + ", Query : " + uri.getQuery() + ", EncodedQuery : " + uri.getEncodedQuery());

            // contains("http") matches both "http" and "https".
            if (scheme.contains("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (scheme.contains("hsplsp"))
            {
                // The && short-circuits, so on a page that is not a service page processHsplsp
                // never runs and false lets the WebView handle the URL itself.
                return isServicePage(view.getUrl()) && processHsplsp(view, url, cmd, uri);
            } else {
                // Any other scheme goes to the system as an ACTION_VIEW intent; NEW_TASK lets it
                // start its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResourceUtil.getActivity().startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, "shouldOverrideUrlLoading exception.", e);
        }

        // Reached only after an exception, so the WebView falls back to loading the URL normally.
        return false;
    }

    public boolean processHsplsp(WebView view, String url, String cmd, Uri uri) throws Exception {
        if (cmd.equals("launchStore")) {
           // The first NORMAL-shape promotion item is always used, whatever the link says. A null
           // or empty list makes get throw.
           List<PromotionItem> arrNormal = CGPService.getInstance().getPromotionMap().get(CGPType.ShapeType.NORMAL);
           PromotionItem promotionItem = arrNormal.get(0);

            CGPData frontRawData = CGPService.getInstance().getCgpResponse()
                    .getCGPDataFromIdAndShape(promotionItem, CGPType.ShapeType.NORMAL);

            CGPService.getInstance().launchStore(frontRawData);
            HSPUiLauncher.getInstance().closeAllView();

        } else if (cmd.equals("launchApp")) {

            List<PromotionItem> arrNormal = CGPService.getInstance().getPromotionMap().get(CGPType.ShapeType.NORMAL);
            PromotionItem promotionItem = arrNormal.get(0);

            CGPData frontRawData = CGPService.getInstance().getCgpResponse()
                    .getCGPDataFromIdAndShape(promotionItem, CGPType.ShapeType.NORMAL);

            // Passes an empty URL scheme and the package name from the promotion data.
            AppUtil.launchApp("", frontRawData.getPackageName());
            HSPUiLauncher.getInstance().closeAllView();

        } else if (cmd.equals("launchPromotion")) {
            launchPromotionInWeb(uri);

        } else if (cmd.equals("closeWindow")) {
            HSPUiLauncher.getInstance().closeAllView();
        } else if (cmd.equals("sendTitle")) {
            // nothing to do
         } else {
            // Unknown commands fall back to the base class handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true stops the WebView from loading the hsplsp URL itself.
        return true;
    }

    /**
     * HSP Server 와 통신하는 부분이다.
     */
    private void launchPromotionInWeb(Uri uri) {
        removeAllCookies();

        //파라미터 읽어오기..

        String urlScheme = uri.getQueryParameter("urlScheme");
        String bundleId = uri.getQueryParameter("bundleId");
        // The three IDs default to 0 and are parsed in one try in order. If promotionId is missing
        // or not a number, targetGameNo and rewardGameNo also stay 0, even when they are valid.
        int promotionId = 0;
        int targetGameNo = 0;
        int rewardGameNo = 0;
        try {
            promotionId = Integer.parseInt(uri.getQueryParameter("promotionId"));
            targetGameNo = Integer.parseInt(uri.getQueryParameter("targetGameNo"));
            rewardGameNo = Integer.parseInt(uri.getQueryParameter("rewardGameNo"));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        String storeUrl = uri.getQueryParameter("storeUrl");
        String requesterUri = uri.getQueryParameter("requesterUri");

        //리퀘스트 프로모션 시작.
        final boolean result = CGPService.getInstance().requestPromotionStart(promotionId, rewardGameNo);
        // A false result makes checkSuccess throw, so no dialog is shown. The exception reaches
        // the catch in shouldOverrideUrlLoading.
        checkSuccess(result, "send promotion status message " + CGPType.CGPStatus.PROMOTION_REQEUSTED.getValue());

        // targetGameNo is reassigned, so a final copy is needed before the anonymous listeners can
        // capture it.
        final int gameNo = targetGameNo;

        //여기서 설치 체크를 함..
        if (HSPCore.getInstance().getGameNo() == gameNo) {
            DialogManager.showAlertDialogWithOkCancelButton(
                    ResourceUtil.getString("hsp.common.backtogame"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            HSPUiLauncher.getInstance().closeAllView();
                        }
                    }, null);
        } else if (AppUtil.isExistApp(urlScheme, bundleId)) {
            DialogManager.showAlertDialogWithOkCancelButton(
                    ResourceUtil.getString("hsp.common.gameinstalled"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtil.launchApp(urlScheme, bundleId);
                            HSPUiLauncher.getInstance().closeAllView();
                        }
                    }, null);
        } else {
            DialogManager.showAlertDialogWithOkCancelButton(
                    ResourceUtil.getString("hsp.common.gamenotinstalled"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtil.launchStore(gameNo, storeUrl,
                                    LncInfoManager.getGameRedirectionUrl(), requesterUri);
                            HSPUiLauncher.getInstance().closeAllView();
                        }
                    }, null);
        }
    }

    /**
     * Logs success at debug level. On failure it logs an error and throws, which ends the caller's
     * flow.
     */
    private void checkSuccess(boolean result, String action) {
        if (result) {
            Log.d(TAG, "Success to " + action);
        } else {
            Log.e(TAG, "Failure to " + action);
            throw new RuntimeException("Failure to " + action);
        }
    }
}
