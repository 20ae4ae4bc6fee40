package com.ixrorio.hsp.ui;

/**
 * GNB를 포함하는 ViewContainer의 기반 클래스
 * <p>
 * GNB Item 클릭시 다른 GNB로 이동한다.
 * 
 * @see BaseViewContainer
 * 
 * 
 */
public abstract class GnbViewContainer extends BaseViewContainer {
    /**
     * The GNB identifiers are in display order.
     */
    protected static final String[] GNB_ITEMS = { "gameplus", "social", "myprofile", "more" };

    protected GnbViewContainer() { /* NOP */
    }

    /**
     * GNB의 이동을 위해 다른 ViewContainer로 이동하는 메소드이다.
     * 
     * @param uri HSPUiUri
     */
    protected final void changeGnb(HSPUiUri uri) {
        // 히스토리를 초기화한다.
        ViewHistoryManager.clearHistory();
        // History is cleared first, so back navigation cannot return into the previous GNB tab.
        HSPUiLauncher.getInstance().launch(uri);
    }
}
