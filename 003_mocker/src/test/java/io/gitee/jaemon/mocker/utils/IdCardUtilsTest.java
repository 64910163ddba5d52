/*
 * Tests of IdCardUtils: random places round-trip between code and names, a code lookup falls back
 * to the deepest level that matches, and a malformed code yields empty names.
 */
package io.gitee.jaemon.mocker.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class IdCardUtilsTest {

    /**
     * Builds a Canton from names directly, without any lookup.
     */
    private static Canton canton(String province, String city, String region) {
        Canton canton = new Canton();
        canton.setProvince(province);
        canton.setCity(city);
        canton.setRegion(region);
        return canton;
    }

    @Test
    void randomPlaceAgreesWithCantonAndCode() {
        // 50 draws make the round-trip check cover many random places.
        for (int i = 0; i < 50; i++) {
            DomicilePlace place = IdCardUtils.random();
            Canton canton = IdCardUtils.canton(place.getCode());
            assertEquals(place.getCanton().getProvince(), canton.getProvince());
            assertEquals(place.getCanton().getCity(), canton.getCity());
            assertEquals(place.getCanton().getRegion(), canton.getRegion());
            assertEquals(place.getCode(), IdCardUtils.code(place.getCanton()));
        }
    }

    @Test
    void codeStopsAtTheDeepestMatchingLevel() {
        // A full match gives the region code; an unknown region gives the city code ending in 00;
        // an unknown city gives the province code ending in 0000; an unknown province gives null
        // even when the city and region exist.
        assertEquals("440305", IdCardUtils.code(canton("广东省", "深圳市", "南山区")));
        assertEquals("440300", IdCardUtils.code(canton("广东省", "深圳市", "无此区")));
        assertEquals("440000", IdCardUtils.code(canton("广东省", "无此市", "南山区")));
        assertNull(IdCardUtils.code(canton("无此省", "深圳市", "南山区")));
    }

    @Test
    void cantonFillsNamesOrStaysEmpty() {
        Canton canton = IdCardUtils.canton("330106");
        assertEquals("浙江省", canton.getProvince());
        assertEquals("杭州市", canton.getCity());
        assertEquals("西湖区", canton.getRegion());

        // A four-digit code leaves all three names null instead of throwing.
        Canton illegal = IdCardUtils.canton("3301");
        assertNull(illegal.getProvince());
        assertNull(illegal.getCity());
        assertNull(illegal.getRegion());
    }
}
