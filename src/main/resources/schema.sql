-- Tables of the s1034 declaration in write mode, keyed by the declaration's id.
-- The auditor columns (den_audi, nr_audi, cif_audi) stay empty for v1 and v2.
create table bilant1034 (
  id_dec bigint primary key,
  luna integer,
  an integer,
  cui varchar,
  den varchar,
  adresa varchar,
  telefon varchar,
  regcom varchar,
  caen varchar,
  bifamc integer,
  bifadd integer,
  tipbil varchar,
  codtt integer,
  codjj integer,
  codpp integer,
  nume_admin varchar,
  nume_intocmit varchar,
  calit_intocmit integer,
  nri_intocmit varchar,
  den_audi varchar,
  nr_audi varchar,
  cif_audi bigint,
  totalplata_a bigint
);

create table f10 (
  id_dec bigint primary key,
  f10_3702 bigint,
  f10_1302 bigint,
  f10_1802 bigint,
  f20_6301 bigint,
  f20_6401 bigint,
  total_datorii bigint,
  profit_pierdere bigint
);

-- The register of received declarations: whether a PDF came with each ('D' or 'N'); v4 reads it
-- before it archives the declaration's PDF and ZIP.
create table registru_declaratii (
  id_dec bigint primary key,
  exista_pdf char(1)
);
