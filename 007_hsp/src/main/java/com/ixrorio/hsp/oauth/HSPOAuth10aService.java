/*
 * Runs the three-legged OAuth 1.0a flow with the Signpost library, then signs later HTTP requests
 * with the token pair it gets. The constructor builds one consumer and one provider from the keys
 * and endpoint URLs. auth fetches a request token on a pool thread and opens the authorization
 * page in a web view; when that view closes, it trades the returned PIN or verifier for an access
 * token. useProviderResources reads the stored token and secret to sign requests, so it should run
 * after a successful auth or after both setters. Results reach callers only through
 * HandlerDelegator.
 */
package com.ixrorio.hsp.oauth;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.apache.http.client.methods.HttpRequestBase;

public class HSPOAuth10aService implements HSPOAuth10a {
    private static final String TAG = "HSPOAuth10a" ;
    
    private String mServiceProvider = null;
	private String mConsumerKey = null;
	private String mConsumerSecret = null;
	private String mCallbackURL = null;
    private String mRequestURL = null;
    private String mAuthorizeURL = null;
    private String mAccessURL = null;
    
    /**
     * Set by a successful auth or by the setters, and cleared by unAuth; hasAccessToken tests only
     * this field.
     */
    private String mAccessToken = null;
    private String mAccessSecret = null;
    
    /**
     * auth and every signed request share this one consumer, and each signing first overwrites its
     * token.
     */
    private OAuthConsumer mConsumer = null;
    private OAuthProvider mProvider = null;
    
    /**
     * An empty or null callback becomes "oob", the OAuth 1.0a out-of-band value, so the provider
     * returns the verifier without a redirect.
     */
    public HSPOAuth10aService(String serviceProvider, String consumerKey, String consumerSecret, String callbackURL, String requestURL, String authorizeURL, String accessURL ) {
    	
        Log.d(TAG, "HSPOAuth10a Constructor");
        mServiceProvider = serviceProvider;
    	this.mConsumerKey = consumerKey;
    	this.mConsumerSecret = consumerSecret;
    	this.mCallbackURL = callbackURL;
		this.mRequestURL = requestURL;
		this.mAuthorizeURL = authorizeURL;
		this.mAccessURL = accessURL;

		if (StringUtil.isEmpty(callbackURL)) {
			this.mCallbackURL = "oob";
		} else {
			this.mCallbackURL = callbackURL;			
		}
    	
    	mConsumer = new CommonsHttpOAuthConsumer(this.mConsumerKey, this.mConsumerSecret);
        mProvider = new CommonsHttpOAuthProvider(this.mRequestURL, this.mAccessURL, this.mAuthorizeURL);
    }
    
    //콜백 URL 없이 생성 (out-of-band 방식 사용)
    public HSPOAuth10aService(String serviceProvider, String consumerKey, String consumerSecret, String requestURL, String authorizeURL, String accessURL ) {
    	this(serviceProvider, consumerKey, consumerSecret, null, requestURL, authorizeURL, accessURL);
    }
    
    /**
     * The lock covers only handing the task to the pool; the token calls run later on a pool
     * thread and report through the handler.
     */
    public synchronized void auth(final HSPResHandler handler) {
        Log.d(TAG, "HSPOAuth10a auth");
        HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
		        try {
		            // Signpost stores the request token in mConsumer and returns the authorization
		            // URL; the web view needs that URL before it can open.
		            String authURL = mProvider.retrieveRequestToken(mConsumer, mCallbackURL);
		            Log.d(TAG, "Sns Auth URL ::" + authURL);
		            
                    final HSPUiUri uri = HSPUiFactory.getUiUri("sns.oauth.webview");
                    uri.setParameter("idpCode", mServiceProvider);
                    uri.setParameter("weburl", authURL);
                    uri.setParameter("_gnbShow","false");
                    // The listener is registered before the launch, so the close cannot be missed,
                    // and it removes itself once it sees its own view.
                    ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
						@Override
						public void onCloseView(HSPUiUri uiUri) {
							// The view is matched by identity with the launched uri. A null uri is
							// also accepted, but it carries no parameters and so ends as a user
							// cancel.
							if (uiUri == null || uiUri == uri) {
								Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
								ViewEventManager.removeCloseViewEventListener(this);
								HSPResult result = null;
								
                                String pinCode = null;
                                String accessVerifier = null;
                                if (uiUri != null) {
                                    pinCode = uiUri.getParameter("pinCode");
                                    accessVerifier = uiUri.getParameter("accessVerifier");
                                }
                                // The web view returns the verifier under one of two names; with
                                // neither present, the user is taken to have left without
                                // authorizing.
                                if (pinCode == null && accessVerifier == null) {
                                    result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
                                } else {
                                    try {
                                    	// pinCode wins when both are set; either one serves as the
                                    	// verifier that exchanges the request token held in
                                    	// mConsumer.
                                    	if (pinCode != null) {
                                    		mProvider.retrieveAccessToken(mConsumer, pinCode);
                                    	}else if(accessVerifier != null){
                                    		mProvider.retrieveAccessToken(mConsumer, accessVerifier);
                                    	}                                      
                                        // After the exchange the consumer holds the access pair;
                                        // hasAccessToken and signed requests rely on these copied
                                        // fields.
                                        mAccessToken = mConsumer.getToken();
                                        mAccessSecret = mConsumer.getTokenSecret();
                                        Log.d(TAG, "mAccessToken  :: received");
                                        Log.d(TAG, "mAccessSecret :: received");
                                        result = HSPResult.getSuccessResult("SNS");
                                        
                                    } catch (Exception e) {
                                        Log.e(TAG, e.toString(), e);
                                        result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR,"HSPOAuth10A retrieveAccessToken Exception");
                                    }
                                }
                                
		                    	HandlerDelegator.delegateEventHolder(handler, null, result);
							}
						}
                    });
                    HSPUiLauncher.getInstance().launch(uri);
                    
		        } catch ( OAuthCommunicationException oce) {
		            Log.e(TAG, "HttpHostConnectException in auth()",oce);
		            HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_TIMEOUT));
		        } catch ( Exception e ) {
		            Log.e(TAG, "exception occurred in auth()", e);
		            HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR,"HSPOAuth10A exception occurred in auth()"));
		        }
			}});
    }
    
    /**
     * Clears only the stored fields and always returns true; the consumer keeps its last token
     * until the next signed request reloads it from these fields.
     */
    public boolean unAuth() {
        Log.d(TAG, "HSPOAuth10a unAuth");
        mAccessToken = null;
        mAccessSecret = null;
        return true;
    }
    
    /**
     * With sign true, the stored pair is loaded into the shared consumer and the request is signed
     * before sending; with sign false, it is sent unchanged.
     */
    public void useProviderResources(final boolean sign, final HttpRequestBase request, final HSPHttpResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
		        HSPResult result = null;
		        // Stays -1 when no HTTP result was obtained, so the handler can tell a missing
		        // response from a real status.
		        int statusCode = -1;
		        java.lang.String responseData = null;
		        
		        try {
		        	if (sign)
		        	{
		        		mConsumer.setTokenWithSecret(mAccessToken, mAccessSecret);
		        		mConsumer.sign(request);
		        	}

		            HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl (request, HttpUtil.ResponseType.STRING);
		            if (httpResult != null) {
		                statusCode = httpResult.getStatusCode();
		                responseData = (String) httpResult.getContent();
		                // Only exactly 200 counts as success; any other status, e.g. 404, becomes
		                // a result that carries that status and the response body.
		                if (statusCode == 200) {
		                    result = HSPResult.getSuccessResult("SNS");
		                } else {
		                    result = HSPResult.getResult("SNS", statusCode, responseData);
		                }
		                
		            } else {
		                result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL,"HSPOAuth10A connection Fail!!");
		            }
		        } catch (Exception e) {
		            Log.e(TAG, e.toString(), e);
		            // On failure the handler still gets a body, the exception message, with the
		            // status left at -1.
		            responseData = e.getLocalizedMessage();
		            result = HSPResult.getResult("SNS",HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR,"HSPOAuth10A exception occurred in useProviderResources()");
		        }
		        HandlerDelegator.delegateEventHolder(handler, null, result, statusCode, responseData);
			}});
    }
    
    /**
     * Restores a saved token without running auth; set this and setAccessSecret before signing.
     */
    public void setAccessToken(String accessToken) {
    	mAccessToken = accessToken;
    }
    public void setAccessSecret(String accessSecret) {
    	mAccessSecret = accessSecret;
    }

	@Override
	public String getServiceProvider() {
		return mServiceProvider;
	}

	@Override
	public String getConsumerKey() {
		return mConsumerKey;
	}
    
	@Override
	public String getConsumerSecret() {
		return mConsumerSecret;
	}

	@Override
    public boolean hasAccessToken() {
		Log.d(TAG, "HSPOAuth10a hasAccessToken");
        boolean hasAccessToken = false;
        if ( mAccessToken != null ) hasAccessToken = true;
        return hasAccessToken;
    }

	@Override
    public String getAccessToken() {
        return mAccessToken;
    }
	
	@Override
	public String getAccessTokenSecret() {
		return mAccessSecret;
	}
}
