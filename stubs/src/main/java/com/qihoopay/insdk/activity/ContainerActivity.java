/*
 * Stand-in for the 360 payment SDK's activity (SDK not available here): a plain Activity.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
