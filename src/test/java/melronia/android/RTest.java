/*
 * Checks that the library package's R table mirrors the app's R table, and that the app's ids are
 * well formed. The ids helper flattens a table into sorted "type.name" keys with their values. The
 * first test compares the two tables by nested class names, then by each key and value. The second
 * walks the app's ids once, tracking which key owns each value and which top 16 bits each nested
 * class uses.
 */
package melronia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;

public class RTest {

    /** Every id of a table, keyed "type.name", read as a caller reads it. */
    private static Map<String, Integer> ids(Class<?> table) throws IllegalAccessException {
        Map<String, Integer> ids = new TreeMap<String, Integer>();
        for (Class<?> type : table.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) works only on a static field that reads as an int; any other field
                // makes the call throw and fails the test.
                ids.put(type.getSimpleName() + "." + field.getName(), field.getInt(null));
            }
        }
        return ids;
    }

    private static Set<String> nestedClassNames(Class<?> table) {
        Set<String> names = new TreeSet<String>();
        for (Class<?> type : table.getDeclaredClasses()) {
            names.add(type.getSimpleName());
        }
        return names;
    }

    @Test
    public void libraryTableHoldsTheSameIdsAsTheAppTable() throws Exception {
        // Compared on its own because a nested class without fields adds no key to ids.
        assertEquals(nestedClassNames(R.class), nestedClassNames(com.nineoldandroids.R.class));
        Map<String, Integer> app = ids(R.class);
        Map<String, Integer> library = ids(com.nineoldandroids.R.class);
        for (Map.Entry<String, Integer> id : app.entrySet()) {
            assertEquals(id.getKey(), id.getValue(), library.get(id.getKey()));
        }
        // Every app key has already matched, so what remains is fields only the library declares.
        library.keySet().removeAll(app.keySet());
        assertEquals("fields only the library table holds", Collections.emptySet(), library.keySet());
    }

    @Test
    public void idsAreDistinctAndShareTheirTypeWithinANestedClass() throws Exception {
        Map<Integer, String> owners = new HashMap<Integer, String>();
        Map<String, Integer> typeOfClass = new HashMap<String, Integer>();
        for (Map.Entry<String, Integer> id : ids(R.class).entrySet()) {
            // put returns the key that held this value before, so null means the id is new.
            assertNull(id.getKey() + " repeats an id", owners.put(id.getValue(), id.getKey()));
            String nestedClass = id.getKey().substring(0, id.getKey().indexOf('.'));
            // The unsigned shift keeps the top 16 bits: 0x7f0a0001 gives 0x7f0a.
            Integer type = id.getValue() >>> 16;
            // The first id seen fixes the type for its nested class, and every later id must match
            // it.
            typeOfClass.putIfAbsent(nestedClass, type);
            assertEquals(id.getKey() + " has another type", typeOfClass.get(nestedClass), type);
        }
    }
}
