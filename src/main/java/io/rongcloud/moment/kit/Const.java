/*
 * Collects shared key strings and request codes that the moment screens pass between one another.
 * Each sender and each reader of a value refers to it through the same constant instead of its own
 * copy of the literal.
 */
package io.rongcloud.moment.kit;

public class Const {
    public static final String USER_ID = "USER_ID"; //全局USER_ID key
    /**
     * The request codes 0x00 through 0x03 and 104 are all distinct, so a result handler can tell
     * which request it is answering; any new code must avoid these five values.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 0x01;
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x00;
    public static final int REQUEST_CODE_CREATE_FEED = 0x02;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public static final int REQUEST_CODE_PERMISSION = 104;
    public static final String SELECTED_IMAGE = "selected_images";
    public static final String CUR_INDEX = "current_index";
    public static final String FEED_ID = "feed_id";
    public static final String KEY_SELECTED_IMAGES = "key_select_images";
    public static final String COVER_FROM_PRIVATE = "change_cover_from_private_moment_list_activity";
    public static final String FROM_MOMENT = "from_moment";
    public static final String FEED = "feed";

    public static final String USER_MOBILE_PHONE_NUM = "user_mobile_phone_num";

    public static final String CURRENT_ALBUM_KEY = "current_album_key";

    public static final String ALL_IMAGE = "all_images";
    public static final String IMAGE_URI_ALL = "image_uri_all"; // 预览一页所有图片的uri
    public static final String IMAGE_URI_CURRENT = "image_uri_current";  // 当前预览图片的uri
    public static final String MAX_CHECKED_SIZE = "max_checked_size";
    public static final String IS_PREVIEW = "is_only_preview";

    /**
     * Every reader and writer must go through these constants; a key changed in only one place is
     * looked up under a name that nothing wrote.
     */
    public static final String SP_UNSENT_FEEDS = "Unsent_feeds";
    public static final String SP_UNSENT_FEED_TEXT = "Unsent_feed_text";
    public static final String SP_UNSENT_FEED_IMAGES = "Unsent_feed_image";
    public static final String SP_UNSENT_COMMENTS = "Unsent_comments";

    public static final String MOMENT_FROM = "moment_from";
    public static final String IS_MOMENT_OPEN_WATER_MARK = "is_moment_open_water_mark";

}
