/*
 * Checks that getPeotryListByCategoryUrl builds a peotrylistbyauthor URL for ids above 100000 and
 * a peotrylist category URL otherwise.
 */
package com.lannotor.zjpeotry.utils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

public class UriHelperTest {

    private static String listUrl(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return UriHelper.getInstance().getPeotryListByCategoryUrl(params, 1);
    }

    @Test
    public void idsOver100000AreAuthorsOthersCategories() {
        // No cnt is given, so the category URL carries cnt=null. The id 100000 itself still counts
        // as a category.
        assertTrue(listUrl("100000").endsWith("peotrylist?categoryid=100000&page=1&cnt=null"));
        assertTrue(listUrl("100001").endsWith("peotrylistbyauthor?id=100001&page=1"));
    }
}
