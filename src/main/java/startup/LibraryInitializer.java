/*
 * Holds the table and column names of the KVP scale as static Column objects and builds the CREATE
 * TABLE statement from them. The fields stay null until initialize() runs, so it has to be called
 * before createTableSql() or any code reading the columns.
 */
package startup;

/**
 * Names of the KVP scale table and its columns, which InterestDatabase builds its SQL from.
 */
public class LibraryInitializer {

    public static Column tableName, frequencyColumn, startDateColumn, endDateColumn, createdAtColumn,
            rateColumn, compoundColumn, valueColumn, doubledColumn;

    public static void initialize() {
        tableName = new Column("records");
        frequencyColumn = new Column("frequency");
        startDateColumn = new Column("start_date");
        endDateColumn = new Column("end_date");
        createdAtColumn = new Column("created_at");
        rateColumn = new Column("rate");
        compoundColumn = new Column("compound");
        valueColumn = new Column("value");
        // getDoubledRecord names this column itself.
        doubledColumn = new Column("is_doubled");
    }

    public static String createTableSql() {
        // Adds an auto-increment id key ahead of the named columns; the doubled flag is stored as
        // an INT because SQLite has no boolean type.
        return "CREATE TABLE " + tableName.name() + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                frequencyColumn.name() + " INT," +
                startDateColumn.name() + " DATE," +
                endDateColumn.name() + " DATE," +
                createdAtColumn.name() + " DATETIME," +
                rateColumn.name() + " FLOAT," +
                compoundColumn.name() + " FLOAT," +
                valueColumn.name() + " FLOAT," +
                doubledColumn.name() + " INT" +
                ")";
    }

    public static class Column {
        private final String name;

        /**
         * Package-private, so only code in startup creates names.
         */
        Column(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }
}
