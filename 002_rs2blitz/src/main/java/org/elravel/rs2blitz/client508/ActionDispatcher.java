package org.elravel.rs2blitz.client508;

public abstract class ActionDispatcher {
    public abstract void handle(int secondaryArg, int primaryArg);

    // Hands a menu action to the registered handler, if there is one.
    public static void dispatch(ActionDispatcher handler, int secondaryArg, int primaryArg) {
        if (handler != null) {
            handler.handle(secondaryArg, primaryArg);
        }
    }
}
