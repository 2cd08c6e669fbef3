-- Stand-in for the recruitment app's offer table, on the tsc route.
CREATE TABLE IF NOT EXISTS T_TSO_OFFER (
    FID BIGINT NOT NULL PRIMARY KEY,
    FNUMBER VARCHAR(50)
);
