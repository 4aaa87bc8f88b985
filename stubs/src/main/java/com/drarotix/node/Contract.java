// Stand-in node (com.drarotix.node): decoder of the contract payload a transaction carries in
// "data", as unnamed/TransactionHelper.serialize writes it. The payload is a list of records
// size(4 hex) + type code(4 hex) + value, where size = length of the value + 8 characters:
//   <procedure record: create_token 0200 | delegate 0300 | undelegate 0400 | create_pos 1000 |
//                      pos_reward 1100 | transfer 1200 | mint 1300 | burn 1400>
//     <parameters record 0f00>
//       pairs of records, in either order: key 0d00 (the name) and one value record,
//       string 0700 | int 0800 | bigint 0900 (the value as plain text).
// Data that does not decode this way is not a contract (a plain transfer's memo).
package com.drarotix.node;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Contract {
    static final Map<String, String> PROCEDURES = Map.of(
            "0200", "create_token", "0300", "delegate", "0400", "undelegate", "1000", "create_pos",
            "1100", "pos_reward", "1200", "transfer", "1300", "mint", "1400", "burn");

    public final String type;
    public final Map<String, String> params;

    private Contract(String type, Map<String, String> params) {
        this.type = type;
        this.params = params;
    }

    /** The contract in data, or null if data is not a contract payload. */
    public static Contract parse(String data) {
        try {
            String[] top = record(data, 0);
            if (top == null || Integer.parseInt(top[2]) != data.length() || !PROCEDURES.containsKey(top[0])) {
                return null;
            }
            String body = top[1];
            String[] params = record(body, 0);
            if (params == null || !params[0].equals("0f00") || Integer.parseInt(params[2]) != body.length()) {
                return null;
            }
            Map<String, String> values = new LinkedHashMap<>();
            String list = params[1];
            int at = 0;
            while (at < list.length()) {
                String[] a = record(list, at);
                String[] b = a == null ? null : record(list, Integer.parseInt(a[2]));
                if (b == null) {
                    return null;
                }
                at = Integer.parseInt(b[2]);
                String[] key = a[0].equals("0d00") ? a : b;
                String[] value = key == a ? b : a;
                if (!key[0].equals("0d00") || !(value[0].equals("0700") || value[0].equals("0800") || value[0].equals("0900"))) {
                    return null;
                }
                values.put(key[1], value[1]);
            }
            return new Contract(PROCEDURES.get(top[0]), values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {code, value, end offset} of the record at offset, or null. */
    private static String[] record(String s, int offset) {
        if (offset + 8 > s.length()) {
            return null;
        }
        int size = Integer.parseInt(s.substring(offset, offset + 4), 16);
        String code = s.substring(offset + 4, offset + 8).toLowerCase(java.util.Locale.ROOT);
        if (size < 8 || offset + size > s.length()) {
            return null;
        }
        return new String[] {code, s.substring(offset + 8, offset + size), Integer.toString(offset + size)};
    }
}
