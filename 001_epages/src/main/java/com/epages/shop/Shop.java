package com.epages.shop;

import java.util.Locale;

/**
 * A shop as the settings list it: its public id (used in paths), numeric id, store name and
 * locale.
 */
public class Shop {

    private final String publicId;
    private final int id;
    private final String storename;
    private final Locale locale;

    public Shop(String publicId, int id, String storename, Locale locale) {
        this.publicId = publicId;
        this.id = id;
        this.storename = storename;
        this.locale = locale;
    }

    public String getPublicId() {
        return publicId;
    }

    public int getId() {
        return id;
    }

    public String getStorename() {
        return storename;
    }

    public Locale getLocale() {
        return locale;
    }
}
