package com.dorvarex.lib.config.gkfwtc.mvp.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card case index: a person's card is filed under the first letter of the name's pinyin, a company card under
 * its company; what does not start with a letter goes under "#".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCardCaseBeanTest {

    /**
     * Type 1 is a person's card and type 2 a company card. Only the type and the two names vary;
     * every other field is fixed.
     */
    private static UserCardCaseBean card(int type, String realName, String companyName) {
        return new UserCardCaseBean(type, "rce1", "card1", "13800000000", realName, companyName, "", "", 0, "", "", "",
                "", "1", "zhang", null, null, null);
    }

    @Test
    public void aPersonsCardIsFiledUnderTheNamesPinyin() {
        UserCardCaseBean card = card(1, "张三", "光明科技");
        assertEquals("zhangsan", card.getPinyin());
        assertEquals("Z", card.getFirstLetter());
        // With the same names, type 2 files under the company "光明科技", so the letter is G, not Z.
        assertEquals("G", card(2, "张三", "光明科技").getFirstLetter());
    }

    @Test
    public void whatDoesNotStartWithALetterGoesUnderHash() {
        // A company card with an empty company name goes under "#", even though its person's name
        // would give Z.
        assertEquals("#", card(2, "张三", "").getFirstLetter());
        // A name that starts with a digit has no letter to file under.
        assertEquals("#", card(1, "123", "").getFirstLetter());
    }
}
