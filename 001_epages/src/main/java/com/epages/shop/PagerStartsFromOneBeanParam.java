package com.epages.shop;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * Paging as the caller counts it, pages from one. getPageIndex() counts from zero.
 */
public class PagerStartsFromOneBeanParam {

    @QueryParam("page")
    @DefaultValue("1")
    private int page;

    @QueryParam("resultsPerPage")
    @DefaultValue("10")
    private int resultsPerPage;

    public int getPageIndex() {
        return page - 1;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
