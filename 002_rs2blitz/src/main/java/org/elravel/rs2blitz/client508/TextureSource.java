/*
 * What a texture provider must answer: texels at a given brightness, an average colour, two flags
 * and whether the texture is present.
 */
package org.elravel.rs2blitz.client508;

public interface TextureSource {
    int[] getPixels(float brightness, int check, int id);

    int getLighting(int id, int check);

    boolean hasPerspective(byte check, int id);

    boolean isOpaque(int id, int check);

    boolean isLoaded(byte check, int id);
}
