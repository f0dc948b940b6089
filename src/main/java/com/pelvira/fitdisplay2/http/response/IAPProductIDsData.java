/*
 * Holds a list of product id strings, which is null until filled.
 */
package com.pelvira.fitdisplay2.http.response;

import java.util.List;

public class IAPProductIDsData {

    private List<String> itemList;

    public List<String> getItemList() {
        return itemList;
    }
}
