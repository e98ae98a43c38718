/*
 * Registers the order feature: it exposes OrderResource through JAX-RS and binds OrderLinkBuilder
 * for order links and OrderServiceEP6Rest as the order service.
 */
package com.epages.order;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.shop.LinkBuilder;
import com.google.inject.TypeLiteral;

@Feature("Order")
public final class OrderPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bindToJaxRs(OrderResource.class);

    bind(new TypeLiteral<LinkBuilder<Order>>() {
    }).to(OrderLinkBuilder.class);

    bind(OrderService.class).to(OrderServiceEP6Rest.class);
  }

}
