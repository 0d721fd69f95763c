/*
 * Holds one search hit: the thumbnail address shown in the grid, the decoded full-size address
 * opened by the big-image screen, and the pixel size the search result reports. The constructor
 * takes width before height.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

public class ImageItem {
    int height;
    String thumbUrl;
    String objUrl;
    int width;

    public ImageItem() {
    }

    public ImageItem(String thumbUrl, String objUrl, int width, int height) {
        this.height = height;
        this.thumbUrl = thumbUrl;
        this.objUrl = objUrl;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
