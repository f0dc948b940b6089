/*
 * Read-only page of items of type T, with a current page number, a page count and the item list.
 */
package com.pelvira.fitdisplay2.http.response.base;

import java.util.List;

public class BasePageBean<T> {

    private int page;
    private int pageSum;
    private List<T> list;

    public int getPage() {
        return page;
    }

    public int getPageSum() {
        return pageSum;
    }

    public List<T> getList() {
        return list;
    }
}
