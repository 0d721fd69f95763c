/*
 * Gson-mapped classes for one image-search JSON result, plus two helpers that parse a JSON string
 * into them. ImageSearchRlt holds the result header and a list of Data entries. ImageSearchRlt2
 * mirrors it with Data2 entries, whose simid_info is a Simid_info_class2. The two trees differ
 * only in the declared type of card_pres_info: a response whose card_pres_info is not a JSON array
 * fails parseRlt but can still be read through parseRlt2. Both helpers return null instead of
 * throwing when Gson reports a syntax or type mismatch.
 */
package mfe.com.mfeutils.baiduimagesearch;

import com.google.gson.Gson;

import java.util.List;

public class BaiduImageSearchUtils {

    /**
     * Declaring card_pres_info as List<String> binds only when the JSON value is an array or null;
     * any other shape makes the whole parse fail.
     */
    static public class Simid_info_class {
        public List<String> cardSeq;
        public List<String> card_pres_info;
    }

    /**
     * Declaring card_pres_info as Object lets Gson accept any JSON value there, and it builds a
     * generic map, list, string, number or boolean to match.
     */
    static public class Simid_info_class2 {
        public List<String> cardSeq;
        public Object card_pres_info;
    }


    /**
     * Gson binds these fields by name, so renaming one breaks the mapping unless the supplied
     * Gson's naming policy yields the JSON key. Keys absent from the JSON leave the field null or
     * 0.
     */
    static public class Data {
        public String di; //数据索引
        public String token;//用于二级请求头
        /**
         * A non-numeric value for an int field such as this one raises a JsonSyntaxException, and
         * the parse helpers then return null for the whole result.
         */
        public int pageNum;// 所在页数
        public String type; // 资源类型
        public int bdSetImgNum; // 相关图片的图片总数
        public String bdImgnewsDate; // 发布日期YYYY-M-D
        public Simid_info_class simid_info;
        public String fromURLHost; // 	来源网站host
        public int width;
        public int height;
        public String is;
        public String currentIndex;
        public String objURL; //	图片的原始链接 编码后
        public String bdSourceName; //图片的来源
        public String bdSrcType; //图片爬取方式
        public String hoverURL;//图片的原始预览链接 编码后
        public String thumbURL; //图片的缩略图 编码后
        public String filesize; // 	图片的文件大小（单位：bytes）
        public String fromPageTitle; //图片所在网页的标题 编码后
        public String bdFromPageTitlePrefix; // 	图片页面标题链接的前缀
        public String fromPageTitleEnc; //	图片页面标题编码后
        public List<String> xiangshi_info;
        public int hasLarge;
        public List<String> face_info;
        public String largeTnImageUrl;
        public String adPicId;
        public String fromURL; //图片原始网页链接 编码后
        public String middleURL; //		图片的预览图 的地址编码后
    }

    static public class Data2 {
        public String di;
        public String token;
        public int pageNum;
        public String type;
        public int bdSetImgNum;
        public String bdImgnewsDate;
        public Simid_info_class2 simid_info;
        public String fromURLHost;
        public int width;
        public int height;
        public String is;
        public String currentIndex;
        public String objURL;
        public String bdSourceName;
        public String bdSrcType;
        public String hoverURL;
        public String thumbURL;
        public String filesize;
        public String fromPageTitle;
        public String bdFromPageTitlePrefix;
        public String fromPageTitleEnc;
        public List<String> xiangshi_info;
        public int hasLarge;
        public List<String> face_info;
        public String largeTnImageUrl;
        public String adPicId;
        public String fromURL;
        public String middleURL;
    }

    static public class ImageSearchRlt {
        public int listNum;
        public int displayNum;
        public String bdFmtDispNum;
        public String bdSearchTime;
        public int isNeedAsyncRequest;
        public String queryExt;
        public String queryEnc;
        public String bdIsClustered;
        public List<Data> data;
    }

    static public class ImageSearchRlt2 {
        public int listNum;
        public int displayNum;
        public String bdFmtDispNum;
        public String bdSearchTime;
        public int isNeedAsyncRequest;
        public String queryExt;
        public String queryEnc;
        public String bdIsClustered;
        public List<Data2> data;
    }


    /**
     * Returns null when the JSON does not fit ImageSearchRlt; the stack trace is printed and the
     * exception is swallowed. Other Gson exceptions, such as JsonIOException, are not caught and
     * propagate to the caller.
     */
    static public ImageSearchRlt parseRlt(Gson gson, String json) {
        ImageSearchRlt baiduImageSearchRlt = null;
        try {
            baiduImageSearchRlt = gson.fromJson(json, ImageSearchRlt.class);
        } catch (com.google.gson.JsonSyntaxException e) { // ignore the error.
            e.printStackTrace();
        }
        return baiduImageSearchRlt;
    }

    /**
     * Same contract as parseRlt, but it binds to the Data2 tree, so an unexpected card_pres_info
     * shape no longer causes a null result.
     */
    static public ImageSearchRlt2 parseRlt2(Gson gson, String json) {
        ImageSearchRlt2 baiduImageSearchRlt2 = null;
        try {
            baiduImageSearchRlt2 = gson.fromJson(json, ImageSearchRlt2.class);
        } catch (com.google.gson.JsonSyntaxException e) { // ignore the error.
            e.printStackTrace();
        }
        return baiduImageSearchRlt2;
    }
}
