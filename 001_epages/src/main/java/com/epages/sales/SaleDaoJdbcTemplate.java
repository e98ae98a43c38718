/*
 * Reads per-currency sales totals for one product from a shop database through a Spring
 * JdbcTemplate. setStorename must run first because it creates the template for the named data
 * source. getSalesForProduct then binds shop id, date bounds and product GUID into one grouped
 * query and maps each row to a ProductSale. The template is a mutable field, so an instance serves
 * one store at a time.
 */
package com.epages.sales;

import com.epages.commons.guid.GUID;
import com.epages.dao.springdata.jdbctemplate.JdbcTemplateFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Currency;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameterValue;

public class SaleDaoJdbcTemplate implements SalesDao {

    private final JdbcTemplateFactory jdbcTemplateFactory;

    private JdbcTemplate jdbcTemplate;

    @Inject
    public SaleDaoJdbcTemplate(JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public void setStorename(String dsName) {
        jdbcTemplate = jdbcTemplateFactory.create(dsName);
    }

    /**
     * One row per currency, cancelled orders excluded, both date bounds inclusive. With taxmodel
     * 0, gross is price*(1+rate) and net is the price; with taxmodel 1, gross is the price and net
     * is price/(1+rate), e.g. price 119 at rate 0.19 gives net 100.
     */
    private static final String SQL_PRODUCT_SALE =
                      " SELECT lic.currencyid as currency,"
                    + " SUM(li.lineitemprice * ( 1 + (li.taxrate * (1 - lic.taxmodel))) ) as totalGrossRevenue,"
                    + " SUM(li.lineitemprice / ( 1 + (li.taxrate * lic.taxmodel)) ) as totalNetRevenue,"
                    + " SUM(li.quantity) as unitsSold,"
                    + " COUNT(co.orderid) as totalOrders"
                    + " FROM customerorder co"
                    + " JOIN object o ON o.objectid = co.orderid"
                    + " JOIN object po ON po.objectid = o.parentid AND po.alias = 'Orders'"
                    + " JOIN lineitemcontainer lic ON lic.lineitemcontainerid = co.lineitemcontainerid"
                    + " JOIN lineitem li ON li.lineitemcontainerid = lic.lineitemcontainerid"
                    + " JOIN lineitemproduct lip ON lip.lineitemproductid = li.lineitemid"
                    + " JOIN object prodobj ON prodobj.objectid = lip.productid"
                    + " WHERE co.shopid = ?"
                    + " AND co.cancelledon is NULL"
                    + " AND o.creationdate >= ?"
                    + " AND o.creationdate <= ?"
                    + " AND prodobj.guid = ?"
                    + " GROUP BY lic.currencyid";

    private static final RowMapper<ProductSale> PRODUCT_SALE_ROW_MAPPER = new RowMapper<ProductSale>() {
        @Override
        public ProductSale mapRow(ResultSet rs, int rowNum) throws SQLException {
            ProductSale sale = new ProductSale();
            // Currency.getInstance throws IllegalArgumentException for an unknown currency code,
            // and getDouble yields 0 for SQL NULL.
            sale.setCurrency(Currency.getInstance(rs.getString("currency")));
            sale.setTotalGrossRevenue(rs.getDouble("totalGrossRevenue"));
            sale.setTotalNetRevenue(rs.getDouble("totalNetRevenue"));
            sale.setUnitsSold(rs.getDouble("unitsSold"));
            sale.setTotalOrders(rs.getInt("totalOrders"));
            return sale;
        }
    };

    @Override
    public ProductSalesSummary getSalesForProduct(int shopId, DateTime createdAfter, DateTime createdBefore, GUID productId) {
        // The dates carry an explicit TIMESTAMP type for the driver, and the GUID is matched by
        // its string form; a null date or GUID throws NullPointerException here.
        Object[] args = new Object[] {
                shopId,
                new SqlParameterValue(Types.TIMESTAMP, createdAfter.toDate()),
                new SqlParameterValue(Types.TIMESTAMP, createdBefore.toDate()),
                productId.toString()
        };
        // jdbcTemplate is still null unless setStorename was called before.
        List<ProductSale> productSales = this.jdbcTemplate
                .query(SQL_PRODUCT_SALE, args, PRODUCT_SALE_ROW_MAPPER);
        return new ProductSalesSummary(productSales);
    }

}
