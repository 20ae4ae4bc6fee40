/*
 * Asks the payment server to grant the purchased item for the current payment header and reports
 * the result through the purchase callback at the add-item stage. It builds a digest with MD5 from
 * the member number, a fixed string and the transaction id, then sends it with requestAddItem. The
 * result code is mapped to a no-response, success or response-fail callback, and any exception
 * thrown inside the try becomes a library-exception callback. The finally block closes the given
 * activity after each of these outcomes.
 */
package com.ixrorio.hsp.payment.chukong.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

public class ChuKongAddItemCommand implements Runnable {
    private final String TAG = "ChuKongAddItemCommand";
    private final Activity mActivity;

    public ChuKongAddItemCommand(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {

        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        long txId = paymentHeader.getTxId();
        long memberNo = paymentHeader.getMemberNo();
        // The order is member number, then the fixed text, then the transaction id; for example,
        // member 12 and txId 345 give "12" followed by the fixed text and then "345".
        String eDatas = memberNo + "RECEIPT_SALT_PLACEHOLDER" + txId;
        // The header lookup and the hashing run before the try, so the catch and finally below do
        // not cover them.
        String encryptEDatas = SecurityUtil.makeMD5(eDatas);

        try {

            Log.d(TAG, "Encrypted Data : " + encryptEDatas);

            // The same digest is sent to the server and stored in every ClientStatusData built in
            // this method.
            HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, "", encryptEDatas);

            String status = result.getPaymentStatus();
            int code = result.getCode();
            String message = result.getMessage();

            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + code);
            Log.d(TAG, "message : " + message);

            // The normal path builds its status record from a clone of the header, while the
            // exception path below passes the header itself.
            ClientStatusData clientSatusData = new ClientStatusData(paymentHeader.clone(), message, "", encryptEDatas, 0);

            // Code 528389 is treated as no usable response and is reported under code 528384 with
            // the network-timeout message.
            if (code == 528389) {
                clientSatusData.setDetailMessage("Server has responded incorrectl");
                Log.d(TAG, "requestAddItem responseMap : null");
                PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.NO_RESPONSE,
                        528384, clientSatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
                return;
            } else {
                // Code 0 means success; the server's message is passed through and no user-facing
                // error text is given.
                if (code == 0) {
                    clientSatusData.setDetailMessage(message);
                    Log.d(TAG, "storegateway AddItem success");

                    PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
                            ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code,
                            message, null, null);
                    return;
                } else {
                    // Any other code is reported as RESPONSE_FAIL with the server's own code; the
                    // labels have no separators, so the text reads like "status : OKcode :
                    // 7message : x".
                    clientSatusData.setDetailMessage("AddItem fail. " + "status : " + status + "code : " + code
                            + "message : " + message);
                    Log.d(TAG, "storegateway AddItem fail");
                    PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
                            ClientStatus.CL500_ADD_ITEM,
                            ClientStatusCode.RESPONSE_FAIL, code,
                            clientSatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                            null);
                    return;
                }
            }

        } catch (Exception e) {
            // The detail message is the fixed exception text passed to the constructor, and the
            // callback reuses it.
            ClientStatusData clientSatusData = new ClientStatusData(paymentHeader, "ChuKongAddItemTask exception", "", encryptEDatas, 0);
            PaymentUtil.runPurchaseCallback(clientSatusData, paymentHeader.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387, clientSatusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
            return;
        } finally {
            // The finally block runs after each return above, so the activity is closed on
            // success, on failure and on exception alike.
            PaymentUtil.finishActivity(mActivity);
        }
    }
}
