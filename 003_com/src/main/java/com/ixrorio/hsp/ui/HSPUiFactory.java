package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.ui.view.ViewListManager;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;

import java.util.HashMap;
import java.util.Map;

/**
 * HSP v4 UI Activity 생성을 위한 Factory
 */
public class HSPUiFactory {
    /** Log Tag */
    private static final String TAG = "HSPUiFactory";
    
    /**
     * 생성자 은닉
     */
    private HSPUiFactory() {
        // DO NOTHING
    }
    
    /**
     * UI Plug-in 을 uri 에 등록한다.
     * 
     * uri 에 해당 UI Plug-in 이 등록되면, 해당 uri 로 launch request 가 발생했을 때
     * 등록된 UI Plug-in 이 launching 된다.
     * 
     * 이 때 uri 는 항상 SCHEME 정보는 제외한 형태로서 authority+path 만으로 명시한다.
     * 
     * 예) 아래와 같이 등록한 경우
     * {@code
     * 
     * HSPUiFactory.registerUiUri("auth", "AuthView");
     * HSPUiFactory.registerUiUri("auth.login", "LoginView");
     * HSPUiFactory.registerUiUri("auth.logout", "LogoutView");
     * 
     * }
     * 
     * HSPCore.getInstance().launch("아래와 같은 Uri 의 경우로 launch 했을 때");
     * 
     * ->
     * 
     * <table border=1 cellspacing=0 cellpadding=0>
     * <tr><td>LaunchUri</td><td>launching 되는 UI Plug-in</td></tr>
     * <tr><td>game://auth</td><td>AuthView</td></tr>
     * <tr><td>game://auth.login</td><td>LoginView</td></tr>
     * <tr><td>game://auth.logout</td><td>LogoutView</td></tr>
     * </table>
     * 
     * @param uri           UI Plug-in 을 등록 할 URI
     * @param className     등록할 UI Plug-in 의 ClassName
     * @return              URI 등록사항 정보를 반환
     */
    public static HSPUiUri registerUiUri(String uri, String className) {
        // An empty map rather than null is passed, so a plain registration always carries a
        // non-null parameter map.
        Map<String, String> parameter = new HashMap<String, String>();
        return registerUiUri(uri, className, parameter);
    }
    
    /**
     * UI Plug-in 을 uri 에 등록한다.
     * 
     * uri 에 해당 UI Plug-in 이 등록되면, 해당 uri 로 launch request 가 발생했을 때
     * 등록된 UI Plug-in 이 launching 된다.
     * 
     * uri + parameter 에 해당 UI Plug-in 이 등록되면, 해당 uri + parameter 로 launch request 가
     * 발생했을 때 등록된 UI Plug-in 이 launching 된다.
     * 
     * 이 때 uri(parameter) 는 항상 SCHEME 정보는 제외한 형태로서 authority+path 만으로 명시한다.
     * 
     * 예) 아래와 같이 등록한 경우
     * {@code
     * 
     * // 기본 uri 에 해당하는 view 등록
     * // 아래와 같으면, "game://payment" URI 에 request 가 발생하면, default id 를 가진 PaymentView 를 Open!
     * HSPUiFactory.registerUiUri("payment", "PaymentView", null);
     * 
     * // parameter 가 등록된 view 등록
     * HSPUiFactory.registerUiUri("auth.login", "LoginView", "accountType=ixrorio");
     * HSPUiFactory.registerUiUri("auth.login", "LoginView", "accountType=facebook");
     * 
     * }
     * 
     * HSPCore.getInstance().launch("아래와 같은 Uri(parameter) 로 launch 했을 때");
     * 
     * ->
     * 
     * <table border=1 cellspacing=0 cellspadding=0>
     * <tr><td>LaunchUri</td><td>launching 되는 View</td></tr>
     * <tr><td>game://payment</td><td>PaymentView(default 로 등록된 Id)</td></tr>
     * <tr><td>game://auth.login</td><td>LoginView</td></tr>
     * <tr><td>game://auth.login?accountType=ixrorio</td><td>LoginView(accountType이 ixrorio 인 LoginView)</td></tr>
     * </table>
     * 
     * @param uri           UI Plug-in 을 등록 할 URI
     * @param className     등록할 UI Plug-in 의 ClassName
     * @param parameter     등록할 URI 의 parameter
     * @return              URI 등록사항 정보를 반환
     */
    public static HSPUiUri registerUiUri(String uri, String className, String parameter) {
        Log.d(TAG, "registerUri(" + uri + "=" + className + "[" + parameter + "])");
        
        // A null uri or class name is rejected with a null return and nothing is registered.
        if (uri == null || className == null) {
            return null;
        }
        
        Map<String, String> parameterMap = null;
        
        if (parameter != null) {
            // A placeholder scheme makes the string parseable as a full URI so only the query is
            // extracted; "auth.login" with "accountType=facebook" becomes {accountType=facebook}.
            UriData uriData = UriData.createUriData("SCHEME://" + uri + "?" + parameter);
            parameterMap = uriData.getParameter();
        } else {
            // A null parameter string yields an empty map, marking the default registration for
            // that uri.
            parameterMap = new HashMap<String, String>();
        }
        
        return registerUiUri(uri, className, parameterMap);
    }
    
    /**
     * UI Plug-in 을 uri 에 등록한다.
     * 
     * uri+parameter 를 등록해 놓고, 해당 uri 로 launch request 가 발생하면, 등록된 UI Plug-in 이
     * 해당 parameter 정보와 함께 launching 된다.
     * 
     * 이때 uri 는 항상 SCHEME 정보는 제외한 형태로서 authority+path 만으로 명시한다.
     * 
     * @param uri           UI Plug-in 을 등록 할 URI
     * @param className     등록할 UI Plug-in 의 ClassName
     * @param parameter     등록할 URI 의 parameter
     * @return              URI 등록사항 정보를 반환
     */
    public static HSPUiUri registerUiUri(String uri, String className, Map<String, String> parameter) {
        if (uri == null || className == null) {
            return null;
        }
        
        HSPUiUri viewData = new HSPUiUri(uri, className, parameter);
        // Keys are lowercased on every add, remove and lookup, so "Auth.Login" and "auth.login"
        // address the same entry.
        ViewListManager.addView(uri.toLowerCase(), viewData);
        return viewData;
    }
    
    /**
     * URI 에 대한 UI Plug-in 정보를 삭제한다.
     * 
     * @param uri    UI 정보를 등록한 URI
     */
    public static void unregisterUiUri(String uri) {
        if (uri != null) {
            ViewListManager.removeView(uri.toLowerCase());
        }
    }
    
    /**
     * URI 로부터 등록된 Ui 정보를 반환한다.
     * 
     * @param uri   등록한 UI Plug-in 에 대한 uri
     * @return      등록한 UI Plug-in 에 대한 정보 
     */
    public static HSPUiUri getUiUri(String uri) {
        if (uri == null) {
            return null;
        }
        
        HSPUiUri viewData = ViewListManager.getView(uri.toLowerCase());
        if (viewData == null) {
            return null;
        }
    
        // A new instance is returned so callers never hold the registered object itself.
        return new HSPUiUri(viewData.getAction(), viewData.getClassName(), viewData.getParameters());
    }

    /**
     * 전달된 view data 에 대한 open 이 가능한지 반환한다.
     * 
     * @param uriData 확인할 view data
     * @return 전달된 view data 에 대한 open 이 가능하면 true
     */
    static boolean isPrivilegedView(HSPUiUri uriData) {
        Log.d(TAG, "isPrivilegedView: " + uriData);
        
        // A missing uri or action is never privileged.
        if (uriData == null || uriData.getAction() == null) {
            return false;
        }
        
        String uri = uriData.getAction();
        
        if (InternalHSPUiUri.isAuthView(uriData)) {
            // Auth views are privileged except the two mapping screens.
            if (uri.equalsIgnoreCase("auth.mapping") || uri.equalsIgnoreCase("auth.mapping.email")) {
                return false;
            } else {
                return true;
            }
        } else if (InternalHSPUiUri.isSupportsView(uriData)) {
            // Only the support center screen is locale-gated; other support views are always
            // privileged.
            if (uri.equalsIgnoreCase("supports.cscenter")) {
                if (HSPLocaleUtil.isJapan()) {
                    // 일본만 특권 허용
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else if (uri.equalsIgnoreCase("gameplus")) {
            // 일본 Locale 에서만 특권 허용함
            if (HSPLocaleUtil.isJapan()) {
                return true;
            } else {
                return false;
            }
        } else if (uri.equalsIgnoreCase("webview")) {
            // 특권 허용
            return true;
        } else {
            // Any uri not listed here, registered or not, is denied.
            return false;
        }
    }
}
