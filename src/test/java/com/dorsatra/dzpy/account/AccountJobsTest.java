/*
 * Drives the app's account screens through Robolectric activity controllers against a running
 * backend, one user journey per test. Each test builds the next screen from the intent the
 * previous one started, types into fields and taps views. It then waits with settleUntil or
 * clickForToast, because server answers arrive on background threads and show only after the main
 * looper runs. Results are checked through toasts, started intents and result codes, or by reading
 * rows back with Parse queries and logging in again. Each user gets a fresh random mobile number
 * so runs don't collide. SMS codes are read straight from the backend's stored rows over HTTP.
 */
package com.dorsatra.dzpy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AboutUsActivity;
import com.dorsatra.dzpy.activity.AccountActivity;
import com.dorsatra.dzpy.activity.AddPwdActivity;
import com.dorsatra.dzpy.activity.BindAccountActivity;
import com.dorsatra.dzpy.activity.ChangePhoneActivity;
import com.dorsatra.dzpy.activity.ChangePwdActivity;
import com.dorsatra.dzpy.activity.ForgetPwdOneActivity;
import com.dorsatra.dzpy.activity.ForgetPwdThreeActivity;
import com.dorsatra.dzpy.activity.ForgetPwdTwoActivity;
import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.activity.OpinionActivity;
import com.dorsatra.dzpy.activity.RegisterActivity;
import com.dorsatra.dzpy.activity.SettingActivity;
import com.dorsatra.dzpy.activity.ShareActivity;
import com.dorsatra.dzpy.activity.UserAgreeMentActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.app.AppConfig;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account jobs (ACC-01 … ACC-17) as a user reaches them, against the local backend. */
public class AccountJobsTest extends AppTestBase {

    /** ACC-01: the right password logs the user in and opens HomeActivity; a wrong one says so. */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // signUpNewUser leaves the new user logged in, so the test logs out to start the login
        // screen with nobody signed in.
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, mobile);
        type(login, R.id.login_password_edit, "wrong999");
        // The wrong password goes to the server, so the test waits for its refusal toast, and
        // afterwards no user is current.
        assertEquals("无效的用户名或密码!", clickForToast(login.findViewById(R.id.login_button)));
        assertNull(ParseUser.getCurrentUser());

        type(login, R.id.login_password_edit, "secret123");
        login.findViewById(R.id.login_button).performClick();
        // The screen finishes only after the server accepts the login, so the test waits on that
        // rather than for a fixed time.
        settleUntil(login::isFinishing);
        assertEquals(mobile, ParseUser.getCurrentUser().getUsername());
        assertEquals(HomeActivity.class.getName(), nextActivity(login));
        assertTrue(login.isFinishing());
        // The login keeps the mobile in the shared preferences under "Mobile".
        assertEquals(mobile, SharedPrefsUtils.getValue(login, "Mobile", ""));
    }

    /** ACC-01 rules: a malformed phone or a short password stops before any request. */
    @Test
    public void loginRejectsBadPhoneAndShortPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "2345" is not a valid mobile. These checks happen before any request, so the toast is
        // read at once without waiting.
        type(login, R.id.login_phone_edit, "2345");
        type(login, R.id.login_password_edit, "secret123");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.phone_err_tip), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_phone_edit, freshMobile());
        // With a valid phone in place, the five-character password is the rule that trips.
        type(login, R.id.login_password_edit, "12345");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.pwd_error_tip), ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.getCurrentUser());
    }

    /** ACC-01 rule: a user moved over from the old system logs in with his plain password, which then becomes his password. */
    @Test
    public void oldSystemUserLogsIn() throws Exception {
        String token = UUID.randomUUID().toString().substring(0, 8);
        // The account's real password is the hash of the plain password followed by the token, so
        // the login can only succeed if the app uses the old-user row's token.
        String mobile = signUpNewUser(StringUtils.md5("oldpass1" + token)).getUsername();
        ParseUser.logOut();
        ParseObject old = new ParseObject("PYOldUsers");
        old.put("user_mobile", mobile);
        old.put("token", token);
        old.save();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, mobile);
        type(login, R.id.login_password_edit, "oldpass1");
        login.findViewById(R.id.login_button).performClick();
        settleUntil(login::isFinishing);
        assertEquals(mobile, ParseUser.getCurrentUser().getUsername());
        assertEquals(HomeActivity.class.getName(), nextActivity(login));
        // the app then sends the typed password to the server, which drops the old-system row
        settleUntil(() -> oldUserRows(mobile) == 0);
        assertEquals(0, oldUserRows(mobile));
        ParseUser.logOut();
        // A direct login with the plain password shows that the password was replaced.
        assertEquals(mobile, ParseUser.logIn(mobile, "oldpass1").getUsername());
    }

    /** ACC-02: the social sign-in stand-in authorises nobody; the screen closes its dialog, no one is logged in. */
    @Test
    public void socialLoginIsNotAuthorised() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each of the three social buttons shows a loading dialog. The test waits for that dialog
        // to close, because the sign-in answer arrives asynchronously.
        for (int id : new int[]{R.id.login_qq_button, R.id.login_wechat_button, R.id.login_sinaWeibo_button}) {
            login.findViewById(id).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            settleUntil(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
        }
        assertNull(ParseUser.getCurrentUser());
        // No screen was started by any of the three buttons.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** ACC-03: the SMS code sent for a new number signs the user up; a wrong code is refused. */
    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_text).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        // The register screen is built from the intent the login screen started, so it gets that
        // intent's extras.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();

        String mobile = freshMobile();
        type(register, R.id.phone_input, mobile);
        assertEquals("发送成功", clickForToast(register.findViewById(R.id.send_code_button)));
        // Sign-up codes are stored under the type "sign".
        String code = smsCode(mobile, "sign");

        type(register, R.id.password_input, "secret123");
        // Types any code other than the stored one: "111111" when the stored code happens to be
        // "000000", so the wrong code can never match.
        type(register, R.id.sms_code_input, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(register.findViewById(R.id.main_button)));
        assertNull(ParseUser.getCurrentUser());

        type(register, R.id.sms_code_input, code);
        assertEquals("注册成功", clickForToast(register.findViewById(R.id.main_button)));
        // 400 is the result code the screen returns to its caller on success.
        assertEquals(400, Shadows.shadowOf(register).getResultCode());
        ParseUser.logOut();
        // Logging in again proves the account exists, and its nickname defaults to the mobile.
        ParseUser user = ParseUser.logIn(mobile, "secret123");
        assertEquals(mobile, user.getString("mobile"));
        assertEquals(mobile, user.getString("nickname"));
    }

    /** ACC-03 rule: a number already registered gets no code. */
    @Test
    public void registerRefusesTakenNumber() throws Exception {
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_input, mobile);
        assertEquals("该手机号已经注册过!", clickForToast(register.findViewById(R.id.send_code_button)));
        // The refusal comes before any send, so no code row exists for the number.
        assertNull(smsCodeOrNull(mobile, "sign"));
    }

    /** ACC-04: phone → SMS code → new password; the new password logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forget_text).performClick();
        ForgetPwdOneActivity one = Robolectric.buildActivity(ForgetPwdOneActivity.class,
                Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        type(one, R.id.phone, mobile);
        one.findViewById(R.id.button_login).performClick();
        Intent toTwo = Shadows.shadowOf(one).getNextStartedActivity();
        // Step one hands the phone to step two as the extra "phone".
        assertEquals(mobile, toTwo.getStringExtra("phone"));

        ForgetPwdTwoActivity two = Robolectric.buildActivity(ForgetPwdTwoActivity.class, toTwo).setup().get();
        // Tapping this button sends the code; its toast text is not checked.
        clickForToast(two.findViewById(R.id.send_again_btn));
        TextView resend = (TextView) two.findViewById(R.id.send_again_btn);
        // After a send, the button counts down with a text ending in this suffix, so waiting for
        // it shows that the send completed.
        settleUntil(() -> resend.getText().toString().endsWith("秒重发"));
        assertTrue(resend.getText().toString().endsWith("秒重发"));
        // The reset flow stores its codes under the type "change_mobile".
        type(two, R.id.edit_test, smsCode(mobile, "change_mobile"));
        two.findViewById(R.id.layout_main).performClick();
        // Waits for either a finish or a started screen. peekNextStartedActivity leaves the intent
        // in place for the getNextStartedActivity call below.
        settleUntil(() -> two.isFinishing() || Shadows.shadowOf(two).peekNextStartedActivity() != null);
        Intent toThree = Shadows.shadowOf(two).getNextStartedActivity();
        assertEquals(ForgetPwdThreeActivity.class.getName(), toThree.getComponent().getClassName());

        ForgetPwdThreeActivity three = Robolectric.buildActivity(ForgetPwdThreeActivity.class, toThree).setup().get();
        type(three, R.id.new_password, "newpass456");
        type(three, R.id.confirm_password, "newpass999");
        three.findViewById(R.id.button_login).performClick();
        // The mismatch is refused locally, so the toast is read without waiting.
        assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());
        type(three, R.id.confirm_password, "newpass456");
        assertEquals("成功！", clickForToast(three.findViewById(R.id.button_login)));
        assertEquals(400, Shadows.shadowOf(three).getResultCode());
        // ParseUser.logIn throws on a wrong password, so returning proves the new password is set.
        assertEquals(mobile, ParseUser.logIn(mobile, "newpass456").getUsername());
    }

    /** ACC-04 rule: a wrong code does not open the new-password step. */
    @Test
    public void resetRefusesWrongCode() throws Exception {
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();
        // Step two is built directly with the phone extra, without going through step one.
        Intent intent = new Intent().putExtra("phone", mobile);
        ForgetPwdTwoActivity two = Robolectric.buildActivity(ForgetPwdTwoActivity.class, intent).setup().get();
        clickForToast(two.findViewById(R.id.send_again_btn));
        String code = smsCode(mobile, "change_mobile");
        type(two, R.id.edit_test, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", clickForToast(two.findViewById(R.id.layout_main)));
        // A refused code leaves no step three started.
        assertNull(Shadows.shadowOf(two).getNextStartedActivity());
    }

    /** ACC-05: with the right old password the new one is set; a wrong old password is refused. */
    @Test
    public void changePassword() throws Exception {
        String mobile = signUpNewUser("secret123").getUsername();
        // The signed-up user is still logged in, so the screen has a current user.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.old_password, "wrong999");
        type(change, R.id.new_password, "newpass456");
        type(change, R.id.confirm_password, "newpass456");
        assertEquals("密码错误", clickForToast(change.findViewById(R.id.next)));
        assertFalse(change.isFinishing());
        // the refusal closes the waiting spinner, so the user can type again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The user is logged in again with the real password before the second attempt.
        ParseUser.logIn(mobile, "secret123");
        type(change, R.id.old_password, "secret123");
        assertEquals("成功！", clickForToast(change.findViewById(R.id.next)));
        // A successful change closes the screen.
        assertTrue(change.isFinishing());
        ParseUser.logOut();
        assertEquals(mobile, ParseUser.logIn(mobile, "newpass456").getUsername());
    }

    /** ACC-08: pulled after logging out, the 我的 page stops its spinner, as there is no user to fetch. */
    @Test
    public void myPagePulledWhileLoggedOutStopsRefreshing() throws Exception {
        signUpNewUser("secret123");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before findViewById below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.dorsatra.dzpy.fragment.MyFragment()).commitNow();
        // The user logs out in 设置 and comes back to the page.
        ParseUser.logOut();
        android.support.v4.widget.SwipeRefreshLayout refresh = host.findViewById(R.id.refresh_layout);
        // The user's pull sets the spinner going, and the layout then tells its listener.
        refresh.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the test reads the layout's private
        // listener by reflection and calls onRefresh directly, as a pull would.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        // With no current user, the page must turn its spinner off by itself.
        assertFalse(refresh.isRefreshing());
    }

    /** ACC-06: a logged-in user changes his mobile with a code sent to the new number; it becomes his login name. */
    @Test
    public void changeMobileNumber() throws Exception {
        // This number belongs to another user and is used to check the refusal of a taken number.
        String taken = signUpNewUser("other123").getUsername();
        ParseUser.logOut();
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();
        // Logs in through the screen so that the app's own login steps run.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, mobile);
        type(login, R.id.login_password_edit, "secret123");
        login.findViewById(R.id.login_button).performClick();
        settleUntil(login::isFinishing);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.phone_row).performClick();
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        // For a user who already has a mobile, the button shows this label. The bind test below
        // expects a different label for a user without one.
        assertEquals("完成", ((TextView) change.findViewById(R.id.next)).getText().toString());
        type(change, R.id.mobile, taken);
        assertEquals("该手机号已经注册过!", clickForToast(change.findViewById(R.id.send_code)));

        String newMobile = freshMobile();
        type(change, R.id.mobile, newMobile);
        clickForToast(change.findViewById(R.id.send_code));
        type(change, R.id.code, smsCode(newMobile, "change_mobile"));
        change.findViewById(R.id.next).performClick();
        settleUntil(change::isFinishing);
        // The screen returns 400 once the change is saved.
        assertEquals(400, Shadows.shadowOf(change).getResultCode());
        ParseUser.logOut();
        // The old password with the new number logs in, so the new number became the login name.
        ParseUser user = ParseUser.logIn(newMobile, "secret123");
        assertEquals(newMobile, user.getString("mobile"));
    }

    /** ACC-07: a user without a mobile binds one, then sets a password; he logs in with both and earns the points. */
    @Test
    public void bindMobileThenSetPassword() throws Exception {
        ParseUser social = new ParseUser();
        // A random username with no mobile field stands for an account made without a phone.
        // signUp leaves this user logged in.
        social.setUsername("wx" + UUID.randomUUID().toString().replace("-", ""));
        social.setPassword(UUID.randomUUID().toString());
        social.signUp();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The password row is hidden because the user has no mobile.
        assertEquals(View.GONE, account.findViewById(R.id.change_password_row).getVisibility());
        account.findViewById(R.id.phone_row).performClick();
        ChangePhoneActivity bind = Robolectric.buildActivity(ChangePhoneActivity.class,
                Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
        // Without a mobile, the flow goes on to a password step instead of finishing here.
        assertEquals("下一步", ((TextView) bind.findViewById(R.id.next)).getText().toString());
        String mobile = freshMobile();
        type(bind, R.id.mobile, mobile);
        clickForToast(bind.findViewById(R.id.send_code));
        type(bind, R.id.code, smsCode(mobile, "change_mobile"));
        bind.findViewById(R.id.next).performClick();
        settleUntil(() -> bind.isFinishing() || Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        Intent toPassword = Shadows.shadowOf(bind).getNextStartedActivity();
        // The bound number travels to the password step as the extra "mobile".
        assertEquals(mobile, toPassword.getStringExtra("mobile"));

        AddPwdActivity password = Robolectric.buildActivity(AddPwdActivity.class, toPassword).setup().get();
        type(password, R.id.new_password_input, "bindpass1");
        assertEquals("成功!", clickForToast(password.findViewById(R.id.submit_password_btn)));
        assertEquals(400, Shadows.shadowOf(password).getResultCode());
        // the points row is saved after the screen closes
        settleUntil(() -> countOf(new ParseQuery<ParseObject>("PYPoints")
                .whereEqualTo("user", social).whereEqualTo("operation", "bindMobile")) == 1);
        assertEquals(1, countOf(new ParseQuery<ParseObject>("PYPoints")
                .whereEqualTo("user", social).whereEqualTo("operation", "bindMobile")));
        ParseUser.logOut();
        // The same objectId shows that the mobile and the password landed on the original account.
        assertEquals(social.getObjectId(), ParseUser.logIn(mobile, "bindpass1").getObjectId());
    }

    /** ACC-08: the 我的 tab shows the user's nickname and points and leads to the account and settings screens. */
    @Test
    public void myPageHub() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        user.put("nickname", "小红");
        user.put("point", 150);
        // The nickname and points are saved on the server before the home screen loads them.
        user.save();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab5).performClick();
        // The page's views appear only after its fragment is added, so the check tests for null
        // before reading the text.
        settleUntil(() -> home.findViewById(R.id.tv_nickname) != null
                && "小红".equals(((TextView) home.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("小红", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        // The points are shown after a label prefix.
        assertEquals("积分值:150", ((TextView) home.findViewById(R.id.tv_point)).getText().toString());
        // Drops the intents the home screen started on its own, so nextActivity sees only what the
        // taps start.
        Shadows.shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.ll_account).performClick();
        assertEquals(AccountActivity.class.getName(), nextActivity(home));
        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity(home));
    }

    /** ACC-09: the nickname typed in the profile's dialog is shown and saved on the user. */
    @Test
    public void editNickname() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.nickname_row).performClick();
        // The nickname dialog sits in the activity's window and is found through its decor view
        // and its button text.
        View root = account.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.input)).setText("小明");
        assertEquals("修改成功", clickForToast(findText(root, "完成")));
        assertEquals("小明", ((TextView) account.findViewById(R.id.nickname_text)).getText().toString());
        // Reading the user back from the server shows the name was saved, not only shown.
        ParseUser saved = ParseUser.getQuery().get(user.getObjectId());
        assertEquals("小明", saved.getString("nickname"));
    }

    /** ACC-09: a nickname of spaces only is refused and not saved. */
    @Test
    public void blankNicknameIsRefused() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.nickname_row).performClick();
        View root = account.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.input)).setText("   ");
        assertEquals("什么都没有填!", clickForToast(findText(root, "完成")));
        // After the refusal, settle gives any stray save time to land before the test checks that
        // the field is still unset.
        settle();
        assertNull(ParseUser.getQuery().get(user.getObjectId()).getString("nickname"));
    }

    /** ACC-09: a photo taken for the avatar is uploaded and saved on the user; the loading dialog closes. */
    @Test
    public void changeAvatar() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.avatar_row).performClick();
        // Picks the camera option from the avatar menu by its text.
        findText(account.getWindow().getDecorView(), "拍照").performClick();
        Intent camera = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64×64 red bitmap in the extra "data" takes the place of the camera's thumbnail result,
        // which receiveResult delivers to the screen.
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Counting toasts first lets the wait end at the first new toast after the result.
        int shown = ShadowToast.shownToastCount();
        Shadows.shadowOf(account).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        settleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed once the upload answer comes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String avatar = ParseUser.getQuery().get(user.getObjectId()).getString("avatar");
        assertNotNull(avatar);
        assertFalse(avatar.isEmpty());
    }

    /** ACC-11: the alarm switch shows the preference; clearing the cache empties the cache folder and shows the new size; about opens. */
    @Test
    public void settingsClearCacheAndAbout() throws Exception {
        signUpNewUser("secret123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no stored preference, the switch starts on.
        assertTrue(((SlideSwitch) setting.findViewById(R.id.switcher)).getState()); // reminders ring by default
        SharedPrefsUtils.putValue(setting, "notification", false);
        // A freshly built screen reads the stored false, so the switch follows the preference at
        // creation.
        assertFalse(((SlideSwitch) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.switcher)).getState());
        // Writes 4096 bytes into the cache folder so there is something to clear.
        File cached = new File(setting.getCacheDir(), "img.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        TextView size = (TextView) setting.findViewById(R.id.text_cache_size);
        setting.findViewById(R.id.item_clear_cache).performClick();
        // Clearing finishes on its own schedule, so the test waits for the size label to read
        // "0K".
        settleUntil(() -> "0K".equals(size.getText().toString()));
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) setting.findViewById(R.id.text_cache_size)).getText().toString());

        setting.findViewById(R.id.item_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextActivity(setting));
    }

    /** ACC-12: the self-defined server address is kept with DOMAIN=local for the next start. */
    @Test
    public void switchToSelfDefinedServer() {
        // These static settings are changed by the screen and would carry into later tests in the
        // same process, so they are restored in the finally block.
        String serverMode = AppConfig.serverMode;
        String environment = AppConfig.environment;
        try {
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.domain_selfdefined).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Confirming an empty field is refused. idleMainLooper runs the posted click handling
            // before the toast is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

            setting.findViewById(R.id.domain_selfdefined).performClick();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) Shadows.shadowOf(dialog).getView()).setText("127.0.0.1:1337");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            // The choice is kept in two preferences and in the static field, so the next start
            // uses it.
            assertEquals("local", SharedPrefsUtils.getValue(setting, "DOMAIN", ""));
            assertEquals("127.0.0.1:1337", SharedPrefsUtils.getValue(setting, "SERVER_MODE", ""));
            assertEquals("127.0.0.1:1337", AppConfig.serverMode);
        } finally {
            AppConfig.serverMode = serverMode;
            AppConfig.environment = environment;
        }
    }

    /** ACC-13: log out ends the session, clears the user's prefs kept at login and opens the login screen. */
    @Test
    public void logOut() throws Exception {
        String mobile = signUpNewUser("secret123").getUsername();
        ParseUser.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_edit, mobile);
        type(login, R.id.login_password_edit, "secret123");
        login.findViewById(R.id.login_button).performClick();
        settleUntil(login::isFinishing);
        // The UserId preference is checked as set after login, so its clearing on logout below
        // means something.
        assertEquals(ParseUser.getCurrentUser().getObjectId(), SharedPrefsUtils.getValue(login, "UserId", ""));
        // Drops the intents recorded by the login.
        Shadows.shadowOf(login).clearNextStartedActivities();
        // the login's background work (the user's refresh) ends before the user goes on
        settle();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.text_logout).performClick();
        assertNull(ParseUser.getCurrentUser());
        // The default "x" would come back if the key were removed, so "" shows that the value was
        // overwritten with an empty string.
        assertEquals("", SharedPrefsUtils.getValue(setting, "UserId", "x"));
        assertEquals("", SharedPrefsUtils.getValue(setting, "Mobile", "x"));
        Intent next = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default −1 would reveal a missing extra. The login screen is opened with type 0.
        assertEquals(0, next.getIntExtra("logintype", -1));
        assertTrue(setting.isFinishing());
    }

    /** ACC-14: feedback is saved as a PYFeedBack row of the user; empty content is refused. */
    @Test
    public void sendFeedback() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.item_opinion).performClick();
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class,
                Shadows.shadowOf(setting).getNextStartedActivity()).setup().get();
        opinion.findViewById(R.id.right_layout_child).performClick();
        // Empty content is refused locally, without a request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The random suffix lets the query below find only this run's row.
        String content = "闪退了 " + UUID.randomUUID();
        type(opinion, R.id.input2, content);
        type(opinion, R.id.input1, "qq 12345");
        // The empty-content tap just happened, so the wait puts the real submit outside the
        // one-second window.
        Thread.sleep(1100); // the submit button takes one tap a second
        assertEquals("提交成功!", clickForToast(opinion.findViewById(R.id.right_layout_child)));
        assertTrue(opinion.isFinishing());
        List<ParseObject> rows = new ParseQuery<ParseObject>("PYFeedBack").whereEqualTo("content", content).find();
        assertEquals(1, rows.size());
        // The row is linked to the logged-in user and carries the contact text.
        assertEquals(user.getObjectId(), rows.get(0).getParseUser("user").getObjectId());
        assertEquals("qq 12345", rows.get(0).getString("contact"));
    }

    /** ACC-15: the agreement link of the register screen shows the asset text. */
    @Test
    public void readUserAgreement() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.user_agreement_button).performClick();
        UserAgreeMentActivity agreement = Robolectric.buildActivity(UserAgreeMentActivity.class,
                Shadows.shadowOf(register).getNextStartedActivity()).setup().get();
        InputStream in = agreement.getAssets().open("user_agreement.txt");
        // The \A delimiter makes the Scanner return the whole stream as one token, so the whole
        // asset is compared with the whole view text.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertFalse(text.isEmpty());
        assertEquals(text, ((TextView) agreement.findViewById(R.id.user_agreement)).getText().toString());
    }

    /** ACC-16: the page of the url extra is loaded under its title; without a url, the title's search page. */
    @Test
    public void openWebPage() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1337/health").putExtra("title", "健康管理");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_content);
        // The WebView shadow records the last URL asked for, so nothing has to load.
        assertEquals("http://127.0.0.1:1337/health", Shadows.shadowOf(view).getLastLoadedUrl());
        // The title is searched for only inside the top bar.
        assertNotNull(findText(web.findViewById(R.id.top_bar), "健康管理"));

        WebActivity search = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "阿司匹林")).setup().get();
        // Without a url extra, the address is built from the title and ends in a word query
        // parameter.
        assertTrue(Shadows.shadowOf((WebView) search.findViewById(R.id.web_content)).getLastLoadedUrl()
                .endsWith("word=阿司匹林"));
    }

    /**
     * ACC-10: linking QQ or WeChat through the sign-in stand-in is not authorised: the loading
     * dialog closes on its answer, WeChat asks to be installed, and nothing is linked.
     */
    @Test
    public void linkSocialAccountIsNotAuthorised() throws Exception {
        ParseUser user = signUpNewUser("secret123");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        bind.findViewById(R.id.qq_bind).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The first social bind button shows a loading dialog until its answer arrives.
        assertTrue(loading.isShowing());
        settleUntil(() -> !loading.isShowing());
        // The second button only shows an install prompt, and the first dialog stays closed.
        assertEquals("请安装微信!", clickForToast(bind.findViewById(R.id.weixin_bind)));
        assertFalse(loading.isShowing());
        // Reads the server's copy of the user to check that nothing was linked.
        assertFalse(ParseUser.getQuery().get(user.getObjectId()).isLinked("qq"));
    }

    /** ACC-17: the invite dialog opens; sharing through the stand-in fails and says so. */
    @Test
    public void inviteFriendsShareIsNotAuthorised() throws Exception {
        signUpNewUser("secret123");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.share_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.grid);
        int shown = ShadowToast.shownToastCount();
        // Taps the first share target in the dialog's grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("出现错误,请重试!", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Taps the view and waits for the toast it leads to; returns the toast's text. */
    private static String clickForToast(View view) {
        // Counting first makes the wait end at the first new toast. If none comes, settleUntil
        // gives up at its limit and the previous latest toast text is returned.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        settleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String nextActivity(Activity activity) {
        // Consumes the recorded intent, so each call returns the next one.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String freshMobile() {
        // "13" plus nine zero-padded digits from a random UUID's low bits makes 11 digits. For
        // example, a remainder of 42 gives 13000000042.
        return "13" + String.format("%09d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 1000000000L);
    }

    /** The TextView under root that shows exactly this text. */
    private static View findText(View root, String text) {
        // Depth-first search in child order that returns the first match, or null when no view
        // shows the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int oldUserRows(String mobile) {
        return countOf(new ParseQuery<ParseObject>("PYOldUsers").whereEqualTo("user_mobile", mobile));
    }

    private static int countOf(ParseQuery<ParseObject> query) {
        try {
            // Wraps the checked ParseException so callers inside assertions and lambdas need no
            // throws clause.
            return query.count();
        } catch (com.parse.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String smsCode(String mobile, String type) throws Exception {
        String code = smsCodeOrNull(mobile, type);
        // Fails with the mobile in the message when no code row exists.
        assertNotNull("no SMS code stored for " + mobile, code);
        return code;
    }

    /** The latest code sendSMS stored for the mobile (class PYSmsCode, read with the master key). */
    private static String smsCodeOrNull(String mobile, String type) throws Exception {
        // The filter is JSON, URL-encoded into the query. Rows are ordered newest first and
        // limited to one, so the latest code is returned.
        String where = URLEncoder.encode("{\"mobile\":\"" + mobile + "\",\"type\":\"" + type + "\"}", "UTF-8");
        URL url = new URL("http://127.0.0.1:1337/parse/classes/PYSmsCode?order=-createdAt&limit=1&where=" + where);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "myAppId");
        connection.setRequestProperty("X-Parse-Master-Key", "localMasterKey");
        InputStream in = connection.getInputStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Takes the digits of the first "code" string field in the JSON body, or null when no row
        // matched.
        Matcher matcher = Pattern.compile("\"code\":\"(\\d+)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }
}
