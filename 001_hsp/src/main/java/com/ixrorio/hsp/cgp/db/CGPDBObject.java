package com.ixrorio.hsp.cgp.db;

/**
 * One row of the promotion_record table: promotion id, member number, reward status
 * (DBConstant.STATUS_*) and the registration date (yyyyMMddHHmmss).
 */
public class CGPDBObject {

    private int promoId;
    private String memberNo;
    private int status;
    private String regDate;

    /**
     * regDate stays null. The (int, int, String) overload takes the same values in another order,
     * so the argument order alone picks the constructor.
     */
    public CGPDBObject( int promoId, String memberNo, int status ) {
        this( promoId, memberNo, status, null );
    }

    public CGPDBObject( int promoId, String memberNo, int status, String regDate ) {
        this.promoId = promoId;
        this.memberNo = memberNo;
        this.status = status;
        this.regDate = regDate;
    }

    /**
     * The "no matching row" object of selectData: promoId and status 0.
     */
    public CGPDBObject( int promoId, int status, String memberNo ) {
        // Same as the first constructor with promoId and status swapped in the parameter list;
        // regDate is null here too.
        this( promoId, memberNo, status, null );
    }

    public int getPromoId() {
        return promoId;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public int getStatus() {
        return status;
    }

}
