package org.elravel.rs2blitz.client508;

public class MenuControl {
    // Ends a pending spell target and a pending item selection, redrawing their widgets.
    public static void clearSelection(byte check) {
        // Each part runs only while its selection is active, so a call with nothing selected
        // redraws nothing.
        if (ResourceLoader.autoReset) {
            ResourceLoader.autoReset = false;
            NodeCache.redrawWidget(PixelMath.getWidget(RuntimeErrors.selectedSpellId, (byte) -80), -120);
        }

        if (FillRenderer.selectionMode != 0) {
            FillRenderer.selectionMode = 0;
            NodeCache.redrawWidget(PixelMath.getWidget(SelectionState.selectedWidget, (byte) -80), -120);
        }
    }
}
