package com.jalrazo.android.aaamaps.model.geo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MercPoint {
    private double mercX;
    private double mercY;

    public MercPoint() {
    }

    public MercPoint(double mercX, double mercY) {
        this.mercX = mercX;
        this.mercY = mercY;
    }

    public double getMercX() {
        return mercX;
    }

    public void setMercX(double mercX) {
        this.mercX = mercX;
    }

    public String getMercXStr() {
        // Always six decimals, e.g. 12.5 gives "12.500000". Under a comma-decimal locale it gives
        // "12,500000", which the replace turns into "12.500000".
        NumberFormat formater = new DecimalFormat("0.000000");
        return formater.format(this.mercX).replaceAll(",", ".");
    }

    public double getMercY() {
        return mercY;
    }

    public void setMercY(double mercY) {
        this.mercY = mercY;
    }

    /**
     * Same formatting as getMercXStr.
     */
    public String getMercYStr() {
        NumberFormat formater = new DecimalFormat("0.000000");
        return formater.format(this.mercY).replaceAll(",", ".");
    }
}
