/*
 * Returns y plus variance times the sine of x, where integer division first rounds x down to a
 * multiple of variance.
 */
package com.lanritor.zalrovia.infrastructure.sensors.demosensor;

public class SineWave {

    private int y;
    private int variance;

    public SineWave(int y, int variance) {
        this.y = y;
        this.variance = variance;

    }

    public int getNext(long x){
        return (int) (y + variance * Math.sin(x / variance * variance));
    }
}
