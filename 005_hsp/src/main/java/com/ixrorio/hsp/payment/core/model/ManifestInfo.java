/*
 * Holds one store's manifest requirements as plain fields filled through setters, with toString
 * listing them all for logs.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.StoreId;

import java.util.List;

/**
 * What a store needs in the game's AndroidManifest.xml. A null list means no requirement of that
 * kind.
 */
public class ManifestInfo {
	private StoreId storeId;
	/**
	 * Left unset it stays 0.
	 */
	private int minSdkVersion;
	/**
	 * Permission names the game's manifest has to declare; null means none is required.
	 */
	private List<String> permissions;
	private List<String> activities;
	private List<String> receivers;
	private List<String> services;

	public StoreId getStoreId() {
		return storeId;
	}

	public void setStoreId(StoreId storeId) {
		this.storeId = storeId;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public void setMinSdkVersion(int minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public List<String> getActivities() {
		return activities;
	}

	public void setActivities(List<String> activities) {
		this.activities = activities;
	}

	public List<String> getReceivers() {
		return receivers;
	}

	public List<String> getServices() {
		return services;
	}

	public void setServices(List<String> services) {
		this.services = services;
	}

	/**
	 * Lists print in List.toString form, such as [a, b]; an unset list prints as null, which under
	 * this class's rule means no requirement of that kind.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ManifestInfo [storeId=");
		builder.append(storeId);
		builder.append(", minSdkVersion=");
		builder.append(minSdkVersion);
		builder.append(", permissions=");
		builder.append(permissions);
		builder.append(", activities=");
		builder.append(activities);
		builder.append(", receivers=");
		builder.append(receivers);
		builder.append(", services=");
		builder.append(services);
		builder.append("]");
		return builder.toString();
	}
}
