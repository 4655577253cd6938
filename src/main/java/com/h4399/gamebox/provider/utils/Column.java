package com.h4399.gamebox.provider.utils;

/**
 * A column of a SQLiteTable: its name, an optional constraint and its SQLite type.
 */
public class Column {

    public enum Constraint {
        PRIMARY_KEY("PRIMARY KEY");

        private final String sql;

        Constraint(String sql) {
            this.sql = sql;
        }

        @Override
        public String toString() {
            return sql;
        }
    }

    public enum DataType {
        INTEGER, TEXT
    }

    private final String name;
    private final Constraint constraint;
    private final DataType dataType;

    public Column(String name, Constraint constraint, DataType dataType) {
        this.name = name;
        this.constraint = constraint;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public Constraint getConstraint() {
        return constraint;
    }

    public DataType getDataType() {
        return dataType;
    }
}
