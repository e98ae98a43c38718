package com.epages.dao.springdata.jdbctemplate;

import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Makes a JdbcTemplate on a store's database. The JDBC URL comes from the settings, with the
 * store name filled in for {storename}.
 */
public class JdbcTemplateFactory {

    private final String url;
    private final String user;
    private final String password;

    @Inject
    public JdbcTemplateFactory(@Named("jdbc.url") String url, @Named("jdbc.user") String user,
            @Named("jdbc.password") String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public JdbcTemplate create(String dsName) {
        return new JdbcTemplate(new DriverManagerDataSource(url.replace("{storename}", dsName), user, password));
    }
}
