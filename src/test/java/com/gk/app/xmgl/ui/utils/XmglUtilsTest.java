/*
 * Checks the task type lookup in both directions: the eight names map to codes 1 to 8 in list
 * order. A null or unmatched name falls back to code 1, and a code outside 1 to 8 gives an empty
 * name.
 */
package com.gk.app.xmgl.ui.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class XmglUtilsTest {

    @Test
    public void everyTaskTypeNameMapsToItsCodeAndBack() {
        List<String> names = XmglUtilsKt.getTaskType();
        assertEquals(8, names.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(i + 1, XmglUtilsKt.getTaskTypeByName(names.get(i)));
            assertEquals(names.get(i), XmglUtilsKt.getTaskTypeName(i + 1));
        }
    }

    @Test
    public void unknownNamesMeanAllTasksAndUnknownCodesNoName() {
        assertEquals(1, XmglUtilsKt.getTaskTypeByName(null));
        assertEquals(1, XmglUtilsKt.getTaskTypeByName("别的"));
        assertEquals("", XmglUtilsKt.getTaskTypeName(0));
        assertEquals("", XmglUtilsKt.getTaskTypeName(9));
    }
}
