CREATE TABLE IF NOT EXISTS file_storage(name VARCHAR, data VARBINARY);
CREATE TABLE IF NOT EXISTS configuration(name VARCHAR PRIMARY KEY, int_value INT);
CREATE TABLE IF NOT EXISTS traffic(unit_id BIGINT, sent_to_device INT, received_from_device INT);
