package com.dorsatra.dzpy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A delivery address saved through Parse on the local server and read back with the model's own
 * query; Parse is the one PinApplication set up, on the server the tests' switch names.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseAddressTest {

    @After
    public void tearDown() {
        ParseReset.reset();
    }

    @Test
    public void addressIsSavedAndFoundByItsQuery() throws Exception {
        ParseAddress address = ParseAddress.createItem();
        address.setName("Li Lei");
        address.setZone("Beijing Haidian");
        address.setMobile("13800000000");
        address.setAddress("1 Zhongguancun Street");
        address.setDefault(true);
        address.save();

        List<ParseAddress> found = ParseAddress.getQuery().whereEqualTo("objectId", address.getObjectId()).find();
        assertEquals(1, found.size());
        ParseAddress read = found.get(0);
        assertEquals("Beijing Haidian", read.getZone());
        assertEquals("13800000000", read.getTel());
        assertEquals("1 Zhongguancun Street", read.getAddress());
        assertTrue(read.isDefault());
    }
}
