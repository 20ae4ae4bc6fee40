/*
 * Tracks open PopupWindows on one process-wide stack guarded by a lock, and ties them to a shared
 * backdrop view tagged "popup_background" inside a parent RelativeLayout. registerPopupWithBtn
 * adds the backdrop once and builds a focusable popup. Its button closes the current top popup,
 * shows the new one centred at a fixed dp size, reveals the backdrop and pushes it. Dismissing the
 * popup hides the backdrop again. The stack methods all lock on the same monitor, and pop and
 * getCurrentView return null on an empty stack.
 */
package com.ixrorio.hsp.util;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Stack;

/**
 * PopupManager.
 *
 */
public final class PopupUtil {

	private static final String TAG = "PopupUtil";

    /**
     * Serves only as the monitor for every stack access.
     */
    private static final Object lock = new Object[0];

    /**
     * The top entry is the popup most recently pushed by a button click, treated as the current
     * one.
     */
    private static final Stack<PopupWindow> sViewStack = new Stack<PopupWindow>();

    /**
     * Sizes are in dp and converted with BitmapUtil.dipToPx each time a popup is shown.
     */
    private static float popupWidth = 260;
    private static float popupHeight = 275;

    private PopupUtil() {

    }

    /**
     * LncInfoPopUp
     *
     * @param parentView:RelativeLayout
     * @param popupView:View
     * @param popupBtnView:View
     */
    public static PopupWindow registerPopupWithBtn(final RelativeLayout parentView, final View popupView, final View popupBtnView) {
        final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

        View popUpBackgroundView = ResourceUtil.getLayout("hsp_popup_background").findViewWithTag("popup_background");
        // indexOfChild returns -1 when the view is not a child, so the backdrop is added only when
        // it is not already present.
        if(0 > parentView.indexOfChild(popUpBackgroundView)) {
            parentView.addView(popUpBackgroundView, relativeParams);
        }

        final PopupWindow popUp = new PopupWindow(ResourceUtil.getActivity());
            popupBtnView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Closing first pops and dismisses the previous top popup, so the stack holds
                    // at most one entry from each chain of button clicks.
                    PopupUtil.closeCurrentView();

                    popUp.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    popUp.update(0, 0, BitmapUtil.dipToPx(popupWidth), BitmapUtil.dipToPx(popupHeight));


                    // 뒷배경 보이게
                    parentView.findViewWithTag("popup_background").setVisibility(View.VISIBLE);

                    PopupUtil.push(popUp);
                }
            });
            popUp.setContentView(popupView);
            popUp.setFocusable(true);
            popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    // 뒷배경 안보이게
                    parentView.findViewWithTag("popup_background").setVisibility(View.GONE);
                }
            });

            return popUp;
    }

    /**
     * onClick Event
     *
     * @param parentView:RelativeLayout
     * @param popUp:PopupWindow
     *
     * @return PopupWindow
     */
    public static PopupWindow showPopupOnCloseEvnt(final RelativeLayout parentView, final PopupWindow popUp) {
        // 뒷배경 안보이게
        parentView.findViewWithTag("popup_background").setVisibility(View.GONE);

        popUp.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        popUp.update(0, 0, BitmapUtil.dipToPx(popupWidth), BitmapUtil.dipToPx(popupHeight));
        popUp.setFocusable(true);

        return popUp;
    }

    /**
     * Rotate Event
     *
     * @param parentView:View
     */
    public static void rotateEvnt(final View parentView) {
        // With an empty stack the backdrop is left as it is; otherwise it follows whether the top
        // popup is still showing.
        if(!isEmpty()) {
            if(PopupUtil.getCurrentView().isShowing()) {
                parentView.findViewWithTag("popup_background").setVisibility(View.VISIBLE);
            } else {
                parentView.findViewWithTag("popup_background").setVisibility(View.GONE);
            }
        }

    }

    /**
     * LncInfoPopUp
     *
     * @param popupWindow:PopupWindow
     */
    public static void push(PopupWindow popupWindow) {
        synchronized (lock) {
            Log.v(TAG, "PUSH(" + (sViewStack.size() + 1) + "): " + popupWindow);
            sViewStack.push(popupWindow);
        }
    }

    /**
     * LncInfoPopUp
     *
     * @return PopupWindow
     */
    public static PopupWindow pop() {
        synchronized (lock) {
            if (sViewStack.isEmpty()) {
                Log.v(TAG, "POP() : empty stack");
                return null;
            }

            PopupWindow popupWindow = sViewStack.pop();
            Log.v(TAG, "POP(" + sViewStack.size() + "): " + popupWindow);
            return popupWindow;
        }
    }

    /**
     * LncInfoPopUp
     *
     * @return Popupwindow
     */
    public static PopupWindow getCurrentView() {
        synchronized (lock) {
            Log.v(TAG, "getCurrentUri(" + sViewStack.size() + ")");
            if (sViewStack.size() == 0) {
                return null;
            } else {
                Log.v(TAG, "getCurrent(" + sViewStack.size() + "): " + sViewStack.peek());
                return sViewStack.peek();
            }
        }
    }

    /**
     * Close LncInfoPopUp
     *
     */
    public static void closeCurrentView() {
        // Pops before dismissing, so the entry leaves the stack even though the window's own
        // dismiss listener touches only the backdrop.
        PopupWindow cur = pop();
        if(null!=cur) {
            cur.dismiss();
        }
    }

    /**
     * LncInfoPopUp
     *
     * @return Popupwindow
     */
    public static PopupWindow getPreviousView() {
        // Returns the entry just below the top without removing anything: for a stack [A, B, C],
        // size 3 gives get(1), which is B.
        synchronized (lock) {
            if (sViewStack.size() <= 1) {
                return null;
            } else {
                return sViewStack.get(sViewStack.size() - 2);
            }
        }
    }

    /**
     * LncInfoPopUp
     *
     * @return boolean
     */
    static boolean isEmpty() {
        synchronized (lock) {
            return sViewStack.isEmpty();
        }
    }

    /**
     * LncInfoPopUp
     *
     * @return boolean
     */
    static boolean isFirstView() {
        synchronized (lock) {
            return sViewStack.size() == 1;
        }
    }

    /**
     * LncInfoPopUp
     *
     */
    public static void clearHistory() {
    	// Empties the stack without dismissing any of its popups, so windows still on screen stay
    	// open but are no longer tracked.
    	synchronized (lock) {
    		Log.v(TAG, "clearHistory: " + sViewStack.size());
    		sViewStack.clear();
    	}
    }

}
