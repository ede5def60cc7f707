/*
 * Abstract LinkedNode subclass that adds an integer priority.
 */
package org.elravel.rs2blitz.client508;

public abstract class SizedNode extends LinkedNode {

  public int priority;
}
