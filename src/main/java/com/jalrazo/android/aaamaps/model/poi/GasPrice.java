package com.jalrazo.android.aaamaps.model.poi;

/** A fuel price at a station. */
public class GasPrice {
    private String grade;
    private String price;

    public String getGrade() { return grade; }
    public String getPrice() { return price; }
}
