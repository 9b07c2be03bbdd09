/*
 * Drives the pocket-money screen under Robolectric. Each test starts the prison module, opens the
 * screen through its launch method with a Bind made here, clicks the commit view, and then reads
 * the intent the screen started and the latest toast. An accepted amount becomes an intent to
 * GkPayActivity carrying the amount and the prisoner number. A refused input leaves no started
 * intent and shows a toast instead.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkPayActivity;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.Bind;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sending pocket money to the bound prisoner's account book: the amount goes to the common pay screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class PocketMoneyActivityTest {

    /**
     * The configured application is the base class, so the prison module is created by hand on the
     * same Application, with setApplication before onCreate. Toasts are reset so a test reads only
     * its own.
     */
    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        ShadowToast.reset();
    }

    /** Opened from the menu the way PopMenuItemAction does, with the chosen prisoner. */
    private static Activity open(Bind bind) {
        // The launch method needs an Activity to start from. The intent it starts is taken from
        // the host's shadow, so the screen gets exactly the extras launch put in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PocketMoneyActivity.Companion.launch(host, bind);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup runs create, start and resume, so whatever the screen does on opening, such as the
        // toast for a null Bind, has already happened when open returns.
        return Robolectric.buildActivity(PocketMoneyActivity.class, intent).setup().get();
    }

    private static Bind prisoner() {
        Bind bind = new Bind();
        bind.setPrisonerName("王五");
        bind.setPrisonerNumber("P2026");
        return bind;
    }

    @Test
    public void anAmountGoesToThePayScreenForThePrisonersNumber() {
        Activity screen = open(prisoner());
        assertEquals("王五", ((TextView) screen.findViewById(R.id.tv_prisoner)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_money)).setText("12.5");
        screen.findViewById(R.id.tv_recharge_commit).performClick();

        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(GkPayActivity.class.getName(), pay.getComponent().getClassName());
        // The typed text "12.5" must arrive as a double, compared within 0.0001.
        assertEquals(12.5, pay.getDoubleExtra("amount", 0), 0.0001);
        // The pay screen receives the prisoner number as businessId, not the name.
        assertEquals("P2026", pay.getStringExtra("businessId"));
        // Nothing is paid until the pay screen reports it: the screen stays.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noAmountOrAZeroAmountIsNotSentToPay() {
        Activity screen = open(prisoner());
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertEquals("请输入充值金额", toastText());

        ((EditText) screen.findViewById(R.id.et_money)).setText("0");
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertEquals(screen.getString(R.string.gkfwtc_recharge_num), toastText());
        // Neither click queued a start, so this one check covers both the empty amount and the
        // zero amount.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAPrisonerTheScreenSaysTheDataIsWrong() {
        Activity screen = open(null);
        assertEquals("服刑人员数据异常", toastText());
        screen.findViewById(R.id.tv_recharge_commit).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static String toastText() {
        // Pending main-thread work runs first, so a toast that was posted rather than shown at
        // once is counted.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : textOf(toast.getView());
    }

    private static String textOf(View v) {
        // Returns the text of the first TextView met depth-first, even if that text is empty; it
        // returns null only when the view holds no TextView.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
