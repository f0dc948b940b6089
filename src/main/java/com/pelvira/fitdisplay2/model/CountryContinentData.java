package com.pelvira.fitdisplay2.model;

// one entry of the asset country-by-continent.json
public class CountryContinentData {

    private String country;
    private String continent;

    public String getCountry() {
        return country;
    }

    public String getContinent() {
        return continent;
    }
}
