package com.ixrorio.hsp.sns.data;

import com.ixrorio.hsp.sns.HSPAmigo;

/** 
 * Amigo Relationship Result Info
 * @category SNS 
 * 
 */
public class HSPAmigoRelationResult {
	/** 
	 * Member number 
	 */
	long memberNo;
	/** 
	 * Opponent member number
	 */
	long opponentMemberNo;
	/** 
	 * Result information
	 */
	HSPAmigo.HSPAmigoRelationResultType result;
	
	/**
	 * Setters are filled from a relation request result; a result never set stays null from
	 * getResult().
	 */
	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}

	public void setOpponentMemberNo(long opponentMemberNo) {
		this.opponentMemberNo = opponentMemberNo;
	}

	public void setResult(HSPAmigo.HSPAmigoRelationResultType result) {
		this.result = result;
	}
	/**
	 * Get member number. 
	 * @return Member number
	 */
	public long getMemberNo() {
		return memberNo;
	}
	/**
	 * Get member number of opponent 
	 * @return Member number of opponent
	 */
	public long getOpponentMemberNo() {
		return opponentMemberNo;
	}
	/**
	 * Get Amigo Relationship Result information
	 * @return Result type of the amigo relationship request
	 */
	public HSPAmigo.HSPAmigoRelationResultType getResult() {
		return result;
	}


}
