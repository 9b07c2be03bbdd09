/*
 * Round-trips the app's custom IM message types through their byte and Parcel encodings. It checks
 * how each type decodes its JSON content, the common keys (extra, user, burn-after-read and its
 * time) and malformed or null input. Each test builds a message, encodes it, builds a new message
 * from the bytes or the parcel and compares the two, then parses the content string into that
 * type's bean where the type has one.
 */
package cn.rongcloud.rce.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.rong.imlib.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GkContentMessageTest {

    @Test
    public void encodedMessageDecodesToTheSameContentAndCommonKeys() throws Exception {
        GkConfMessage sent = GkConfMessage.obtain("{\"content\":\"已受理\",\"type\":2,\"handleTime\":\"2024-03-05\"}");
        sent.setExtra("x");
        sent.setUserInfo(new UserInfo("u1", "张三", Uri.parse("http://h/p.png")));
        sent.setDestruct(true);
        sent.setDestructTime(30);

        // The byte-array constructor reads back what encode wrote, so each field set above has to
        // survive both steps.
        GkConfMessage got = new GkConfMessage(sent.encode());
        assertEquals(sent.getContent(), got.getContent());
        assertEquals("x", got.getExtra());
        assertEquals("u1", got.getUserInfo().getUserId());
        assertTrue(got.isDestruct());
        assertEquals(30, got.getDestructTime());
        // The content stays a JSON string inside the message; parseJsonToBean turns it into the
        // info bean with typed fields.
        GkConfMessage.GkConfInfo info = got.parseJsonToBean(new JSONObject(got.getContent()));
        assertEquals(2, info.getType());
        assertEquals("2024-03-05", info.getHandleTime());

        // empty content is left out and comes back as null; the search word list still holds it
        GkConfMessage empty = new GkConfMessage(GkConfMessage.obtain("").encode());
        assertNull(empty.getContent());
        assertEquals(1, empty.getSearchableWord().size());
    }

    @Test
    public void decodingStopsAtTheFirstBadKey() {
        // The user key holds a string where an object is expected. Decoding reads content first,
        // then fails at user and never reaches isBurnAfterRead, so destruct stays false even
        // though the JSON sets it to true.
        String json = "{\"content\":\"c\",\"user\":\"not an object\",\"isBurnAfterRead\":true}";
        GkFabulousMessage got = new GkFabulousMessage(json.getBytes(StandardCharsets.UTF_8));
        assertEquals("c", got.getContent());
        assertNull(got.getUserInfo());
        assertFalse(got.isDestruct());
        // A null byte array gives a message with no content rather than an exception.
        assertNull(new GkFabulousMessage((byte[]) null).getContent());
    }

    @Test
    public void parcelCarriesTheMessageAndMallDataNeedsAnOrderNumber() throws Exception {
        GkMallMessage sent = GkMallMessage.obtain("{\"message\":\"[\\\"a\\\"]\",\"type\":1,\"detailUrl\":\"http://d\"}");
        sent.setDestruct(true);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinding is needed before reading, because writeToParcel leaves the data position at
        // the end and createFromParcel would start reading from there.
        parcel.setDataPosition(0);
        GkMallMessage got = GkMallMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(sent.getContent(), got.getContent());
        assertTrue(got.isDestruct());

        GkMallMessage.GkMallInfo info = got.parseJsonToGkGkMallInfo(new JSONObject(got.getContent()));
        assertEquals(Integer.valueOf(1), info.getType());
        assertEquals("[\"a\"]", info.getMessage());
        // The sample JSON has no order number, and the bean leaves that field null instead of
        // filling in a default.
        assertNull(info.getOrderNum());
    }

    @Test
    public void liveRoomMessageCarriesTypeAndContentAndItsBeanNeedsJson() {
        GkLiveRoomMessage sent = GkLiveRoomMessage.obtainChatMsg("{\"userName\":\"李四\",\"content\":\"你好\"}");
        GkLiveRoomMessage got = new GkLiveRoomMessage(sent.encode());
        // obtainChatMsg sets the message type to "1", and the bean parser below takes that type
        // together with the content.
        assertEquals("1", got.getMsgType());
        GkLiveRoomMessage.GkLiveRoomMessageBean bean =
                GkLiveRoomMessage.parseJsonToLiveRoomBean(got.getMsgType(), got.getContent());
        assertEquals("李四", bean.getUserName());
        assertEquals("你好", bean.getContent());
        // Content that is not JSON yields null instead of a bean, so callers must check the
        // result.
        assertNull(GkLiveRoomMessage.parseJsonToLiveRoomBean("1", "plain text"));
        // a notice without content decodes its type only
        GkLiveNtyMessage nty = new GkLiveNtyMessage("{\"msgType\":\"4\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("4", nty.getMsgType());
        assertNull(nty.getContent());
    }
}
