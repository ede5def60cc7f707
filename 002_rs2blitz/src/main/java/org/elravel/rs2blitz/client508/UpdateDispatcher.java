package org.elravel.rs2blitz.client508;

public abstract class UpdateDispatcher {
    public static UpdateDispatcher instance;

    public abstract void dispatch(byte check);
}
