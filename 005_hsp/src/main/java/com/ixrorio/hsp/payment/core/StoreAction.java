/*
 * Declares a store contract to purchase from an Activity and close the payment service.
 */
package com.ixrorio.hsp.payment.core;

import android.app.Activity;

/**
 * Interface of Store
 */
public interface StoreAction {

    public boolean purchase(Activity activity);

    public boolean closePaymentService();
}
