/*
 * Receives the MyCard prepare result, or null when the request threw.
 */
package com.ixrorio.hsp.payment.mycard.command;

import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;

public interface MycardRequestResultCB {
    void onResult(HSPPaymentResult result);
}
