/*
 * Runs the prepare step of a ChuKong purchase on a worker thread. It asks the payment server to
 * prepare the current payment header, stores the returned transaction id on that header and passes
 * the response's product info to ChuKongWrapper to start the store purchase. A missing or invalid
 * response, a zero transaction id, a nonzero server code, missing product info or any exception
 * instead ends in a purchase callback at the prepare stage. On success, client status is only
 * updated here, and the final outcome comes from later steps.
 */
package com.ixrorio.hsp.payment.chukong.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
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
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ChuKongPrepareCommand implements Runnable {
    private final String TAG = "ChuKongPrepareCommand";
    private final Activity mActivity;

    public ChuKongPrepareCommand(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {

        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        // One status record is shared by all branches, so each callback reports against the same
        // header.
        ClientStatusData clientSatusData = new ClientStatusData(paymentHeader);

        try {

	        HSPPaymentResult result  = ServerRequestManager.requestPrepare(paymentHeader, "");

	    	// As in add-item, code 528389 is reported under code 528384 with the network-timeout
	    	// message.
	    	if (result.getCode() == 528389) {
				clientSatusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE,
						528384, clientSatusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
				return;

			} else if(result.getCode() == 0) {
				
				// Prepare 결과에서 txId가 0 일때는 비정상 응답이므로 EXCEPTION 처리한다.
				long txId = result.getTxId();
				if (txId == 0) {
					clientSatusData.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
							 ClientStatus.CL200_PREPARE_PURCHASE,
							 ClientStatusCode.RESPONSE_FAIL,
							 524289, clientSatusData.getDetailMessage(),
							 ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					return;
				}

				// The server's transaction id is stored before status is recorded, so the status
				// update and any later callback carry it.
				paymentHeader.setTxId(txId);
				
                Log.d(TAG, "Prepare success txId:" + txId);
				clientSatusData.setHeader(paymentHeader);
				clientSatusData.setDetailMessage("Prepare success");
				// Success is recorded as a status update, not sent through the purchase callback,
				// because the flow continues into the store purchase.
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientSatusData,
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
			
				String jsonInfos = result.getJsonInfos();
				JSONObject obj = new JSONObject(jsonInfos); 
				// If the "prodInfo" key is absent, org.json's get throws JSONException, and a
				// value that is not an object makes the cast fail; both cases go to the catch
				// below.
				JSONObject pInfo = (JSONObject) obj.get("prodInfo");
				
			    // The progress dialog is stopped here, before the store purchase begins; the other
			    // branches in this method do not stop it.
			    PaymentUtil.stopProgressDialog(mActivity);
				
				if (pInfo != null) {
					Log.d(TAG, "pInfo ::"+ pInfo);
					// The product info is turned into a map and wrapped read-only before it goes
					// to the wrapper.
					Map<String, Object> responseMap =  Collections.unmodifiableMap(SimpleJsonParser.json2Map(pInfo.toString()));
					ChuKongWrapper.getInstance().purchase(responseMap);
					
				} else {
					clientSatusData.setDetailMessage("ChuKongPrepareCommand exception pInfo is null");	
					PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE, 
							ClientStatusCode.LIBRARY_EXCEPTION, 
							528387, 
							clientSatusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				}
	
			} else {
				// For any other code, the server's message serves as both the detail text and the
				// user-facing text, along with the server's own code.
				clientSatusData.setDetailMessage(result.getMessage());
				PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
						 ClientStatus.CL200_PREPARE_PURCHASE,
						 ClientStatusCode.RESPONSE_FAIL,
						 result.getCode(), clientSatusData.getDetailMessage(),
						 clientSatusData.getDetailMessage(), null);
			}
            
        } catch (Exception e) {

	        // The catch also receives JSON parsing errors and any exception thrown by the
	        // wrapper's purchase call.
	        clientSatusData.setDetailMessage("ChuKongPrepareCommand exception");
			PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
                     ClientStatus.CL200_PREPARE_PURCHASE,
                     ClientStatusCode.LIBRARY_EXCEPTION,
                     528387, clientSatusData.getDetailMessage(),
                     ResourceUtil.getString("hsp.payment.err.msg.exception"), e);

        }
    }
}
