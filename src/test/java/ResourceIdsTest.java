import static org.junit.Assert.assertTrue;

import app.resources.DimensionIds;
import app.resources.DrawableIds;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

/** Job 10: the id tables' values rise with the names and never repeat. */
public class ResourceIdsTest {

    @Test
    public void idsRiseWithTheNamesAndNeverRepeat() throws Exception {
        for (Class<?> table : new Class<?>[] {DimensionIds.class, DrawableIds.class}) {
            Field[] fields = table.getFields();
            Arrays.sort(fields, Comparator.comparing(Field::getName));
            for (int i = 1; i < fields.length; i++) {
                assertTrue(fields[i].getName(), fields[i].getInt(null) > fields[i - 1].getInt(null));
            }
            assertTrue(fields.length > 100);
        }
    }
}
