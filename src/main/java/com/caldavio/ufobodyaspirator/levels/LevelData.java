/*
 * Plan entry pairing an item code with an x position; in the fixed-gap table, x holds a gap
 * instead.
 */
package com.caldavio.ufobodyaspirator.levels;

public class LevelData {
    public int name;
    public float x;

    public LevelData(int name, float x) {
        this.name = name;
        this.x = x;
    }
}
