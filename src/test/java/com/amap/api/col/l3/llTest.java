/*
 * Checks with Robolectric that a JSON array of sk/dk objects parses into a list and that a built
 * list serialises back to that form.
 */
package com.amap.api.col.l3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class llTest {

    @Test
    public void parseFillsMissingFieldsAndKeepsPairsBeforeAFailure() {
        // The array's third element, 5, is not an object; the asserts expect the two pairs before
        // it kept, the second with an empty dk.
        ll list = ll.a("[{\"sk\":\"a\",\"dk\":\"b\"},{\"sk\":\"c\"},5]");
        assertEquals(2, list.a().size());
        assertEquals("", list.a().get(1).b());
        assertEquals(0, ll.a("").a().size());
        assertEquals(0, ll.a("not json").a().size());
    }

    @Test
    public void addRejectsEmptyValuesAndSerialisesBack() {
        ll list = new ll();
        assertEquals("", list.b());
        // The expected size of 1 means this empty value is not added.
        list.a("k", "");
        list.a("k", "v");
        assertEquals(1, list.a().size());
        String json = list.b();
        assertEquals("v", ll.a(json).a().get(0).b());
        assertEquals("[{\"sk\":\"k\",\"dk\":\"v\"}]", json);
    }
}
