/*
 * Shared static state of three int fields, zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class NoticeState {
    public static int c;
    public static int f;
    public static int l;
}
