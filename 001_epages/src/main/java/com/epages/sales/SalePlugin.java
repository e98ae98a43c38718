package com.epages.sales;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

/**
 * Plugin that binds the sales REST resource and its service and DAO.
 */
@Feature("Order")
public class SalePlugin extends AbstractPlugin {

    /**
     * Totals without a product come from the remote REST service. Product totals come from the
     * JDBC DAO.
     */
    @Override
    protected void configure() {
        bindToJaxRs(SaleResource.class);
        bind(SaleService.class).to(SaleServiceEP6Rest.class);
        bind(SalesDao.class).to(SaleDaoJdbcTemplate.class);
    }

}
