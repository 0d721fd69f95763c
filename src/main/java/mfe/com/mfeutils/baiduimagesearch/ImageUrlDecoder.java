package mfe.com.mfeutils.baiduimagesearch;

import java.util.HashMap;
import java.util.Map;

public class ImageUrlDecoder {

    /*
    在对URL字符串做具体翻译之前，需要先将原始URL字符串里的一些转义字符做处理：

    转换前 转换后
    _z2C$q :
    _z&e3B .
    AzdH3F /

    在完成这些排除动作后，就可以将其中的数字与字母以Map的方式来进行对应了。Map如下：

    转换前 转换后
    w a
    k b
    v c
    1 d
    j e
    u f
    2 g
    i h
    t i
    3 j
    h k
    s l
    4 m
    g n
    5 o
    r p
    q q
    6 r
    f s
    p t
    7 u
    e v
    o w
    8 1
    d 2
    n 3
    9 4
     c 5
    m 6
    0 7
     b 8
    l 9
     a 0


    */


    static public String decodeChars(String str){
        // The map is rebuilt on every call. Characters without an entry pass through unchanged.
        Map<Character, Character> m = new HashMap<Character, Character>();
        m.put('w', 'a');
        m.put('k', 'b');
        m.put('v', 'c');
        m.put('1', 'd');
        m.put('j', 'e');
        m.put('u', 'f');
        m.put('2', 'g');
        m.put('i', 'h');
        m.put('t', 'i');
        m.put('3', 'j');
        m.put('h', 'k');
        m.put('s', 'l');
        m.put('4', 'm');
        m.put('g', 'n');
        m.put('5', 'o');
        m.put('r', 'p');
        m.put('q', 'q');
        m.put('6', 'r');
        m.put('f', 's');
        m.put('p', 't');
        m.put('7', 'u');
        m.put('e', 'v');
        m.put('o', 'w');
        m.put('8', '1');
        m.put('d', '2');
        m.put('n', '3');
        m.put('9', '4');
        m.put('c', '5');
        m.put('m', '6');
        m.put('0', '7');
        m.put('b', '8');
        m.put('l', '9');
        m.put('a', '0');


        // These multi-character tokens must be replaced before the per-character pass; otherwise
        // their letters would be remapped first and no longer match. The replacement output ':',
        // '.' and '/' is not a key in the map, so it survives.
        str =  str.replace("_z2C$q", ":").
                replace("_z&e3B", ".").
                replace("AzdH3F", "/");

        // Each position is looked up once, so a substituted character is never remapped again and
        // the length is kept.
        char[] cs = str.toCharArray();
        int i = 0 ;
        for (char c : cs) {
            if(m.containsKey(c)){
                cs[i] = m.get(c);
            }
            i++;
        }
        str = new String(cs);

        return str;
    }

}
