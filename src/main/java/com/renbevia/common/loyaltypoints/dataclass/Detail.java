package com.renbevia.common.loyaltypoints.dataclass;

/** A loyalty tier: id 6 to 10 for bronze to diamond, and its points. */
public class Detail {
    private final int id;
    private final int minPoint;

    public Detail(int id, int minPoint) {
        this.id = id;
        this.minPoint = minPoint;
    }

    public int getId() {
        return id;
    }

    public int getMinPoint() {
        return minPoint;
    }
}
