package org.elravel.rs2blitz.client508;

public class ChatControl {
    public static int action47Count;

    // Closes the pending dialog widget and redraws it.
    public static void dismiss(int check) {
        // With no pending dialog this does nothing, so a second call has no effect.
        if (DialogState.pendingWidget != null) {
            // The redraw is done before the field is cleared, since it needs the widget.
            NodeCache.redrawWidget(DialogState.pendingWidget, -120);
            DialogState.pendingWidget = null;
        }
    }
}
