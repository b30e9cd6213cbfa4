// Part of the server replacement: a stand-in for the app's backend, which can't be had.
// The cars bound to users, and the brand / series / model catalogue read from data/cars.tsv.
package com.quaveza.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarStore {

    /** A car bound to a user. */
    public static class Car {
        public String id;
        public String userId;
        public String vin = "";
        public String owner = "";
        public String plateNumber = "";
        public String plateNumberPrefix = "";
        public String engineNumber = "";
        public String brand = "";
        public String department = "";
        public String model = "";
    }

    /** One catalogue row: level "brand", "department" or "model"; parentId names the level above. */
    public static class Kind {
        public String level;
        public String id;
        public String parentId;
        public String name;
        /** A name under /files/. */
        public String logo;
    }

    /** Cars by id. */
    public final Map<String, Car> cars = new LinkedHashMap<>();
    /** The catalogue in file order (brands first in "hot" order). */
    public final List<Kind> catalog = new ArrayList<>();
    private int nextId = 1;

    public CarStore() {
        for (String[] row : Store.readTsv("cars.tsv")) {
            if (row.length < 5) continue;
            Kind k = new Kind();
            k.level = row[0];
            k.id = row[1];
            k.parentId = row[2];
            k.name = row[3];
            k.logo = row[4];
            catalog.add(k);
        }
    }

    /** Gives the car a new id and keeps it. */
    public synchronized Car add(Car c) {
        c.id = String.valueOf(nextId++);
        cars.put(c.id, c);
        return c;
    }

    /** The cars of a user, in the order they were bound. */
    public synchronized List<Car> of(String userId) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) {
            if (c.userId.equals(userId)) list.add(c);
        }
        return list;
    }

    public synchronized List<Kind> children(String level, String parentId) {
        List<Kind> list = new ArrayList<>();
        for (Kind k : catalog) {
            if (k.level.equals(level) && (parentId == null || k.parentId.equals(parentId))) list.add(k);
        }
        return list;
    }

    /** The brand with this name, or null. */
    public synchronized Kind brand(String name) {
        for (Kind k : catalog) {
            if (k.level.equals("brand") && k.name.equals(name)) return k;
        }
        return null;
    }
}
