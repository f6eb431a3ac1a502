/*
 * Holds one self-served ad record, with a plain getter and setter for each private field. Three
 * methods derive values from the stored data: getMediaType reads the first media_list entry,
 * isWideScreen compares media_width with media_height, and initBannerAdListItem scans media_list
 * for the image whose spec string matches a given AdSize and stores it as bannerItem. The public
 * transient fields carry runtime context for reporting and splash display. Because they are
 * transient, Java serialization and Gson's default handling skip them, so they never come from or
 * go into the stored ad data.
 */
package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public class SelfAdInfo {
    private String ad_feature;
    private String and_url;
    private String button_content;
    private String category;//分类
    private String content;
    private int count_down;// 开屏倒计时类型
    private int duration;
    private long effective_end_time;
    private long effective_start_time;
    private String icon;
    private long last_req_time;
    private String name;
    private long online_time;
    /**
     * AgentADInfo copies this value into its adID, together with name, online_time, category,
     * ad_feature and type.
     */
    private String poster_id;
    private long remaining_time;
    private int splash_show_time;
    private int type;
    private String thumb;

    private String videoUrl;
    private String videoUrlMp4;
    private String lang;
    private String title;
    private int lang_id;

    /**
     * Only the direction of these two values matters to isWideScreen, which checks whether width
     * is greater than height and not their actual sizes.
     */
    private int media_height;
    private int media_width;
    /**
     * getMediaType uses only the first entry, while initBannerAdListItem walks every entry. A null
     * list makes the first return 1 and the second return without touching bannerItem.
     */
    private List<SelfAdImage> media_list;

    private List<SelfAdImage> imageList;
    /**
     * 实际使用的大图地址
     */
    private String imageUrl;
    private int unitId;

    /**
     * Stays null until initBannerAdListItem finds a matching spec or setBannerItem is called. A
     * later scan that finds no match keeps the earlier value instead of clearing it.
     */
    private SelfAdImage bannerItem;
    private int sub_type;//广告subType子类标示


    /**
     * Set at runtime rather than read from data; ReportParam.update copies app_ad_position and
     * values from adChannel out of this object.
     */
    public transient AdChannel adChannel;
    public transient String app_ad_position;
    public transient SplashTheme splashTheme;

    public String getAd_feature() {
        return ad_feature;
    }

    public String getAnd_url() {
        return and_url;
    }

    public SelfAdImage getBannerItem() {
        return bannerItem;
    }

    public String getButton_content() {
        return button_content;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getDuration() {
        return duration;
    }

    public long getEffective_end_time() {
        return effective_end_time;
    }

    public long getEffective_start_time() {
        return effective_start_time;
    }

    public String getIcon() {
        return icon;
    }

    public List<SelfAdImage> getImageList() {
        return imageList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLang() {
        return lang;
    }

    public int getLang_id() {
        return lang_id;
    }

    public long getLast_req_time() {
        return last_req_time;
    }

    public int getMedia_height() {
        return media_height;
    }

    public List<SelfAdImage> getMedia_list() {
        return media_list;
    }

    /**
     * Reads the type of the first media entry as the ad's media type and falls back to 1 when the
     * list is empty or media_list is null.
     */
    public int getMediaType(){
        List<SelfAdImage> mediaList = getMedia_list();
        if (mediaList == null || mediaList.isEmpty()){
            return 1;
        }
        return mediaList.get(0).getType();
    }

    public int getMedia_width() {
        return media_width;
    }

    public String getName() {
        return name;
    }

    public long getOnline_time() {
        return online_time;
    }

    public String getPoster_id() {
        return poster_id;
    }

    public long getRemaining_time() {
        return remaining_time;
    }

    public int getSplash_show_time() {
        return splash_show_time;
    }

    public int getSub_type() {
        return sub_type;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoUrlMp4() {
        return videoUrlMp4;
    }

    public void setAd_feature(String ad_feature) {
        this.ad_feature = ad_feature;
    }

    public void setAnd_url(String and_url) {
        this.and_url = and_url;
    }

    public void setBannerItem(SelfAdImage bannerItem) {
        this.bannerItem = bannerItem;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEffective_end_time(long effective_end_time) {
        this.effective_end_time = effective_end_time;
    }

    public void setEffective_start_time(long effective_start_time) {
        this.effective_start_time = effective_start_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageList(List<SelfAdImage> imageList) {
        this.imageList = imageList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }

    public void setLast_req_time(long last_req_time) {
        this.last_req_time = last_req_time;
    }

    public void setMedia_height(int media_height) {
        this.media_height = media_height;
    }

    public void setMedia_list(List<SelfAdImage> media_list) {
        this.media_list = media_list;
    }

    public void setMedia_width(int media_width) {
        this.media_width = media_width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public void setPoster_id(String poster_id) {
        this.poster_id = poster_id;
    }

    public void setRemaining_time(long remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setSplash_show_time(int splash_show_time) {
        this.splash_show_time = splash_show_time;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoUrlMp4(String videoUrlMp4) {
        this.videoUrlMp4 = videoUrlMp4;
    }

    /**
     * 判断当前ad类型是否是宽屏模式
     */
    public boolean isWideScreen() {
        // The comparison is strict, so a square 500x500 ad, or one whose sizes are both still 0,
        // is not wide, while 1280x720 is.
        return media_width > media_height;
    }


    /**
     * 按图片尺寸选出与给定横幅规格对应的图片,设为bannerItem
     */
    public void initBannerAdListItem(AdSize platform) {
        // An ad without a media list has no banner item.
        if (getMedia_list() == null) {
            return;
        }
        // There is no break, so if two entries carry the spec for the requested size, the later
        // one in the list wins. An item whose spec is null or matches none of the six strings is
        // skipped.
        for (SelfAdImage item : getMedia_list()) {
            if ("320x100".equals(item.getSpec())) {
                // AdSize is compared with ==, so platform must be the very constant, such as
                // AdSize.LARGE_BANNER; a separately built AdSize with equal dimensions does not
                // match, and a null platform matches nothing.
                if (platform == AdSize.LARGE_BANNER) {
                    setBannerItem(item);
                }
            } else if ("300x250".equals(item.getSpec())) {
                if (platform == AdSize.MEDIUM_RECTANGLE) {
                    setBannerItem(item);
                }
            } else if ("320x50".equals(item.getSpec())) {
                if (platform == AdSize.BANNER) {
                    setBannerItem(item);
                }
            } else if ("468x60".equals(item.getSpec())) {
                if (platform == AdSize.FULL_BANNER) {
                    setBannerItem(item);
                }
            } else if ("728x90".equals(item.getSpec())) {
                if (platform == AdSize.LEADERBOARD) {
                    setBannerItem(item);
                }
            } else if ("160x600".equals(item.getSpec())) {
                if (platform == AdSize.WIDE_SKYSCRAPER) {
                    setBannerItem(item);
                }
            }
        }
    }

}
