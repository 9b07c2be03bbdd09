/*
 * Extracts a link preview from a page's raw HTML using regular expressions rather than a parser.
 * Each meta tag is split into quoted attributes to collect the Open Graph title, description and
 * image, plus the plain description. Missing Open Graph values fall back to the first title
 * element, the description meta tag and the first img source. Text is entity-decoded, and the
 * image address is resolved against the page URL.
 */
package cn.rongcloud.rce.kit.share.utils;

import android.text.Html;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.share.model.Link;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a link preview out of a web page: the Open Graph title, description and image, else the
 * page's title, description meta tag and first image.
 */
public class ParseUtils {
    private static final Pattern META = Pattern.compile("<meta\\s+[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Only quoted attribute values match. The value lands in group 3 for double quotes or group 4
     * for single quotes; unquoted attributes are skipped.
     */
    private static final Pattern ATTR = Pattern.compile("(\\w[\\w:-]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern IMG = Pattern.compile("<img\\s+[^>]*src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public static Link getLinkData(URL url, String html) {
        Link link = new Link();
        link.setUrl(url.toString());
        String ogTitle = null;
        String ogDescription = null;
        String ogImage = null;
        String description = null;
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String tag = meta.group();
            String key = null;
            String content = null;
            Matcher attr = ATTR.matcher(tag);
            while (attr.find()) {
                String name = attr.group(1).toLowerCase();
                String value = attr.group(3) != null ? attr.group(3) : attr.group(4);
                if (name.equals("property") || name.equals("name")) {
                    // Either property or name sets the key. It is lowercased so that og:Title
                    // matches too, and when a tag has both attributes, the later one wins.
                    key = value.toLowerCase();
                } else if (name.equals("content")) {
                    content = value;
                }
            }
            if (key == null || content == null) {
                continue;
            }
            // A key repeated across several tags keeps the content of the last tag.
            switch (key) {
                case "og:title":
                    ogTitle = content;
                    break;
                case "og:description":
                    ogDescription = content;
                    break;
                case "og:image":
                    ogImage = content;
                    break;
                case "description":
                    description = content;
                    break;
                default:
                    break;
            }
        }
        String title = ogTitle;
        if (TextUtils.isEmpty(title)) {
            Matcher m = TITLE.matcher(html);
            // The title is never null: without og:title or a title element it becomes an empty
            // string.
            title = m.find() ? m.group(1).trim() : "";
        }
        String image = ogImage;
        if (TextUtils.isEmpty(image)) {
            Matcher m = IMG.matcher(html);
            image = m.find() ? m.group(1) : null;
        }
        link.setTitle(unescape(title));
        // The description stays null when neither meta tag is present.
        link.setDescription(unescape(!TextUtils.isEmpty(ogDescription) ? ogDescription : description));
        link.setImage(absolute(url, image));
        return link;
    }

    private static String unescape(String text) {
        // Decodes entities and strips tags; for example, "A &amp; B" becomes "A & B".
        return text == null ? null : Html.fromHtml(text).toString().trim();
    }

    private static String absolute(URL base, String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            return new URL(base, src).toString();
        } catch (MalformedURLException e) {
            return src;
        }
    }
}
