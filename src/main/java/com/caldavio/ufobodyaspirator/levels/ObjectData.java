/*
 * Atlas-derived record holding an object code, its world width rounded to 0.1, and the category
 * game.getNumber gives it.
 */
package com.caldavio.ufobodyaspirator.levels;

public class ObjectData {
    public int name;
    public float width;
    public byte number;

    public ObjectData(int name, float width, byte number) {
        this.name = name;
        this.width = width;
        this.number = number;
    }
}
