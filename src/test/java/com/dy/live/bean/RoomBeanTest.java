/*
 * Checks RoomBean's equals and hashCode through a HashSet: two default beans count as one entry,
 * and the bean whose id is "abc" counts as another.
 */
package com.dy.live.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RoomBeanTest {

    @Test
    public void roomsWithoutNumericIdGoIntoASet() {
        RoomBean named = new RoomBean();
        named.setId("abc");
        assertEquals(2, new HashSet<>(Arrays.asList(new RoomBean(), named, new RoomBean())).size());
    }
}
