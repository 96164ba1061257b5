package com.brarenor.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.offline.R;
import com.brarenor.offline.ui.feedback.FeedbackActivity;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.offline.ui.setting.SettingActivity;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.testing.FromStart;
import com.brarenor.user.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by phone and SMS code: the login gate in front of feedback, the stand-in's code, a wrong
 * code, sign-out, and the re-login event of a refused token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A phone number the login screen accepts, unlike the five-digit one in the invalid-phone
     * test.
     */
    private static final String PHONE = "10000000001";
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
    }

    /** The next screen the activity or (for a route opened without a context) the application started, or null. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity's own queue is read first, and the application's is the fallback.
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForStarted(Activity from) {
        // A one-slot array lets the lambda hand out the intent it found. started() removes the
        // intent from the queue, so it has to be kept on the first hit.
        Intent[] next = new Intent[1];
        BackendStandIn.waitFor(() -> (next[0] = started(from)) != null);
        return next[0];
    }

    /** Opens feedback from the mine tab, which the login gate turns into the login screen. */
    private LoginActivity openFeedbackSignedOut() {
        AppMainActivity main = FromStart.openMain();
        FromStart.openTab(main, 3).getView().findViewById(R.id.itemFeedback).performClick();
        // the signed-out home tab's 401 may open a plain login too; the gate's login names its target
        Intent[] login = new Intent[1];
        // Intents without targetPath are taken from the queue and dropped, so only the gate's
        // login is returned.
        BackendStandIn.waitFor(() -> {
            Intent intent = started(main);
            if (intent != null && intent.hasExtra("targetPath")) {
                login[0] = intent;
            }
            return login[0] != null;
        });
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        // targetPath carries the route the gate blocked; after a successful login, that screen is
        // the one started.
        assertEquals("/app/feedback", login[0].getStringExtra("targetPath"));
        return Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
    }

    /** Asks for a code for the phone and returns the code the stand-in issued. */
    private String requestCode(LoginActivity login) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        login.findViewById(R.id.btnSendCode).performClick();
        BackendStandIn.waitFor(() -> smsCodes().size() > 0);
        // The first code is taken; each test starts from the reset state, so it is the one just
        // issued.
        return smsCodes().get(0).getAsJsonObject().get("code").getAsString();
    }

    private JsonArray smsCodes() {
        synchronized (server.state()) {
            return server.state().list("smsCodes").deepCopy();
        }
    }

    private static void logIn(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.etCode)).setText(code);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void theGateOpensLoginWhoseCodeReachesFeedbackAndLaterRequestsCarryTheToken() {
        LoginActivity login = openFeedbackSignedOut();
        logIn(login, requestCode(login));
        // Login finishes itself once its request succeeds, and the session is stored by then.
        BackendStandIn.waitFor(login::isFinishing);
        assertEquals("Bearer " + BackendStandIn.TOKEN, Hawk.get("Authorization"));
        assertEquals(Long.valueOf(1), Hawk.get("currentLoginUserId"));
        assertEquals(Long.valueOf(101), Hawk.get("currentLoginChildId"));

        // After finishing, the login starts the targetPath screen, feedback.
        Intent next = waitForStarted(login);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("登录后的反馈");
        feedback.findViewById(R.id.btn_submit).performClick();
        // the stand-in knows the sender only by the token the request carries
        BackendStandIn.waitFor(() -> lastFeedback().get("content").getAsString().equals("登录后的反馈"));
        // userId 1 is the seed user the token belongs to.
        assertEquals(1, lastFeedback().get("userId").getAsLong());
    }

    private JsonObject lastFeedback() {
        synchronized (server.state()) {
            JsonArray all = server.state().list("feedback");
            // The last entry is the feedback sent most recently.
            return all.get(all.size() - 1).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void aWrongCodeShowsItsErrorAndKeepsTheUserOut() {
        LoginActivity login = openFeedbackSignedOut();
        String code = requestCode(login);
        // Whatever code was issued, a different six-digit code is sent: 000000, unless that is the
        // real code, in which case 111111.
        logIn(login, code.equals("000000") ? "111111" : "000000");
        BackendStandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertNull(Hawk.get("Authorization"));
    }

    @Test
    public void anInvalidPhoneIsRefusedBeforeAnyCodeIsSent() {
        LoginActivity login = openFeedbackSignedOut();
        ((EditText) login.findViewById(R.id.etPhone)).setText("12345");
        login.findViewById(R.id.btnSendCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.yjr_user_login_phone_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, smsCodes().size());
    }

    @Test
    public void signOutClearsTheSession() {
        LoginActivity login = openFeedbackSignedOut();
        logIn(login, requestCode(login));
        BackendStandIn.waitFor(login::isFinishing);

        // Built directly, without an intent. Its btn_submit here is the sign-out, confirmed in the
        // dialog that follows.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on both the manager's state and the stored child id, since both are cleared only
        // after the confirm.
        BackendStandIn.waitFor(() -> !LoginManager.INSTANCE.isLoggedIn() && Hawk.get("currentLoginChildId") == null);
        assertNull(Hawk.get("Authorization"));
        assertNull(Hawk.get("currentLoginUserId"));
    }

    @Test
    public void accountCancellationSurvivesARecreateAfterTheCodeIsVerified() {
        // Signed in straight through Hawk, without the login screen.
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        ActivityController<AccountLogoutActivity> controller = Robolectric.buildActivity(AccountLogoutActivity.class).setup();
        controller.get().findViewById(R.id.btnNext).performClick();
        // The verification dialog has its own send, code and verify controls.
        Dialog auth = ShadowDialog.getLatestDialog();
        auth.findViewById(R.id.btnSendCode).performClick();
        BackendStandIn.waitFor(() -> smsCodes().size() > 0);
        ((EditText) auth.findViewById(R.id.etCode)).setText(smsCodes().get(0).getAsJsonObject().get("code").getAsString());
        auth.findViewById(R.id.btnVerify).performClick();
        BackendStandIn.waitFor(() -> "身份验证成功".equals(ShadowToast.getTextOfLatestToast()));

        // recreate() rebuilds the activity as a configuration change would. The verified state
        // must survive, so the screen does not finish.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aRefusedTokenLeadsFromTheMainScreenToLogin() {
        Hawk.put("loginState", true);
        Hawk.put("Authorization", "Bearer expired");
        Hawk.put("currentLoginChildId", 101L);
        AppMainActivity main = FromStart.openMain();
        // The refused request at start leads to the login screen, and the stored session is
        // cleared.
        Intent login = waitForStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertNull(Hawk.get("Authorization"));
        assertNull(Hawk.get("currentLoginChildId"));
    }
}
