package com.epages.shop;

import javax.ws.rs.Path;

/**
 * The root of a shop's public resources; links are built under its path.
 */
@Path("shops/{shopId}")
public class ShopPublicInfoResource {
}
