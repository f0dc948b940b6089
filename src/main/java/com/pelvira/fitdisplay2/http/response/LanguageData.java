package com.pelvira.fitdisplay2.http.response;

// the app's language, kept as JSON in SPUtils "languageObj" (Helper.getLanguageObj)
public class LanguageData {

    private String language;
    private String country;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
