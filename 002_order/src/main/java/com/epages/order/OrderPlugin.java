/*
 * Registers the order REST resource with JAX-RS and binds the order service interface to its EP6
 * REST-backed implementation.
 */
package com.epages.order;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "Order", dependencies = "Development")
public final class OrderPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bindToJaxRs(OrderResource.class);
    bind(OrderService.class).to(OrderServiceEP6Rest.class);
  }

}
