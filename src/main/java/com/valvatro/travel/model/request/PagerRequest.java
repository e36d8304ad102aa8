package com.valvatro.travel.model.request;

import java.io.Serializable;

/**
 * Paging for list queries. Serializable because list screens pass it on to the player screen
 * as the "currentRequest" extra.
 */
public class PagerRequest implements Serializable {
    private int currentPage;
    private int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
