package com.ixrorio.hsp;

/**
 * The login profile handed to HSPCore.HSPSetLoginProfileCB.onChange.
 */
public class HSPLoginProfile {
}
