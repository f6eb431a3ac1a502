/*
 * One component of a self-served ad: duration, component type, content url, thumbnail, spec
 * string, spec width and height, video media size and video path. It implements Serializable, and
 * all of its fields are ints and strings, so the whole object goes through Java serialization as
 * it is.
 */
package com.syvitia.android.ad.model;

import java.io.Serializable;

public class SelfAdImage implements Serializable {
    /**
     * Plain int defaulting to 0; this class does not fix its unit.
     */
    private int duration; //广告时长
    private int type; //组件类型标识
    private String url; //组件内容
    private String thumb; //预览图
    private String spec; //广告规格
    /**
     * height and width give the spec's size and are kept apart from media_width and media_height,
     * which hold the video's size.
     */
    private int height; //规格高
    private int width; //规格宽
    private int media_width; //视频宽
    private int media_height; //视频高
    /**
     * Null until set; nothing here ties it to url, so the two are filled independently.
     */
    private String video_path; //视频路径

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMedia_width() {
        return media_width;
    }

    public void setMedia_width(int media_width) {
        this.media_width = media_width;
    }

    public int getMedia_height() {
        return media_height;
    }

    public void setMedia_height(int media_height) {
        this.media_height = media_height;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
