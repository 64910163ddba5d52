/*
 * Static lookup table of a few administrative divisions, filled once when the class loads. For
 * example, the districts of 深圳市 sit under key "0_2_1": 广东省 is index 2 in "0", and 深圳市 is index 1
 * in "0_2". A key with an index beyond these arrays returns null from get.
 */
package io.gitee.jaemon.mocker.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 行政区划数据(部分): "0"为省份, "0_i"为第i个省份的城市, "0_i_j"为其第j个城市的区县, 每项为"名称|代码".
 */
public class IdCardRecognition {

    private IdCardRecognition() {
    }

    public static final Map<String, String[]> map = new HashMap<>();

    static {
        map.put("0", new String[]{"北京市|110000", "上海市|310000", "广东省|440000", "浙江省|330000"});
        map.put("0_0", new String[]{"市辖区|110100"});
        map.put("0_0_0", new String[]{"东城区|110101", "西城区|110102", "朝阳区|110105", "海淀区|110108"});
        map.put("0_1", new String[]{"市辖区|310100"});
        map.put("0_1_0", new String[]{"黄浦区|310101", "徐汇区|310104", "浦东新区|310115"});
        map.put("0_2", new String[]{"广州市|440100", "深圳市|440300"});
        map.put("0_2_0", new String[]{"荔湾区|440103", "越秀区|440104", "天河区|440106"});
        map.put("0_2_1", new String[]{"罗湖区|440303", "福田区|440304", "南山区|440305"});
        map.put("0_3", new String[]{"杭州市|330100", "宁波市|330200"});
        map.put("0_3_0", new String[]{"上城区|330102", "拱墅区|330105", "西湖区|330106"});
        // In this data every city code shares its province code's first two digits, and every
        // district code shares its city code's first four.
        map.put("0_3_1", new String[]{"海曙区|330203", "江北区|330205"});
    }
}
