/*
 * Builds SmsCreateActivity with a familyId extra, and in one case a PrisonersInfo.Bind under
 * "prison". It then checks the recipient row, the mask over the form and the character counter.
 */
package com.gk.app.gkdx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.gkdx.R;
import com.gk.app.gkdx.mvp.bean.PrisonersInfo;
import com.gk.app.testing.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Writing a message to a prisoner (nothing in the build starts it: unreached; it opens with the family and the
 * prisoner it reads): a given prisoner fixes the recipient; without one the form stays masked until one is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SmsCreateActivityTest {

    @Test
    public void aGivenPrisonerIsTheFixedRecipientAndTheTextIsCounted() {
        Application app = AppScreens.app();
        // Only the name is set; the screen must take the recipient text from this object.
        PrisonersInfo.Bind prisoner = new PrisonersInfo.Bind();
        prisoner.setPrisonerName("李某");
        Intent intent = new Intent(app, SmsCreateActivity.class).putExtra("familyId", 5L).putExtra("prison", prisoner);
        SmsCreateActivity create = Robolectric.buildActivity(SmsCreateActivity.class, intent).setup().get();
        assertEquals("李某", ((TextView) create.findViewById(R.id.sms_create_person_name)).getText().toString());
        // With a given recipient the mask is hidden and the select row is disabled, so the
        // recipient cannot be changed.
        assertEquals(View.GONE, create.findViewById(R.id.layout_mantle).getVisibility());
        assertFalse(create.findViewById(R.id.sms_create_select_layout).isEnabled());
        ((TextView) create.findViewById(R.id.et_article_content)).setText("天冷加衣");
        // The counter shows the typed length over the limit: four characters give 4/300.
        assertEquals("4/300", ((TextView) create.findViewById(R.id.tv_sms_num)).getText().toString());
    }

    @Test
    public void withoutAPrisonerTheFormAsksForARecipientFirst() {
        Application app = AppScreens.app();
        Intent intent = new Intent(app, SmsCreateActivity.class).putExtra("familyId", 5L);
        SmsCreateActivity create = Robolectric.buildActivity(SmsCreateActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, create.findViewById(R.id.layout_mantle).getVisibility());
        // Clicking the mask while no recipient is chosen must only raise a toast; latestToast
        // reads the last toast shown.
        create.findViewById(R.id.layout_mantle).performClick();
        assertEquals("请先选择收件人", RouterTestSupport.latestToast());
    }
}
