package com.ixrorio.hsp;

/**
 * The enum HSPMappingType
 *
 * This is used to map between two IdPs.
 */
public enum HSPMappingType {
    ID("id"), // HSP Id(hsid).
    IXRORIO("ixrorio"), // Ixrorio.
    TOAST("email"), // Toast
    BAND("band"), // Band
    FACEBOOK("facebook"), // Facebook.
    GOOGLE("google"), // Google.
    NAVER("naver"), // Naver.
    TWITTER("twitter");

    /**
     * mName is the lowercase wire value for each constant; TOAST maps to "email", not "toast".
     */
    String mName;

    HSPMappingType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
