/*
 * Holds a shared high-detail flag and a getter that returns it unchanged.
 */
package org.elravel.rs2blitz.client508;

public class DetailSettings {
    public static boolean highDetail;

    public static boolean isHighDetail(int check) {
        return highDetail;
    }
}
