package org.elravel.rs2blitz.client508;

public class WidgetActions {
    // A text option of a widget (types 51 and 1007) is shown in the chat box.
    public static void handleOption(int primaryArg, byte check, int keyId, RsString option, int secondaryArg) {
        StringConstants.addMessage(null, 0, option, 0);
    }
}
