/*
 * Carries a room across the bridge. Gson writes the fields name and location as the JSON keys, so
 * renaming a field changes the JSON that JS reads.
 */
package com.welvavo.app.view;

import java.util.List;

/**
 * One room as JS sends and reads it: its name and four [x, y] points, numbers as strings, on a
 * 10-unit grid with y up.
 */
public class RnRoom {
    private String name;
    private List<List<String>> location;

    public RnRoom(String name, List<List<String>> location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public List<List<String>> getLocation() {
        return location;
    }
}
