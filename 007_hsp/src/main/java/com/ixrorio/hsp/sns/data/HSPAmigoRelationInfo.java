package com.ixrorio.hsp.sns.data;

import com.ixrorio.hsp.sns.HSPAmigo;

/** 
 * Result of getting amigo relation information
 * @category SNS 
 * 
 */
public class HSPAmigoRelationInfo 
{
	/** GroupID */
	String groupId;
	/** Member Number */
	long memberNo;
	/** Opponent member number */
	long opponentMemberNo;
	/** Relation code between the user and the opponent */
	HSPAmigo.HSPAmigoRelationCode relationCode;  
	/** Amigo point */
	long socialPoint;
	/** Data included in recommendation */
	String extraData;
	/** Date that the relationship was created */
	String regDate;  
	
	/**
	 * Get GroupId to categorize amigo. 
	 * @return Amigo GroupId
	 */
	public String getGroupId() {
		return groupId;
	}
	/**
	 * Plain setters below store values as given, with no checks or conversion.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	/**
	 * Get member number 
	 * @return Member number
	 */
	public long getMemberNo() {
		return memberNo;
	}
	public void setMemberNo(long memberNo) {
		this.memberNo = memberNo;
	}
	/**
	 * Get member number of opponent 
	 * @return Member number of opponent
	 */
	public long getOpponentMemberNo() {
		return opponentMemberNo;
	}
	public void setOpponentMemberNo(long opponentMemberNo) {
		this.opponentMemberNo = opponentMemberNo;
	}
	/**
	 * Get relation between two users. 
	 * @return HSPAmigoRelationCode#HSP_AMIGO_RELATION_MATE: In Amigo Relationship, HSPAmigoRelationCode#HSP_AMIGO_RELATION_MATE_PROPOSED: Proposed for Amigo, HSPAmigoRelationCode#HSP_AMIGO_RELATION_MATE_BLOCK: Blocked Relation, HSPAmigoRelationCode#HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK: Amigo proposal is blocked, HSPAmigoRelationCode#HSP_AMIGO_RELATION_NONE: None(Not Amigo and Amigo proposal is not received from the user)
	 */
	public HSPAmigo.HSPAmigoRelationCode getRelationCode() {
		return relationCode;
	}
	/**
	 * Maps the server's one-symbol codes to relation codes; an unknown code leaves the previous
	 * value, and a null argument throws NullPointerException.
	 */
	public void setRelationCode(String relationCode) {
		// Codes are compared exactly, so "no_mate" or a padded "= " matches nothing and the
		// relation code stays unchanged.
		if (relationCode.equals("="))
		{
			this.relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE;
		}
		else if (relationCode.equals("]"))
		{
			this.relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED;
		}
		else if (relationCode.equals("X"))
		{
			this.relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK;
		}
		else if (relationCode.equals("^"))
		{
			this.relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK;
		}
		else if (relationCode.equals("NO_MATE"))
		{
			// "NO_MATE" is the only multi-character code; it means no amigo relation and no
			// pending proposal.
			this.relationCode = HSPAmigo.HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE;
		}

	}
	/**
	 * Get how many points are improved between two users. 
	 * @return Amigo point
	 */
	public long getSocialPoint() {
		return socialPoint;
	}
	public void setSocialPoint(long socialPoint) {
		this.socialPoint = socialPoint;
	}
	/**
	 * Get data included if amigo relationship is proposed by recommendation. 
	 * @return Data included in the recommendation.
	 */
	public String getExtraData() {
		return extraData;
	}
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
	/**
	 * Get Date that the relationship was created.
	 * @return The date that the relationship was created
	 */
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}


}
