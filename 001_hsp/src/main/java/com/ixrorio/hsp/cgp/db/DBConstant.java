/*
 * Constants for the promotion database: the file name and schema version, the table and column
 * names, an insert failure code, and reward status bit flags.
 */
package com.ixrorio.hsp.cgp.db;

public class DBConstant {

    public static final int INSERT_ERROR = -1;
    public static final int DB_VERSION = 7;

    public static final String DB_NAME = "cgp.db";
    public static final String DB_TABLE = "promotion_record";

    public static final String COLUMN_PROMO_ID = "promo_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_MEMBER_NO = "member_no";
    public static final String COLUMN_REG_DATE = "reg_date";

    /**
     * The reward flags are separate bits, so 0x01 | 0x02 gives 0x03, the all-completed value.
     */
    public static final int STATUS_BASIC_REWARD_COMPLETED = 0x01;
    public static final int STATUS_INSTALL_REWARD_COMPLETED = 0x02;
    public static final int STATUS_ALL_REWARD_COMPLETED = 0x03;

}
