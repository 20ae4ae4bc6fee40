/*
 * Runs the MyCard prepare step as a Runnable. It takes the current payment header from
 * PaymentStateManager, sends the MyCard data to the server's prepare request, then closes the
 * progress dialog and branches on the result code. A zero code with a non-zero transaction id
 * stores that id on the header and records a success status. Every other outcome reports a
 * purchase failure through PaymentUtil. On every path the optional callback then gets the server
 * result, or null if an exception was thrown.
 */
package com.ixrorio.hsp.payment.mycard.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MycardPrepareCommand implements Runnable
{
    private final String TAG = "MycardPrepareCommand";
    private static final String LOGPREF = "[MyCard] ";
    private final Activity mActivity;
    private final String mMycardData;
    private final MycardRequestResultCB mCallback;

    @Override
    public void run() {
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData data = new ClientStatusData(paymentHeader);
        try {
            // Blocking server call; if it or any later step throws, the catch block reports a
            // library exception and passes null to the callback.
            HSPPaymentResult pret = ServerRequestManager.requestPrepare(paymentHeader, mMycardData);
            PaymentUtil.stopProgressDialog(mActivity);

            // This code gets its own failure report, sent with the fixed code 528384 and a
            // NO_RESPONSE status rather than the server's code.
            if ( pret.getCode() == 528389 ) {
                Log.d(TAG,LOGPREF+"Server has responded incorrectly");
                data.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
                        528384, data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.failed"), null);
                if ( mCallback != null )
                    mCallback.onResult(pret);
                return;
            } else if ( pret.getCode() == 0 ){
                long txId = pret.getTxId();
                // A success code with a zero transaction id is still reported as a failed
                // response, and the header is left without an id.
                if ( txId == 0 ) {
                    Log.d(TAG,LOGPREF+"txId is null");
                    PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                            524289, "prepareResponse txId is zero.", ResourceUtil.getString("hsp.payment.err.msg.purchase.failed"), null);
                    if ( mCallback != null )
                        mCallback.onResult(pret);
                    return;
                }

                // Records the id on the header obtained above before the success status is written
                // with it.
                paymentHeader.setTxId(txId);
                Log.d(TAG,LOGPREF+"Prepare success txId:"+txId);
                data.setHeader(paymentHeader);
                data.setDetailMessage("Prepare success");
                // Success only updates the client status; no purchase callback fires here, so the
                // next step is up to the result callback.
                PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), data, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
                Log.d(TAG,LOGPREF+"Prepare success jsonInfos:"+pret.getJsonInfos());
                if ( mCallback != null )
                    mCallback.onResult(pret);

            } else {
                String message = pret.getMessage();
                // Null is turned into an empty string so that logging, the detail message and the
                // JSON parse below all get a non-null value.
                if ( message == null ) message = "";
                Log.d(TAG,LOGPREF+"PrepareCommand exception message: " + message);
                data.setDetailMessage(message);
                // The failure message may be a JSON object carrying a displayable "message" field.
                String mycardMsg = null;
                // Plain text, or JSON with no "message" field, raises JSONException and leaves
                // mycardMsg null. For example, {"message":"Card declined"} yields the alert
                // "<purchase failed text>\nCard declined".
                try {
                    JSONObject msgInfoJson = new JSONObject(message);
                    mycardMsg = msgInfoJson.getString("message");
                } catch (JSONException e) {
                    Log.d(TAG, LOGPREF + "JSONException : " + e);
                }

                Log.d(TAG,LOGPREF+"MyCardMsg : " + mycardMsg);
                String alertMessage = ResourceUtil.getString("hsp.payment.err.msg.purchase.failed");
                if ( !StringUtil.isEmpty(mycardMsg))
                    alertMessage += "\n" + mycardMsg;

                // Unlike the fixed-code branches, this passes on the server's own code and raw
                // message.
                PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                        pret.getCode(), message, alertMessage, null);
                if ( mCallback != null )
                    mCallback.onResult(pret);
            }
        } catch (Exception e) {
            Log.d(TAG,LOGPREF+"PrepareCommand exception: "+e);
            data.setDetailMessage("Mycard PrepareCommand exception");
            PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.failed"), e);
            // Null marks the exception path, so callback implementations must handle a null
            // result.
            if ( mCallback != null )
                mCallback.onResult(null);
        }
    }

    public MycardPrepareCommand(Activity activity, String mycardData, MycardRequestResultCB callback){
        mActivity = activity;
        mMycardData = mycardData;
        mCallback = callback;
    }
}
