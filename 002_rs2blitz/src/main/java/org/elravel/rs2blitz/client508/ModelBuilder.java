/*
 * One shared boolean, false at start, named as a model build failure flag.
 */
package org.elravel.rs2blitz.client508;

public class ModelBuilder {
    public static boolean failed;
}
