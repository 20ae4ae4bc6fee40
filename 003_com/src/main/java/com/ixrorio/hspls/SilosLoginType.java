/*
 * Integer codes for the kinds of login; the values run from 0 to 3 and then jump to 7.
 */
package com.ixrorio.hspls;

public final class SilosLoginType {
	public static final int LOAD_WELCOME_PAGE		= 0;
	public static final int DEVICE_LOGIN			= 1;
	public static final int IDP_MANUALLY_LOGIN		= 2;
	public static final int IDP_AUTO_LOGIN			= 3;
	public static final int IDP_OAUTH_ACCESSTOKEN	= 7;
}
