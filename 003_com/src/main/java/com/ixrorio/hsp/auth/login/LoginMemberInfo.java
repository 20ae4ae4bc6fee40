/*
 * Holds the member details from a login response. Instances are built only through three static
 * factories, one per response type, which copy matching fields into public fields. The
 * LoginAnsMemberData factory copies token and additionalData, the NeoLoginAnsMemberData factory
 * copies reserved, and the ToastLoginAnsMemberData factory copies reserved and displayName. Fields
 * a factory does not copy keep their defaults: null, 0, or the empty map.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.xdr.hsp13.response.LoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;
import com.ixrorio.hsp.xdr.hsp13.response.ToastLoginAnsMemberData;

import java.util.HashMap;

/**
 * 로그인 응답의 회원 정보를 담는다.
 * 
 */
public class LoginMemberInfo {

    public String idType;
    public String reserved;
    public String displayName;

    public long memberNo;
    public String birth;
    public String oAuthProvider;
    public String oAuthUserID;
    public String thumbnailURL;
    public String photoURL;
    public String oAuthUserNickName;

    public String token;
    /**
     * Starts as an empty map; the LoginAnsMemberData factory replaces it with the response's own
     * map reference.
     */
    public HashMap additionalData = new HashMap();

    /**
     * Private so that instances come only from the factories.
     */
    private LoginMemberInfo() {
    }

    /**
     * For LoginAnsMemberData responses; reserved and displayName stay null.
     */
    public static LoginMemberInfo createLoginMemberInfo(LoginAnsMemberData ansMemberData) {
        LoginMemberInfo memberInfo = new LoginMemberInfo();
        memberInfo.memberNo = ansMemberData.memberNo;
        memberInfo.birth = ansMemberData.birth;
        memberInfo.oAuthProvider = ansMemberData.oAuthProvider;
        memberInfo.oAuthUserID = ansMemberData.oAuthUserID;
        memberInfo.oAuthUserNickName = ansMemberData.oAuthUserNickName;
        memberInfo.photoURL = ansMemberData.photoURL;
        memberInfo.thumbnailURL = ansMemberData.thumbnailURL;
        memberInfo.idType = ansMemberData.idType;
        memberInfo.token = ansMemberData.token;
        memberInfo.additionalData = ansMemberData.additionalData;

        return memberInfo;
    }

    public static LoginMemberInfo createLoginMemberInfo(NeoLoginAnsMemberData ansMemberData) {
        LoginMemberInfo memberInfo = new LoginMemberInfo();
        memberInfo.memberNo = ansMemberData.memberNo;
        memberInfo.birth = ansMemberData.birth;
        memberInfo.oAuthProvider = ansMemberData.oAuthProvider;
        memberInfo.oAuthUserID = ansMemberData.oAuthUserID;
        // The Neo and Toast responses name this field nickname, and it is stored in
        // oAuthUserNickName.
        memberInfo.oAuthUserNickName = ansMemberData.nickname;
        memberInfo.photoURL = ansMemberData.photoURL;
        memberInfo.thumbnailURL = ansMemberData.thumbnailURL;
        memberInfo.idType = ansMemberData.idType;
        memberInfo.reserved = ansMemberData.reserved;

        return memberInfo;
    }

    /**
     * The only factory that sets displayName.
     */
    public static LoginMemberInfo createLoginMemberInfo(ToastLoginAnsMemberData ansMemberData) {
        LoginMemberInfo memberInfo = new LoginMemberInfo();
        memberInfo.memberNo = ansMemberData.memberNo;
        memberInfo.birth = ansMemberData.birth;
        memberInfo.oAuthProvider = ansMemberData.oAuthProvider;
        memberInfo.oAuthUserID = ansMemberData.oAuthUserID;
        memberInfo.oAuthUserNickName = ansMemberData.nickname;
        memberInfo.photoURL = ansMemberData.photoURL;
        memberInfo.thumbnailURL = ansMemberData.thumbnailURL;
        memberInfo.idType = ansMemberData.idType;
        memberInfo.reserved = ansMemberData.reserved;
        memberInfo.displayName = ansMemberData.displayName;

        return memberInfo;
    }
}
