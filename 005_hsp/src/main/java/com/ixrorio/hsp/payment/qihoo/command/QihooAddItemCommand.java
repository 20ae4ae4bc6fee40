/*
 * Final step of a Qihoo purchase, run on a pool thread once the SDK reports a successful payment.
 * It sends the receipt JSON to the server's add-item request and turns the reply into exactly one
 * purchase callback under CL500_ADD_ITEM. It then clears the shared current payment header on
 * every path.
 */
package com.ixrorio.hsp.payment.qihoo.command;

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

public class QihooAddItemCommand implements Runnable {
    private final String TAG = "QihooAddItemCommand";

    final private Activity mActivity;
    /**
     * JSON receipt built by QihooPrepareCommand's pay callback from the product id, member number
     * and transaction id.
     */
    final private String mReceiptInfo;

    /**
     * Constructor
     */
    public QihooAddItemCommand(Activity activity, String receiptInfo) {
        this.mActivity = activity;
        this.mReceiptInfo = receiptInfo;
    }

    @Override
    public void run() {
        PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
        // cs carries the current header and the receipt into whichever callback fires below.
        ClientStatusData cs = new ClientStatusData(ph);

        cs.setReceipt(mReceiptInfo);
        Log.d(TAG, "Qihoo Payment Info : " + mReceiptInfo);

        String serverStatus = "";
        int serverErrCode = 0;
        String serverErrMsg = "";

        try {

            HSPPaymentResult addItemServerStatus = ServerRequestManager.requestAddItem(ph, "", mReceiptInfo);

            serverStatus = addItemServerStatus.getPaymentStatus();
            serverErrCode = addItemServerStatus.getCode();
            serverErrMsg = addItemServerStatus.getMessage();

            Log.d(TAG, "status : " + serverStatus);
            Log.d(TAG, "code : " + serverErrCode);
            Log.d(TAG, "message : " + serverErrMsg);

            // Success is decided by the numeric code alone; the status string is only logged and
            // used in the failure message.
            if (serverErrCode == 0) {
                // Success : 아이템 지급 성공 - 실제 상품의 수령 성공
                Log.d(TAG, "storegateway AddItem success");
                cs.setDetailMessage(serverErrMsg);
                PaymentUtil.runPurchaseCallback(cs,
                        ph.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.SUCCESS,
                        serverErrCode,
                        serverErrMsg,
                        null,
                        null);
            } else if (serverErrCode == 528389) {
                // A 528389 reply is reported as NO_RESPONSE with code 528384 and the timeout
                // message, the same mapping the prepare step uses.
                Log.d(TAG, "storegateway responded incorrectly");
                cs.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(cs,
                        ph.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        cs.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null);
            } else {
                // Fail : 지급 실패
                Log.d(TAG, "storegateway AddItem fail");
                // The pieces are joined without separators. For example, status "F", code 5 and
                // message "x" give "AddItem fail. status : Fcode : 5message : x".
                cs.setDetailMessage("AddItem fail. "
                        + "status : " + serverStatus
                        + "code : " + serverErrCode
                        + "message : " + serverErrMsg);
                PaymentUtil.runPurchaseCallback(cs,
                        ph.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.RESPONSE_FAIL,
                        serverErrCode,
                        cs.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                        null);
            }

        } catch (Exception e) {
            // Any exception from the request, including one from reading a null result, ends here
            // as a library exception with the item-failure message.
            cs.setDetailMessage("QihooAddItemTask exception");
            PaymentUtil.runPurchaseCallback(cs,
                    ph.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    cs.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    e);
        } finally {
            // Runs after whichever callback fired, including on exceptions, so the next purchase
            // never inherits this header.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }
}
