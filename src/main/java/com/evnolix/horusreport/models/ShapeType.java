/*
 * Maps drawing shape kinds between a numeric index and a type name, in both directions.
 */
package com.evnolix.horusreport.models;

public enum ShapeType {

    SHAPE_FREE_LINE(0, "FreeLine"),
    SHAPE_FREE_SHAPE(1, "FreeShape"),
    SHAPE_RECTANGLE(2, "Rectangle"),
    SHAPE_FILLED_FREE_SHAPE(3, "FilledFreeShape"),
    SHAPE_ARROW(4, "Arrow"),
    SHAPE_TEXT(5, "Text");

    private int index;
    private String type;

    ShapeType(int index, String type) {
        this.index = index;
        this.type = type;
    }

    public int getInt() {
        return this.index;
    }

    public String getString() {
        return this.type;
    }

    /**
     * Case-insensitive lookup by name. For example, "arrow" returns 4, and an unknown or null name
     * returns -1.
     */
    public static int getInt(String st) {
        for (ShapeType type : ShapeType.values()) {
            if (type.getString().equalsIgnoreCase(st)) {
                return type.getInt();
            }
        }
        return -1;
    }

    /**
     * Reverse lookup by index. For example, 2 returns "Rectangle", and any index outside 0 to 5
     * returns null.
     */
    public static String getString(int st) {
        for (ShapeType type : ShapeType.values()) {
            if (type.getInt() == st) {
                return type.getString();
            }
        }

        return null;
    }
}
