/*
 * Result codes for the SILOS connector: zero and one mark success, and the error codes are the
 * ones getErrorMessage in SilosConnectorApi assigns for each kind of exception.
 */
package com.ixrorio.hspls;

public class SilosConstants {
	public static final int ResultSuccess               = 0;
	public static final int ResultSuccessAndLogout		= 1;
	
	public static final int ErrorCommon                 = 9991;	// 오류발생
	public static final int ErrorInvalidXdrOperation	= 9997;	// Xdr Exception
	public static final int ErrorConnectionFail			= 9998;	// Socket Exception
	public static final int ErrorTimeOut				= 0x8000C001;
}
