/*
 * Shows a long toast across the bottom of the screen after a bridge login, using the
 * hsp_auth_bridge_toast layout. showToast reads the member nickname on the calling thread, then
 * posts the view work to the activity's UI thread. There, one of three branches picks a logo, its
 * size in dp, and the message text.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;

/**
 *
 * 한게임 브릿지성공시 한게임으로완료되었습니다 toast를 생성하는 class
 *
 */
class BridgeToast {
    /**
     * The private constructor keeps this a static-only holder that cannot be created from outside.
     */
    private BridgeToast() {}

	/**
	 *
	 * 브릿지를 성공후 toast를 보여주는 메소드
	 *
	 * @param activity toast를 띄울 Activity
	 */
	static void showToast(final Activity activity) {
		// A null activity, or a null nickname below, ends the call quietly with no toast shown.
		if (activity == null) return;

		final String nickname = HSPSilosService.getMemberNickname();
		if (nickname != null) {
			// Toast and view work must run on the UI thread, so it is posted there whatever thread
			// called showToast.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = new Toast(activity);
					View layout = ResourceUtil.getLayout("hsp_auth_bridge_toast");
					// Views are looked up by tag, so these strings must match the tags in the
					// layout.
					ImageView imageView = (ImageView) layout.findViewWithTag("toast.image.view");
					ViewGroup.LayoutParams imageParam = imageView.getLayoutParams();
					TextView textView = (TextView) layout.findViewWithTag("hsp.auth.bridge.toast.description");

					// Toast branding wins over the Ixrorio domain check, so a IXRORIO domain
					// flagged as a toast game gets the toast logo.
					if (LncInfoManager.isToastGame() || LncInfoManager.isToastUsBrand() ||HSPServiceDomain.isToastGame()) {
						imageParam.width = BitmapUtil.dipToPx(67);
						imageParam.height = BitmapUtil.dipToPx(21);
						imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_toastgame_logo"));
						// A one-build configuration uses fixed text without the nickname. Other
						// configurations pass the nickname as the format argument.
						if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()) {
							textView.setText(ResourceUtil.getString("hsp.auth.bridge.description.main.fortoast"));
						} else {
							textView.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickname));	
						}
					} else if (HSPServiceDomain.isIxrorio()) {
						imageParam.width = BitmapUtil.dipToPx(28);
						imageParam.height = BitmapUtil.dipToPx(32);
						imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_ixrorio_logo"));
						textView.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickname));
					} else {
						imageParam.width = BitmapUtil.dipToPx(30);
						imageParam.height = BitmapUtil.dipToPx(30);
						imageView.setImageDrawable(ResourceUtil.getDrawable("hsp_auth_bridge_othergame_logo"));
						textView.setText(ResourceUtil.getString("hsp.auth.bridge.description.main", nickname));
					}

					// Stretches the toast across the full width at the bottom edge, with zero
					// offsets.
					toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
					toast.setView(layout);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}
	}
}
