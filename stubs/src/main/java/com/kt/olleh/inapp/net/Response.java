/*
 * Stand-in for the olleh market API response (billing SDK not available here).
 */
package com.kt.olleh.inapp.net;

public class Response {
}
