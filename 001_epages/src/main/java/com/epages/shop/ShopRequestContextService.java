/*
 * Builds a map of shops from the settings once, at construction, and looks shops up by the public
 * id used in paths. getShop and getBuilder throw NotFoundException, so an unknown id becomes a
 * 404.
 */
package com.epages.shop;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.NotFoundException;

/**
 * Knows the shops of the settings, each a line "shop.{public id}={numeric id},{store name},{locale}".
 */
@Singleton
public class ShopRequestContextService {

    private final Map<String, Shop> shops = new HashMap<>();

    @Inject
    public ShopRequestContextService(Properties settings) {
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("shop.")) {
                String publicId = key.substring("shop.".length());
                // For example, shop.abc=12, mystore, de_DE gives Shop abc with id 12, store
                // mystore and locale de-DE. Fewer than three values throws
                // ArrayIndexOutOfBoundsException, and a non-number id throws
                // NumberFormatException.
                String[] values = settings.getProperty(key).split(",");
                // Underscores become hyphens because forLanguageTag reads BCP 47 tags only.
                shops.put(publicId, new Shop(publicId, Integer.parseInt(values[0].trim()), values[1].trim(),
                        Locale.forLanguageTag(values[2].trim().replace('_', '-'))));
            }
        }
    }

    /**
     * @throws NotFoundException for a shop that is not known
     */
    public Shop getShop(String shopId) {
        Shop shop = shops.get(shopId);
        if (shop == null) {
            throw new NotFoundException("Shop " + shopId + " not found");
        }
        return shop;
    }

    public ShopRequestContext.Builder getBuilder(String shopId) {
        return new ShopRequestContext.Builder(getShop(shopId));
    }
}
