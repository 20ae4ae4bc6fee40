/*
 * Plain holder of public, mutable fields describing a default member result.
 */
package com.ixrorio.hsp.auth.login;

public class DefaultMemberResult {
    public long defaultMemberNo;
    public String defaultNickname;
    public boolean isMapping;
    public String returnMessage;
    public String reserved;
}
