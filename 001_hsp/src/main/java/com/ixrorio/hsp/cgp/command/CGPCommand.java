package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.cgp.request.HttpRequest;

/**
 * cgp command abstract class
 * 
 */
public abstract class CGPCommand implements Runnable {
    /**
     * Typed as Object so any request can be passed; run() implementations proceed only when
     * checkRequestInstance() confirms it is an HttpRequest.
     */
    protected Object mRequest;
    protected Object mContext;
    protected long mTransactionId;
    
    /**
     * Set only by checkRequestInstance(); stays null until that method has returned true.
     */
    protected HttpRequest mHttpRequest;

    /**
     * constructor
     * 
     * @param request promotion request
     * @param context promotion callback context
     * @param transactionId tarnsaction id
     */
    public CGPCommand(Object request, Object context, long transactionId) {
        this.mRequest = request;
        this.mContext = context;
        this.mTransactionId = transactionId;
    }

    /**
     * execute command
     **/
    public abstract void run();

    /**
     * check if promotion request is valid http request
     *
     * @return valid check result
     */
    public boolean checkRequestInstance() {
        // Subclasses must call this before using mHttpRequest, otherwise the field is still null.
        if(mRequest instanceof HttpRequest) {
            mHttpRequest = (HttpRequest)mRequest;
            return true;
        }
        return false;
    }

}
