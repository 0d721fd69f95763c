/*
 * Gson-mapped classes for a second image-search JSON result layout, with one parse helper and an
 * alias for it. ImageSearchRlt holds the header fields, including gsm, and a list of Data entries.
 * Parsing returns null rather than throwing when the JSON does not match the declared field types.
 */
package mfe.com.mfeutils.baiduimagesearch;

import com.google.gson.Gson;

import java.util.List;

public class BaiduImageSearchUtils2 {


    static public class Data {
        public String di; //数据索引
        public String token;//用于二级请求头
        public int pageNum;// 所在页数
        public String type; // 资源类型
        public int bdSetImgNum; // 相关图片的图片总数
        public String bdImgnewsDate; // 发布日期YYYY-M-D
        /**
         * simid_info, xiangshi_info and face_info are declared as Object, so Gson accepts whatever
         * JSON shape arrives and builds generic maps or lists for them. Code reading them must
         * check the runtime type.
         */
        public Object simid_info;
        public String fromURLHost; // 	来源网站host
        public int width;
        public int height;
        public String is;
        public String currentIndex;
        public String objURL; //	图片的原始链接 编码后
        public String bdSourceName; //真实来源, 图片的来源
        public String bdSrcType; //图片爬取方式
        public String hoverURL;//图片的原始预览链接 编码后
        public String thumbURL; //图片的缩略图 编码后
        public String filesize; // 	图片的文件大小（单位：bytes）
        public String fromPageTitle; //图片所在网页的标题 编码后
        public String bdFromPageTitlePrefix; // 	图片页面标题链接的前缀
        public String fromPageTitleEnc; //	图片页面标题编码后
        public String largeTnImageUrl;
        public String fromURL; //图片原始网页链接 编码后
        public String middleURL; //		图片的预览图 的地址编码后

        //image search 2
        public String adPicId;
        public String source_type;
        public int hasLarge;
        public Object xiangshi_info;
        public int isAspDianjing;
        public Object face_info;
        public String os;
        public String cs;
        public String imgType;
        public String hasThumbData;
        public String hasAspData;
    }


    static public class ImageSearchRlt {
        public int listNum;
        public int displayNum;
        public String bdFmtDispNum;
        public String bdSearchTime;
        public String gsm;
        public int isNeedAsyncRequest;
        public String queryExt;
        public String queryEnc;
        public String bdIsClustered;
        public List<Data> data;
    }


    /**
     * Prints and swallows JsonSyntaxException and returns null in that case; a key missing from
     * the JSON leaves its field null or 0.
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
     * Delegates to parseRlt with no other step, so calling it on the same input gives the same
     * outcome.
     */
    static public ImageSearchRlt parseRltAgain(Gson gson, String json) {
        return  parseRlt(gson, json);
    }
}
