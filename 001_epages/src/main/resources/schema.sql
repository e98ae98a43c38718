-- A store database: the tables and columns that SaleDaoJdbcTemplate reads.
CREATE TABLE IF NOT EXISTS object (
  objectid BIGINT PRIMARY KEY,
  parentid BIGINT,
  alias VARCHAR(255),
  guid VARCHAR(64),
  creationdate TIMESTAMP
);
CREATE TABLE IF NOT EXISTS lineitemcontainer (
  lineitemcontainerid BIGINT PRIMARY KEY,
  currencyid VARCHAR(3),
  taxmodel INTEGER
);
CREATE TABLE IF NOT EXISTS customerorder (
  orderid BIGINT PRIMARY KEY,
  shopid INTEGER,
  lineitemcontainerid BIGINT,
  cancelledon TIMESTAMP
);
CREATE TABLE IF NOT EXISTS lineitem (
  lineitemid BIGINT PRIMARY KEY,
  lineitemcontainerid BIGINT,
  lineitemprice NUMERIC(18, 4),
  taxrate NUMERIC(8, 4),
  quantity NUMERIC(18, 4)
);
CREATE TABLE IF NOT EXISTS lineitemproduct (
  lineitemproductid BIGINT PRIMARY KEY,
  productid BIGINT
);
