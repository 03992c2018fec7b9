package com.jalrazo.android.aaamaps.model.poi;

/** A fuel price at a station. */
public class GasPrice implements java.io.Serializable {
    private String grade;
    private String price;

    public String getGrade() { return grade; }
    public String getPrice() { return price; }
}
