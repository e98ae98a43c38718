package com.epages.ws.rs;

import java.util.List;

/**
 * One page of a list as the shop backend sends it: size is the number of all matching items.
 */
public class PageEP6<T> {

    private int size;
    private int page;
    private int resultsPerPage;
    private List<T> items;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
