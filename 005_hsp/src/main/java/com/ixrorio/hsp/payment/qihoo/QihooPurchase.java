/*
 * Starts a Qihoo store purchase without blocking the caller. purchase shows a progress dialog on
 * the UI thread and hands the server prepare step to a QihooPrepareCommand on the shared thread
 * pool. If creating or submitting that command fails, it reports a library exception through the
 * purchase callback. The class is a lazily created singleton, and releaseInstance drops the
 * reference so the next getInstance builds a fresh object.
 */
package com.ixrorio.hsp.payment.qihoo;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.qihoo.command.QihooPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class QihooPurchase implements StoreAction {

    private static QihooPurchase instance = null;

    @Override
    public boolean purchase(final Activity activity) {
        if (activity == null) { // 입력 파라미터 체크
            // Returning false means nothing was scheduled, so no callback will follow for this
            // call.
            return false;
        }

        // The dialog needs the UI thread. purchase returns true before this runnable runs, so true
        // only means the work was queued.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header is read when the runnable runs, not when purchase was called.
                PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();

                PaymentUtil.showProgressDialog(activity,
                        ResourceUtil.getString("hsp.payment.msg.processing"));

                try {
                    // QihooPrepareCommand Thread 생성
                    Runnable command = new QihooPrepareCommand(activity);

                    // QihooPrepareCommand 실행
                    HSPThreadPoolManager.execute(command);
                } catch (Exception e) {
                    // Only failures while building or submitting the command land here. Exceptions
                    // thrown later inside the command's run happen on a pool thread and are
                    // reported by the command itself.
                    ClientStatusData cs = new ClientStatusData(ph);
                    cs.setDetailMessage("Fail to start qihooPrepareCommand");

                    PaymentUtil.runPurchaseCallback(cs,
                            ph.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,
                            cs.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            e);
                }
            }
        });

        return true;
    }

    @Override
    public boolean closePaymentService() {
        // Nothing is held open, so closing always reports success.
        return true;
    }

    private QihooPurchase() {
    }

    /**
     * Returns a singleton instance of {@link QihooPurchase}
     *
     * @return instance
     */
    public static synchronized QihooPurchase getInstance() {
        // The method is synchronized, so two threads calling at once cannot create two instances.
        if (instance == null) {
            instance = new QihooPurchase();
        }
        return instance;
    }

    /**
     * Release This Object Instance
     */
    public static void releaseInstance() {
        instance = null;
    }
}
