/*
 * Defines integer result codes: zero for success, module-tagged codes built by makeCode, and plain
 * numbered codes.
 */
package com.ixrorio.hsp.cgp.constant;

public class CGPErrorCode {
	public static final int CGP_SUCCESS = 0;
	/**
	 * Packs the module number into the upper 16 bits and the error number into the lower ones, so
	 * makeCode(9, 1) gives 9 * 65536 + 1 = 589825; errCode stays separate only within 0 to 65535.
	 */
	public static int makeCode(int moduleCode, int errCode) {
		return (moduleCode << 16) | (errCode);
	}
	public static final int MHG_ERR_CGPLAUNCHINGFAILED      = makeCode(9, 1);
	public static final int MHG_ERR_HSPLOGINREQUIRED        = makeCode(9, 2);
	public static final int MHG_ERR_INVALIDGAMENO           = makeCode(9, 3);
	public static final int MHG_ERR_INVALIDMEMBERNO         = makeCode(9, 4);
	public static final int MHG_ERR_STATUSRECORDFAILED      = makeCode(9, 5);
	public static final int MHG_ERR_INVALIDSTATUSREQUEST    = makeCode(9, 6);
	
	/**
	 * These codes have no module part, so their upper 16 bits are zero.
	 */
	public static final int CGP_ERR_CGP_SERVER_NOT_RESPOND 	= 1001;		// CGP Transaction Response Result Faile
	public static final int CGP_ERR_PROMOTION_STATE			= 1002;		// invalidate Promotion State
	public static final int CGP_ERR_PROMOTION_RESULT		= 1003;		
	public static final int CGP_ERR_PROMOTION_INFO			= 1004;
	public static final int CGP_ERR_CHECK_PROMOTION_TIMEOUT	= 1005;
	public static final int CGP_ERR_CLIENT_DB				= 1006;
	
	
	public static final int CGP_ERR_FAIL_RESPONSE			= 1007;		// CGP Transaction Response Fail
}
