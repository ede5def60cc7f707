package org.elravel.rs2blitz.client508;

// A LinkedNode that hash tables keep under its timestamp as key.
public class Node extends LinkedNode {
    public static DataCache archive;

    // A node of the audio mixing tree; a plain Node is silent and has no children.
    public Node getNext() {
        return null;
    }

    public Node getPrevious() {
        return null;
    }

    public int getVolume() {
        return 0;
    }

    /**
     * A plain node writes nothing into the buffer; it only moves its position on by length.
     */
    public void render(int[] buffer, int offset, int length) {
        this.advance(length);
    }

    public void advance(int count) {
    }

    public int isAudible() {
        return 0;
    }
}
