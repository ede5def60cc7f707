/*
 * Eight static ints, a static int array and a shared instance e hold static state; each instance
 * keeps look, colours, female and npcId, which a sets together, storing the arrays by reference.
 */
package org.elravel.rs2blitz.client508;

public class NodeState {
    public static int b;
    public static int c;
    public static int d;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
    public static int k;
    public static int[] a;
    public static NodeState e = new NodeState();
    public int[] look;
    public int[] colours;
    public boolean female;
    public int npcId;

    public void a(int[] look, int[] colours, boolean female, byte check, int npcId) {
        this.look = look;
        this.colours = colours;
        this.female = female;
        this.npcId = npcId;
    }
}
