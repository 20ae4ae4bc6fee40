/*
 * Holds whether the store is out of service, plus a text about the unavailable service. The
 * no-argument constructor yields false and an empty string; the other constructor stores both
 * values as given, null included.
 */
package com.ixrorio.hsp.payment.core.model;

public class PaymentConfiguration {

	private boolean isOutOfServiceStore = false;
	private String unavailableServiceInfo = "";


	public String getUnavailableServiceInfo() {
		return unavailableServiceInfo;
	}

	public void setUnavailableServiceInfo(final String unavailableServiceInfo) {
		this.unavailableServiceInfo = unavailableServiceInfo;
	}

	public boolean isOutOfServiceStore() {
		return isOutOfServiceStore;
	}

	public void setOutOfServiceStore(final boolean isOutOfServiceStore) {
		this.isOutOfServiceStore = isOutOfServiceStore;
	}


	public PaymentConfiguration() {
		super();
	}

	public PaymentConfiguration(final boolean isOutOfServiceStore, final String unavailableServiceInfo) {
		super();
		this.isOutOfServiceStore = isOutOfServiceStore;
		this.unavailableServiceInfo = unavailableServiceInfo;
	}


	/**
	 * Puts both fields on one line, so a null info text shows up as null.
	 */
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("PaymentConfiguration [");
		builder.append("isOutOfServiceStore=");
		builder.append(isOutOfServiceStore);

		builder.append(", unavailableServiceInfo=");
		builder.append(unavailableServiceInfo);
		builder.append("]");
		return builder.toString();
	}

}
