/*
 * Holds a subtitle language code; it is Serializable, so instances can pass through Java
 * serialization.
 */
package com.pelvira.fitdisplay2.http.response.course;

import java.io.Serializable;

public class VodSubtitle implements Serializable {

    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }
}
