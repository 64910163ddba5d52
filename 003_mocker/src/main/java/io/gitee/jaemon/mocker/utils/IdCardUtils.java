/*
 * Maps between administrative division names and six-digit division codes using
 * IdCardRecognition.map. The map's keys are index paths such as "0", "0_3" and "0_3_1", naming the
 * province, city and region lists, and each entry is "name|code". random walks down the levels
 * picking random indexes, code walks down matching names, and canton walks down matching code
 * prefixes. Each step appends "_" plus the chosen index to the key before the next level is looked
 * up.
 */
package io.gitee.jaemon.mocker.utils;

import java.util.ArrayList;
import java.util.List;

public final class IdCardUtils {

    private IdCardUtils() {
    }

    /**
     * The descent stops at any level that has no list, so the returned code belongs to the deepest
     * entry picked; a province with no cities yields the province code.
     */
    public static DomicilePlace random() {
        StringBuilder key = new StringBuilder();
        key.append("0");
        Canton canton = new Canton();
        String code = null;
        //province
        String[] provinces = IdCardRecognition.map.get(key.toString());
        int pIdx = RandomUtils.random.nextInt(provinces.length);
        String[] provinceArr = provinces[pIdx].split("\\|");
        canton.setProvince(provinceArr[0]);
        code = provinceArr[1];
        key.append("_").append(pIdx);
        //city
        String[] citys = IdCardRecognition.map.get(key.toString());
        // If the city list is missing, the key stays unchanged, so the region lookup below also
        // finds nothing and the province code stands.
        if (citys != null) {
            int cIdx = RandomUtils.random.nextInt(citys.length);
            String[] cityArr = citys[cIdx].split("\\|");
            canton.setCity(cityArr[0]);
            code = cityArr[1];
            key.append("_").append(cIdx);
        }
        //region
        String[] regions = IdCardRecognition.map.get(key.toString());
        if (regions != null) {
            int rIdx = RandomUtils.random.nextInt(regions.length);
            String[] regionArr = regions[rIdx].split("\\|");
            canton.setRegion(regionArr[0]);
            code = regionArr[1];
        }
        return DomicilePlace.domicilePlace(code, canton);
    }

    /**
     * Returns the code of the deepest level whose name matches, or null when no province name
     * matches; a city or region miss keeps the code of the level above.
     */
    public static String code(Canton canton) {
        //default value.
        String code = null;
        StringBuilder key = new StringBuilder();
        key.append("0");
        //province
        String[] provinces = IdCardRecognition.map.getOrDefault(key.toString(), new String[0]);
        int pIdx = -1, cIdx = -1;
        for (int i = 0; i < provinces.length; i++) {
            String[] provinceArr = provinces[i].split("\\|");
            // The stored name is compared against the canton's getter, so a null province never
            // matches.
            if (provinceArr[0].equals(canton.getProvince())) {
                pIdx = i;
                code = provinceArr[1];
                break;
            }
        }
        //city
        if (pIdx != -1) {
            key.append("_").append(pIdx);
            String[] citys = IdCardRecognition.map.getOrDefault(key.toString(), new String[0]);
            for (int i = 0; i < citys.length; i++) {
                String[] cityArr = citys[i].split("\\|");
                if (cityArr[0].equals(canton.getCity())) {
                    cIdx = i;
                    code = cityArr[1];
                    break;
                }
            }
        }
        //region
        if (cIdx != -1) {
            key.append("_").append(cIdx);
            String[] regions = IdCardRecognition.map.getOrDefault(key.toString(), new String[0]);
            for (int i = 0; i < regions.length; i++) {
                String[] regionArr = regions[i].split("\\|");
                if (regionArr[0].equals(canton.getRegion())) {
                    code = regionArr[1];
                    break;
                }
            }
        }
        return code;
    }

    /**
     * Returns an empty Canton for null, empty or non-six-character input; otherwise only the
     * levels whose codes are found get filled.
     */
    public static Canton canton(String code) {
        //default value.
        Canton canton = new Canton();
        if (StringUtils.isEmpty(code) || code.length() != 6) {
            LoggerHelper.log("Illegal canton code %s.", code);
            return canton;
        }
        //find by root
        StringBuilder key = new StringBuilder();
        key.append("0");
        //province
        String[] provinces = IdCardRecognition.map.get(key.toString());
        List<String> codes = codes(code);
        for (int i = 0; i < provinces.length; i++) {
            String[] provinceArr = provinces[i].split("\\|");
            if (codes.get(0).equals(provinceArr[1])) {
                canton.setProvince(provinceArr[0]);
                key.append("_").append(i);
                break;
            }
        }
        //city
        String[] citys = IdCardRecognition.map.get(key.toString());
        if (citys != null) {
            for (int i = 0; i < citys.length; i++) {
                String[] cityArr = citys[i].split("\\|");
                if (codes.get(1).equals(cityArr[1])) {
                    canton.setCity(cityArr[0]);
                    key.append("_").append(i);
                    break;
                }
            }
        }
        //region
        String[] regions = IdCardRecognition.map.get(key.toString());
        if (regions != null) {
            for (int i = 0; i < regions.length; i++) {
                String[] regionArr = regions[i].split("\\|");
                if (codes.get(2).equals(regionArr[1])) {
                    canton.setRegion(regionArr[0]);
                    break;
                }
            }
        }

        return canton;
    }

    /**
     * Derives the three level codes from one code, e.g. "110105" gives "110000", "110100" and
     * "110105", compared in turn against the province, city and region entries.
     */
    private static List<String> codes(String code) {
        List<String> codes = new ArrayList<>();
        codes.add(code.substring(0, 2) + "0000");
        codes.add(code.substring(0, 4) + "00");
        codes.add(code);
        return codes;
    }
}
