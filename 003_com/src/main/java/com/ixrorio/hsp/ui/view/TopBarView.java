/*
 * Builds the top bar from the "hsp_main_topbar" layout and hands it to TopBarViewContainer through
 * setView. It also implements that class's hooks for titles, the button slot, visibility of the
 * close button, colour and recycling. A tap on the title calls topBarPressed. A separately
 * inflated close button closes the current view or all views, as the current HSPUiUri asks.
 * onResume picks the title from that URI each time the bar resumes.
 */
package com.ixrorio.hsp.ui.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.TopBarViewContainer;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.ViewRecycleUtil;

public class TopBarView extends TopBarViewContainer {
    
    private static final String TAG = "TopbarView";
    
    private final ViewGroup mTopbarView;
    private final TextView mTopbarTextView;
    private final ViewGroup mTopbarButton;
    private final View mTopbarCloseButton;
    
    public TopBarView() {
        super();
        Log.v(TAG, "TopbarView()");
        mTopbarView = (ViewGroup)ResourceUtil.getLayout("hsp_main_topbar");
        mTopbarTextView = (TextView) mTopbarView.findViewWithTag("hsp.topbar.title");
        mTopbarTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topBarPressed();
            }
        });
        
        mTopbarButton = (ViewGroup)mTopbarView.findViewWithTag("hsp.topbar.button");
        
        // The close button is not added here; it appears only once resetView or
        // setTopBarButtonView places it in the button slot.
        mTopbarCloseButton = ResourceUtil.getLayout("hsp_main_topbar_closebutton");
        mTopbarCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a current URI. Otherwise the "topbarClose" bundle flag
                // is set first, then "_closecurrentview" equal to "true" in any case closes just
                // the current view. Any other value, or none, closes all views.
                HSPUiUri uri = HSPUiLauncher.getInstance().getCurrentView();
                if (uri != null) {
                    String closeView = uri.getParameter("_closecurrentview");
                    AppBundle.setBundle("topbarClose", true);
                    if ("true".equalsIgnoreCase(closeView)) {
                        HSPUiLauncher.getInstance().closeCurrentView();
                    } else {
                        HSPUiLauncher.getInstance().closeAllView();
                    }
                }
            }
        });
        
        // For a line game the logo is removed from the layout and the bottom line takes the
        // "hsp.topbar.bottomline.line" colour.
        if (HSPServiceDomain.isLineGame()) {
        	View logoView = mTopbarView.findViewWithTag("hsp.topbar.logo");
        	logoView.setVisibility(View.GONE);
        	View bottomLineView = mTopbarView.findViewWithTag("hsp.topbar.bottomline");
        	bottomLineView.setBackgroundColor(ResourceUtil.getColor("hsp.topbar.bottomline.line"));
        }
        
        this.setView(mTopbarView);
    }
    
    @Override
    protected void onResume() {
        // An explicit "_title" parameter wins, even when it is empty. Otherwise the action names a
        // string resource, for example action "supports.faq" gives "hsp.title.supports.faq". An
        // empty or missing resource keeps the previous title.
        HSPUiUri uri = HSPUiLauncher.getInstance().getCurrentView();
        if (uri != null) {
            String titleValue = uri.getParameter("_title");
            if (titleValue != null) {
                this.setTitle(titleValue);
            } else {
                String action = uri.getAction();
                if (action != null) {
                    String title = ResourceUtil.getString("hsp.title." + uri.getAction());
                    if (!TextUtils.isEmpty(title)) {
                        this.setTitle(title);
                    }
                }
            }
        }
    }
    
    @Override
    protected void onClose() {
        // Recycles the tree under the bar root; the close button is included only while it sits in
        // the button slot.
        ViewRecycleUtil.recursiveRecycle(mTopbarView);
    }
    
    @Override
    protected void resetView() {
        setTopBarButtonView(mTopbarCloseButton);
    }

    @Override
    protected void setTitle(String titleText) {
        Log.v(TAG, "TopbarView() setTitle: " + titleText);
        mTopbarTextView.setText(titleText);
    }

    @Override
    protected String getTitle() {
        return mTopbarTextView.getText().toString();
    }

    @Override
    protected void setTopBarButtonView(View topBarButtonView) {
        // Clearing first keeps exactly one child in the slot. It also lets the close button be put
        // back when it is already there, since Android's addView rejects a view that still has a
        // parent.
        mTopbarButton.removeAllViews();
        mTopbarButton.addView(topBarButtonView);
    }

    @Override
    protected void onOffCloseBtn(Boolean onOff) {
        if(onOff){
            mTopbarCloseButton.setVisibility(View.VISIBLE);
        }else{
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            mTopbarCloseButton.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected void setTopbarColor(String powColor) {
        // An HTML colour code such as "#f53b3b" (HSP_TOPBAR_COLOR); an empty or unreadable one
        // keeps the layout's background.
        if (TextUtils.isEmpty(powColor)) {
            return;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a fixed set of colour names.
            mTopbarView.setBackgroundColor(Color.parseColor(powColor));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "setTopbarColor() unknown color: " + powColor);
        }
    }
}
