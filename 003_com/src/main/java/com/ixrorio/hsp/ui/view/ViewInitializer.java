/*
 * Sets up the UI routing table. It first empties ViewListManager, then registers each action name
 * with HSPUiFactory together with the view class that serves it and, for some, default parameters
 * written as a query string. The web pages share HSPWebView and differ only in action and
 * parameters, while the profile photo actions use their own view classes.
 */
package com.ixrorio.hsp.ui.view;

import android.content.Context;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;

public final class ViewInitializer {
    public static void initialize(Context context) {
        // Runs before any registration, so mappings from an earlier call are dropped first.
        ViewListManager.clearViewList();
        
        // 기본 TopbarView 생성
        HSPUiFactory.registerUiUri("topbar", TopBarView.class.getName());
        
        // 기본 WebView 생성
        HSPUiFactory.registerUiUri("webview", HSPWebView.class.getName(), "_gnbShow=false&_history=false");
        
        // HSP WebUiBase 페이지들
        HSPUiFactory.registerUiUri("message.list", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        // Each of these web pages registers the same class with the same "useHSPWebUiBase=true"
        // parameter, so only the action name tells them apart.
        HSPUiFactory.registerUiUri("gameplus", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.cscenter", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.notice", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.faq", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.privacy", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.use", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.ixrorio", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        HSPUiFactory.registerUiUri("supports.terms.punish", HSPWebView.class.getName(), "useHSPWebUiBase=true");
        
        // 프로필 업로드 서비스 뷰
        HSPUiFactory.registerUiUri("profile.myprofile.photopick", MyProfilePhotoPickView.class.getName());
        // Parameters are joined with '&', and their order does not matter; these are the same two
        // flags given to "webview".
        HSPUiFactory.registerUiUri("profile.myprofile.photocrop", MyProfilePhotoCropView.class.getName(), "_history=false&_gnbShow=false");
    }
}
