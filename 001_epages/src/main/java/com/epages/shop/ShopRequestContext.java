/*
 * Immutable per-request view of a shop plus the caller's locale, currency and paging, made through
 * Builder. ShopRequestContextService.getBuilder starts a Builder with a known shop; callers set
 * what the request asked for, then build. getLocale falls back to the shop's locale, while
 * getParams passes on only the raw requested values, so unset ones are not forwarded.
 */
package com.epages.shop;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The shop of a request and what the request asked for: locale, currency and page.
 */
public final class ShopRequestContext {

    private final Shop shop;
    private final Locale requestedLocale;
    private final Currency requestedCurrency;
    private final int page;
    private final int resultsPerPage;

    /**
     * Values are copied from the builder, so later builder calls do not change an already built
     * context.
     */
    private ShopRequestContext(Builder builder) {
        this.shop = builder.shop;
        this.requestedLocale = builder.requestedLocale;
        this.requestedCurrency = builder.requestedCurrency;
        this.page = builder.page;
        this.resultsPerPage = builder.resultsPerPage;
    }

    public int getShopId() {
        return shop.getId();
    }

    public String getShopPublicId() {
        return shop.getPublicId();
    }

    public String getShopStorename() {
        return shop.getStorename();
    }

    /**
     * The requested locale, or the shop's when none was asked for.
     */
    public Locale getLocale() {
        return requestedLocale != null ? requestedLocale : shop.getLocale();
    }

    public int getPage() {
        return page;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    /**
     * A new mutable map of the query parameters to send on: the requested locale and currency.
     */
    public Map<String, Object[]> getParams() {
        Map<String, Object[]> params = new HashMap<>();
        // A null locale or currency is still put in, as {null}; InvocationBuilder.build drops such
        // entries, so an unset value sends no parameter.
        params.put("locale", new Object[] { requestedLocale });
        params.put("currency", new Object[] { requestedCurrency });
        return params;
    }

    public static final class Builder {

        private final Shop shop;
        private Locale requestedLocale;
        private Currency requestedCurrency;
        /**
         * page and resultsPerPage stay 0 unless set, and neither setter checks the range.
         */
        private int page;
        private int resultsPerPage;

        /**
         * shop must not be null, because the context's shop getters dereference it.
         */
        public Builder(Shop shop) {
            this.shop = shop;
        }

        public Builder requestedLocale(Locale locale) {
            this.requestedLocale = locale;
            return this;
        }

        public Builder requestedCurrency(Currency currency) {
            this.requestedCurrency = currency;
            return this;
        }

        public Builder requestedPage(int page) {
            this.page = page;
            return this;
        }

        public Builder requestedResultsPerPage(int resultsPerPage) {
            this.resultsPerPage = resultsPerPage;
            return this;
        }

        public ShopRequestContext build() {
            return new ShopRequestContext(this);
        }
    }
}
