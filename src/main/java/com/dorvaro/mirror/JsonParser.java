package com.dorvaro.mirror;

import com.dorvaro.mirror.prestador.JsonInvalido;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Strict JSON reader for signed policies: objects become LinkedHashMap (a repeated key is invalid),
 * arrays ArrayList, numbers Long or Double, plus String, Boolean and null. Any deviation throws
 * JsonInvalido. index is the position after the last character read.
 */
public final class JsonParser {
    public static final int MAX_DEPTH = 64;
    public final String text;
    public final int mode;
    public int index;

    public JsonParser(String text, int mode) {
        this.text = text;
        this.mode = mode;
    }

    /** Reads one value from the start (the resumable form: the state's arguments are not needed). */
    public Object parse(Object a, Object b, Object c, m7.c_2 state) {
        return parseValue(0);
    }

    public void skipWhitespace() {
        while (index < text.length()) {
            char ch = text.charAt(index);
            if (ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r') return;
            index++;
        }
    }

    private char next() {
        if (index >= text.length()) throw new JsonInvalido();
        return text.charAt(index++);
    }

    private void expect(String word) {
        if (!text.startsWith(word, index)) throw new JsonInvalido();
        index += word.length();
    }

    public Serializable parseValue(int depth) {
        if (depth > MAX_DEPTH || index >= text.length()) throw new JsonInvalido();
        char ch = text.charAt(index);
        switch (ch) {
            case '{': {
                index++;
                LinkedHashMap<String, Serializable> map = new LinkedHashMap<>();
                skipWhitespace();
                if (index < text.length() && text.charAt(index) == '}') {
                    index++;
                    return map;
                }
                while (true) {
                    skipWhitespace();
                    if (index >= text.length() || text.charAt(index) != '"') throw new JsonInvalido();
                    String key = parseString();
                    skipWhitespace();
                    if (next() != ':') throw new JsonInvalido();
                    skipWhitespace();
                    if (map.containsKey(key)) throw new JsonInvalido();
                    map.put(key, parseValue(depth + 1));
                    skipWhitespace();
                    char sep = next();
                    if (sep == '}') return map;
                    if (sep != ',') throw new JsonInvalido();
                }
            }
            case '[': {
                index++;
                ArrayList<Serializable> list = new ArrayList<>();
                skipWhitespace();
                if (index < text.length() && text.charAt(index) == ']') {
                    index++;
                    return list;
                }
                while (true) {
                    skipWhitespace();
                    list.add(parseValue(depth + 1));
                    skipWhitespace();
                    char sep = next();
                    if (sep == ']') return list;
                    if (sep != ',') throw new JsonInvalido();
                }
            }
            case '"':
                return parseString();
            case 't':
                expect("true");
                return Boolean.TRUE;
            case 'f':
                expect("false");
                return Boolean.FALSE;
            case 'n':
                expect("null");
                return null;
            default:
                return parseNumber();
        }
    }

    private String parseString() {
        index++;
        StringBuilder sb = new StringBuilder();
        while (true) {
            char ch = next();
            if (ch == '"') return sb.toString();
            if (ch < 0x20) throw new JsonInvalido();
            if (ch != '\\') {
                sb.append(ch);
                continue;
            }
            char esc = next();
            switch (esc) {
                case '"': case '\\': case '/': sb.append(esc); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u': {
                    if (index + 4 > text.length()) throw new JsonInvalido();
                    try {
                        sb.append((char) Integer.parseInt(text.substring(index, index + 4), 16));
                    } catch (NumberFormatException e) {
                        throw new JsonInvalido();
                    }
                    index += 4;
                    break;
                }
                default: throw new JsonInvalido();
            }
        }
    }

    private Serializable parseNumber() {
        int start = index;
        if (index < text.length() && text.charAt(index) == '-') index++;
        int digits = index;
        while (index < text.length() && Character.isDigit(text.charAt(index))) index++;
        // One digit at least, and no leading zero before more digits.
        if (index == digits || (text.charAt(digits) == '0' && index - digits > 1)) throw new JsonInvalido();
        boolean integral = true;
        if (index < text.length() && text.charAt(index) == '.') {
            integral = false;
            index++;
            int frac = index;
            while (index < text.length() && Character.isDigit(text.charAt(index))) index++;
            if (index == frac) throw new JsonInvalido();
        }
        if (index < text.length() && (text.charAt(index) == 'e' || text.charAt(index) == 'E')) {
            integral = false;
            index++;
            if (index < text.length() && (text.charAt(index) == '+' || text.charAt(index) == '-')) index++;
            int exp = index;
            while (index < text.length() && Character.isDigit(text.charAt(index))) index++;
            if (index == exp) throw new JsonInvalido();
        }
        String number = text.substring(start, index);
        if (integral) {
            try {
                return Long.parseLong(number);
            } catch (NumberFormatException e) {
                // beyond long: read as a double
            }
        }
        return Double.parseDouble(number);
    }
}
