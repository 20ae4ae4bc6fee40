/*
 * Starts a Naver store purchase for the StoreAction interface through a lazily created singleton.
 * getInstance is synchronized. purchase switches to the activity's UI thread, shows a progress
 * dialog and hands a NaverPrepareCommand to the shared thread pool. It returns true as soon as
 * that work is posted, so the return value says nothing about whether the purchase succeeds.
 */
package com.ixrorio.hsp.payment.naver;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.command.NaverPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class NaverPurchase implements StoreAction
{
    private static final String TAG = "NaverPurchase";

    private static NaverPurchase instance = null;

    @Override
    public boolean purchase(final Activity activity)
    {
        // A null activity is the only case that returns false; nothing is posted.
        if ( activity == null )
            return false;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();

                PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    Runnable addItemCommand = new NaverPrepareCommand(activity);
                    HSPThreadPoolManager.execute(addItemCommand);
                } catch (Exception e) {
                    // Reached only if building or submitting the command throws; reports a library
                    // exception against the current header's product.
                    ClientStatusData data = new ClientStatusData(header);
                    data.setDetailMessage("Fail to start Naver View.");
                    PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);

                }
            }
        });

        return true;
    }

    private NaverPurchase()
    {
    }

    public static synchronized NaverPurchase getInstance()
    {
        if ( instance == null )
        {
            instance = new NaverPurchase();
        }
        return instance;
    }

    /**
     * Drops the singleton so that the next getInstance call builds a new one.
     */
    public static void releaseInstance()
    {
        instance = null;
    }

    @Override
    public boolean closePaymentService()
    {
        // There is nothing to close for this store, so this always returns true.
        return true;
    }


}
