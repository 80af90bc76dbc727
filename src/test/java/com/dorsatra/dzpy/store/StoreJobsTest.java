/*
 * Robolectric tests that drive the store owner's, the customer's and the chain manager's screens
 * end to end against the backend. Each test seeds rows through Parse and builds the activity with
 * the intent its caller would send. It then acts through clicks, raw touch events and simulated
 * activity results, waits for the backend, and checks both the saved rows (with ParseQuery) and
 * the texts on the screen. Who acts is decided by the Parse current user; the tests treat each
 * signUpNewUser call as switching to the new user, so the order of sign-ups, logOut and logIn
 * matters. The view helpers lay a window out at a fixed size and walk it, expanding ListView
 * adapter rows, so assertions also see rows the screen has not attached. Toast checks read the
 * latest toast, a global value that any later toast overwrites.
 */
package com.dorsatra.dzpy.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.ActivityActivity;
import com.dorsatra.dzpy.activity.ActivityListActivity;
import com.dorsatra.dzpy.activity.AddProductActivity;
import com.dorsatra.dzpy.fragment.CateDefault;
import com.dorsatra.dzpy.activity.CouponActivity;
import com.dorsatra.dzpy.activity.CouponListActivity;
import com.dorsatra.dzpy.activity.CouponUserActivity;
import com.dorsatra.dzpy.activity.CreateCouponActivity;
import com.dorsatra.dzpy.activity.DrugShopCreateActivity;
import com.dorsatra.dzpy.activity.DrugShopInfoActivity;
import com.dorsatra.dzpy.activity.ChainMemberManagerActivity;
import com.dorsatra.dzpy.activity.CreateNewDratActivity;
import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.activity.ChainListActivity;
import com.dorsatra.dzpy.activity.CouponDetailActivity;
import com.dorsatra.dzpy.activity.CouponStoreActivity;
import com.dorsatra.dzpy.activity.CouponPharmacyListActivity;
import com.dorsatra.dzpy.activity.ChainPublishActivity;
import com.dorsatra.dzpy.activity.ChoisePhamacyActivity;
import com.dorsatra.dzpy.activity.BrandIntroduceActivity;
import com.dorsatra.dzpy.activity.BrandInfoActivity;
import com.dorsatra.dzpy.activity.ChainPhamacyActivity;
import com.dorsatra.dzpy.activity.ChainPhamacyListActivity;
import com.dorsatra.dzpy.activity.EditVipInfoActivity;
import com.dorsatra.dzpy.activity.MemberAuthActivity;
import com.dorsatra.dzpy.model.ChainBrandModel;
import com.dorsatra.dzpy.activity.SellListActivity;
import com.dorsatra.dzpy.activity.DrugCouponActivity;
import com.dorsatra.dzpy.activity.MemberAddActivity;
import com.dorsatra.dzpy.activity.MemberManagerActivity;
import com.dorsatra.dzpy.activity.NewStoreListActivity;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.activity.PublishActivity;
import com.dorsatra.dzpy.activity.SaleListActivity;
import com.dorsatra.dzpy.activity.StoreCateListActivity;
import com.dorsatra.dzpy.activity.StoreSearchActivity;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.dorsatra.dzpy.activity.StoreSettingActivity;
import com.dorsatra.dzpy.activity.VipCardAcitivty;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.activity.CreditActivity;
import com.dorsatra.dzpy.activity.PointActivity;
import com.dorsatra.dzpy.activity.PointExplainActivity;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The pharmacy owner's and the customer's store, coupon, points and VIP jobs (STORE-*, COUP-*),
 * each reached with the intent its caller sends, against the local backend.
 */
public class StoreJobsTest extends AppTestBase {

    /**
     * Saves a PYPharmacy with only a name and an owner pointer, synchronously, so its objectId
     * exists before it goes into an intent. It carries no status, so callers that need an approved
     * store set status themselves, as certifiedPharmacy and the dashboard tests do.
     */
    private static ParseObject newPharmacy(ParseUser owner, String name) throws Exception {
        ParseObject pharmacy = ParseObject.create("PYPharmacy");
        pharmacy.put("name", name);
        pharmacy.put("owner", owner);
        pharmacy.save();
        return pharmacy;
    }


    /** Runs the main looper while the backend answers, until the user can see the answer (at most 4 s). */
    private static Check toast(String text) {
        // ShadowToast.getTextOfLatestToast gives null before any toast, and text.equals(null) is
        // false, so the check stays false instead of throwing. It also matches a toast left from
        // an earlier step with the same text, which is why enterNewDrug resets the toasts before
        // waiting.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a store coupon template valid from one day before now to one day after, so it is
     * current whenever the test runs. The limit price is always 100, which is why the list tests
     * look for that threshold printed as 100.0. Worth and count come from the caller and are shown
     * as given, for example worth 35 as 35.0.
     */
    private static CouponItem newTemplate(ParseObject pharmacy, int worth, int count) throws Exception {
        CouponItem template = CouponItem.createItem();
        template.setWorth(worth);
        template.setLimitPrice(100);
        template.setCount(count);
        template.setIntro("For all drugs");
        template.setIsGeneralUse(false);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day on each side of the current instant.
        template.setValidityBegin(new Date(System.currentTimeMillis() - 86400000L));
        template.setValidityEnd(new Date(System.currentTimeMillis() + 86400000L));
        // The pharmacies list holds one PharmacyItem built from the store's objectId. The tests
        // later find the template by querying pharmacies with an item built the same way.
        template.setPharmacies(Arrays.asList(PharmacyItem.createItem(pharmacy.getObjectId())));
        template.save();
        return template;
    }

    /** The texts the screen shows, after the looper has laid its views out. */
    private static List<String> shownTexts(Activity activity) {
        // Starts from the decor view, so the title bar and the rest of the window are included,
        // not only the content layout.
        return shownTexts(activity.getWindow().getDecorView());
    }

    /** The texts a view shows, after it is laid out. */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        // Measuring with EXACTLY 1080 by 1920 and then laying out forces a full pass under
        // Robolectric. Views such as pagers create their pages only during layout, which is why
        // several tests call shownTexts once before settle and ignore the result.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Texts are collected depth first, in child order, so the list can be searched with
        // contains or counted with Collections.frequency.
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so a claim button hidden after
        // a claim, and any text under it, drops out of the result.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // StrokeColorText is read through its own getText, which returns the string directly.
        if (view instanceof StrokeColorText) texts.add(((StrokeColorText) view).getText());
        // A ListView is read through its adapter, not its attached children. Each position,
        // headers and footers included, gets a new view from getView with no view to reuse, so
        // rows past the visible area are collected too. Because of the else branch, the list's own
        // child views are never walked.
        if (view instanceof ListView) {
            // The rows the list shows as the user scrolls through it.
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                collectTexts(list.getAdapter().getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            // Plain view groups are walked through their current children; a view that is not a
            // group ends the recursion.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view with this id, in the screen or in the rows of its lists. */
    private static View firstVisible(View view, int id) {
        // Follows the same order and visibility rules as collectTexts and returns the first match,
        // or null. Tests use the null result to assert that a button has gone, for example a claim
        // button once the coupon is held. Rows from a list are fresh adapter views, so each call
        // reflects the adapter's current data.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View found = firstVisible(list.getAdapter().getView(i, null, list), id);
                if (found != null) return found;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstVisible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** COUP-11: the first sign-in of the day saves a PYDailyAttendance, adds 10 points and records them. */
    @Test
    public void dailySignInAddsTenPointsOnce() throws Exception {
        // The newly signed-up user is the current user the points screen reads, and the user the
        // attendance and points rows are queried by.
        ParseUser user = signUpNewUser("pw123456");
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        TitleBarView titleBar = activity.findViewById(R.id.title_bar);
        // The sign-in action is the right-hand child of the screen's title bar.
        titleBar.findViewById(R.id.right_layout_child).performClick();
        // The dialog appearing marks the sign-in as answered. The following settle lets the
        // remaining writes finish before the rows are counted.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();

        // One PYDailyAttendance row with continuedCount 1 is the first day of a streak.
        List<ParseObject> attendance = new ParseQuery<>("PYDailyAttendance").whereEqualTo("user", user).find();
        assertEquals(1, attendance.size());
        assertEquals(1, attendance.get(0).getInt("continuedCount"));
        // fetch reloads the current user from the backend. The local copy would still hold its
        // signed-up value and would not show the added points.
        ParseUser.getCurrentUser().fetch();
        assertEquals(10, ParseUser.getCurrentUser().getInt("point"));
        List<ParseObject> points = new ParseQuery<>("PYPoints").whereEqualTo("user", user).find();
        assertEquals(1, points.size());
        assertEquals("dailyAttendance", points.get(0).getString("operation"));

        // A second tap the same day adds nothing.
        titleBar.findViewById(R.id.right_layout_child).performClick();
        // The second tap is refused with a toast. The balance still being 10 after a fresh fetch
        // shows nothing was added.
        settleUntil(toast("今天已经签过了，明天在来哦"));
        assertEquals("今天已经签过了，明天在来哦", ShadowToast.getTextOfLatestToast());
        ParseUser.getCurrentUser().fetch();
        assertEquals(10, ParseUser.getCurrentUser().getInt("point"));
    }

    /** COUP-14: joining a store's VIP membership saves a PYPharmacyMember and answers isMember. */
    @Test
    public void joinStoreMembershipSavesMember() throws Exception {
        // The owner creates the store, then logs out and a second user signs up, so the membership
        // is made by a customer and not by the store's owner.
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store A");
        ParseUser.logOut();
        ParseUser customer = signUpNewUser("pw123456");

        // The extras are the ones the caller sends: the store's objectId under objectId and the
        // intro text under member_intro, which the screen shows unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAddActivity.class)
                .putExtra("objectId", pharmacy.getObjectId()).putExtra("member_intro", "Ten percent off");
        MemberAddActivity activity = Robolectric.buildActivity(MemberAddActivity.class, intent).setup().get();
        assertEquals("Ten percent off", ((TextView) activity.findViewById(R.id.memberintro)).getText().toString());
        activity.findViewById(R.id.btn_add_member).performClick();
        settleUntil(toast("成功加入!"));

        // There must be exactly one PYPharmacyMember for the customer, pointing at this store.
        List<ParseObject> members = new ParseQuery<>("PYPharmacyMember").whereEqualTo("user", customer).find();
        assertEquals(1, members.size());
        assertEquals(pharmacy.getObjectId(), members.get(0).getParseObject("pharmacy").getObjectId());
        assertEquals("成功加入!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The screen finishes and returns an intent whose isMember extra is true. The default of
        // false passed to getBooleanExtra makes a missing extra fail the check.
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("isMember", false));
    }

    /**
     * COUP-07: the store's page, opened from the nearby tab, shows its coupon; 更多 opens the store's coupon list with the
     * remaining count; claiming saves a PYCoupon and marks it held.
     */
    @Test
    public void claimStoreCouponSavesCoupon() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        // System.nanoTime makes the store name unique. The backend keeps rows from earlier runs
        // and the nearby list may show other stores, so the name is what the test searches for.
        String name = "Store B " + System.nanoTime();
        ParseObject pharmacy = newPharmacy(owner, name);
        // The store sits close to the device position set below, 31.2330, 121.4780: about 0.0005
        // degrees of latitude and 0.001 of longitude apart, so it is among the nearby results.
        pharmacy.put("location", new com.parse.ParseGeoPoint(31.2335, 121.4790));
        pharmacy.put("tel", Arrays.asList("0571-88880000"));
        pharmacy.put("workDays", "1111100");
        pharmacy.save();
        CouponItem template = newTemplate(pharmacy, 15, 50);
        // isNoMore is set to false and the template saved again, so the coupon counts as still
        // claimable.
        template.setIsNoMore(false);
        template.save();
        made.addAll(Arrays.asList(template, pharmacy));
        ParseUser.logOut();
        ParseUser customer = signUpNewUser("pw123456");
        // Key and value pairs flattened into one array: even indexes are property suffixes, odd
        // indexes their values, read two at a time by the loops below.
        String[] device = {"lat", "31.2330", "lng", "121.4780", "city", "上海市", "citycode", "021"};
        Activity home = Robolectric.buildActivity(com.dorsatra.dzpy.activity.HomeActivity.class).setup().get();
        try {
            // The location properties are set only around the tab click and the wait, since the
            // nearby tab asks for the position when it opens.
            for (int i = 0; i < device.length; i += 2) System.setProperty("amap.location." + device[i], device[i + 1]);
            home.findViewById(R.id.tab2).performClick();
            settleUntil(() -> shownTexts(home).contains(name));
        } finally {
            // Cleared in finally, so a failed wait does not leave the fake position to later
            // tests.
            for (int i = 0; i < device.length; i += 2) System.clearProperty("amap.location." + device[i]);
        }
        ListView nearby = home.findViewById(R.id.list_nearby);
        // Items of the nearby adapter are NearPharmacy objects. Every row whose name equals the
        // unique name is clicked, with a null view and the position used as both position and id.
        for (int i = 0; i < nearby.getAdapter().getCount(); i++) {
            if (name.equals(((com.dorsatra.dzpy.model.NearPharmacy) nearby.getAdapter().getItem(i)).getName())) nearby.performItemClick(null, i, i);
        }
        // getNextStartedActivity removes from the queue the intent the row click started, here for
        // the store's page. The page is built from that intent, as the system would build it.
        Activity page = Robolectric.buildActivity(com.dorsatra.dzpy.activity.StoreDetailActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // The coupon's scope line embeds the store name, so its presence shows the page loaded
        // this store's coupon.
        settleUntil(() -> shownTexts(page).contains("限" + name + "使用"));
        assertTrue(shownTexts(page).toString(), shownTexts(page).contains("限" + name + "使用"));
        page.findViewById(R.id.tv_coupon_more).performClick();

        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        // A remaining count of 50 is the template's count, since no coupon has been claimed yet.
        settleUntil(() -> shownTexts(activity).contains("剩余50张"));
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("剩余50张"));
        assertTrue(texts.toString(), texts.contains("限" + name + "使用"));

        // The first visible claim button belongs to the only claimable row; after the click the
        // list reloads.
        firstVisible(activity.getWindow().getDecorView(), R.id.claimButton).performClick();
        // The wait ends when no claim button is visible anywhere, including list rows rebuilt from
        // the adapter.
        settleUntil(() -> firstVisible(activity.getWindow().getDecorView(), R.id.claimButton) == null);
        List<ParseObject> coupons = new ParseQuery<>("PYCoupon").whereEqualTo("user", customer).find();
        assertEquals(1, coupons.size());
        assertEquals(template.getObjectId(), coupons.get(0).getParseObject("couponTemplate").getObjectId());
        assertEquals(pharmacy.getObjectId(), coupons.get(0).getParseObject("fromPharmacy").getObjectId());
        // The claim gives the coupon a redeem code, the value a store later scans.
        assertNotNull(coupons.get(0).getString("redeemCode"));
        // Reloaded: the held coupon shows no claim button any more.
        assertNull(firstVisible(activity.getWindow().getDecorView(), R.id.claimButton));
    }

    /** COUP-09: my coupons list the claimed, unused coupon with its value and store. */
    @Test
    public void myCouponsShowClaimedCoupon() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store C");
        CouponItem template = newTemplate(pharmacy, 25, 10);
        ParseUser.logOut();
        ParseUser customer = signUpNewUser("pw123456");
        // The coupon is saved directly for the customer, who is the current user at this point;
        // the redeem code is arbitrary.
        ParseObject coupon = new ParseObject("PYCoupon");
        coupon.put("couponTemplate", template);
        coupon.put("user", customer);
        coupon.put("redeemCode", "R1");
        coupon.save();

        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        shownTexts(activity); // the pager makes its pages when laid out
        settle();
        List<String> texts = shownTexts(activity);
        // The worth 25 is shown as a float, 25.0, and newTemplate's threshold of 100 as 100.0; the
        // scope line names the store.
        assertTrue(texts.toString(), texts.contains("25.0"));
        assertTrue(texts.toString(), texts.contains("满100.0元可用"));
        assertTrue(texts.toString(), texts.contains("限Store C使用"));
    }

    /** COUP-03: the owner creates a store coupon template from the form; it is saved for the store and the screen closes. */
    @Test
    public void createCouponTemplateSavesIt() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store D");
        // The screen takes the store's id and name from the intent, as the store's coupon screen
        // sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("name", "Store D");
        CreateCouponActivity activity = Robolectric.buildActivity(CreateCouponActivity.class, intent).setup().get();

        // Saving the empty form is refused before any backend call, so the toast is checked at
        // once, without settling.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("说明不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_intro)).setText("Spring sale");
        ((EditText) activity.findViewById(R.id.edit_worth)).setText("20");
        ((EditText) activity.findViewById(R.id.edit_count)).setText("30");
        ((EditText) activity.findViewById(R.id.edit_limit_price)).setText("199");
        activity.findViewById(R.id.btn_save).performClick();
        settle();

        // whereEqualTo on the array field pharmacies matches templates whose list contains an item
        // for this store.
        List<CouponItem> saved = CouponItem.getQuery().whereEqualTo("pharmacies", PharmacyItem.createItem(pharmacy.getObjectId())).find();
        assertEquals(1, saved.size());
        assertEquals("Spring sale", saved.get(0).getIntro());
        // Floats are compared with a zero delta: the 20 typed into the form must come back as
        // exactly 20.0.
        assertEquals(20f, saved.get(0).getWorth(), 0f);
        assertEquals(30, saved.get(0).getCount());
        assertEquals(199f, saved.get(0).getLimitPrice(), 0f);
        // The form sets a validity window itself, and its end must lie after its begin.
        assertTrue(saved.get(0).getValidityEnd().after(saved.get(0).getValidityBegin()));
        assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
        // After a successful save the screen closes itself.
        assertTrue(activity.isFinishing());
    }

    /** COUP-03: a count too large for an int is refused with a toast; nothing is saved and the form stays open. */
    @Test
    public void createCouponTemplateRefusesACountTooLargeForAnInt() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store D2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("name", "Store D2");
        CreateCouponActivity activity = Robolectric.buildActivity(CreateCouponActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edit_intro)).setText("Spring sale");
        ((EditText) activity.findViewById(R.id.edit_worth)).setText("20");
        ((EditText) activity.findViewById(R.id.edit_count)).setText("10000000000");
        ((EditText) activity.findViewById(R.id.edit_limit_price)).setText("199");
        // The count typed above, 10000000000, exceeds Integer.MAX_VALUE (2147483647), so it cannot
        // be read as an int. The screen has to answer with its number-format toast instead of
        // saving.
        activity.findViewById(R.id.btn_save).performClick();
        settle();

        assertEquals("数字格式不正确", ShadowToast.getTextOfLatestToast());
        // Zero templates for the store, and a screen that is not finishing, show that the refused
        // input saved nothing and left the form open for correction.
        assertEquals(0, CouponItem.getQuery().whereEqualTo("pharmacies", PharmacyItem.createItem(pharmacy.getObjectId())).count());
        assertFalse(activity.isFinishing());
    }

    /** COUP-01: the store's coupon screen lists its templates with how many were claimed. */
    @Test
    public void storeCouponTemplatesAreListed() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store E");
        // A template worth 35 with a count of 40. The list is expected to show 35.0 and the fixed
        // threshold as 100.0, with only the store's id in the intent.
        newTemplate(pharmacy, 35, 40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId());
        DrugCouponActivity activity = Robolectric.buildActivity(DrugCouponActivity.class, intent).setup().get();
        settle();
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("35.0"));
        assertTrue(texts.toString(), texts.contains("满100.0元可用"));
    }

    /** STORE-16 and STORE-17: the owner publishes a promotion for the store and edits it; the store's promotion list shows it. */
    @Test
    public void publishedPromotionIsListedForTheStore() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store F");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId());
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // The done action is the right-hand child inside the title bar with id dz_title_bar; the
        // same view is clicked twice.
        View done = publish.findViewById(R.id.dz_title_bar).findViewById(R.id.right_layout_child);
        // Saving without a name is refused at once with a toast, before the fields are filled.
        done.performClick();
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.publish_act_name)).setText("Vitamin week");
        ((EditText) publish.findViewById(R.id.publish_act_desc)).setText("Two for one");
        done.performClick();
        settleUntil(toast("创建成功！"));

        // The promotion is found by a pointer built from the store's id. Exactly one row must
        // exist, carrying the typed name under name and the description under content.
        List<ParseObject> saved = new ParseQuery<>("PYPharmacyActivity")
                .whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacy.getObjectId())).find();
        assertEquals(1, saved.size());
        assertEquals("Vitamin week", saved.get(0).getString("name"));
        assertEquals("Two for one", saved.get(0).getString("content"));
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ActivityListActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("flag", -1);
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class, listIntent).setup().get();
        settle();
        List<String> texts = shownTexts(list);
        assertTrue(texts.toString(), texts.contains("Vitamin week"));
        assertTrue(texts.toString(), texts.contains("Two for one"));

        // The owner edits it from his promotion list: its end date is kept.
        Calendar end = Calendar.getInstance();
        // The end date is set seven days ahead at 23:59:59 with the milliseconds zeroed, then
        // saved directly. The final assertEquals compares Date values to the millisecond, so any
        // change the edit screen makes to the end date on saving shows up.
        end.add(Calendar.DAY_OF_YEAR, 7);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 0);
        saved.get(0).put("endDate", end.getTime());
        saved.get(0).save();
        // The owner's promotion manager for the store lists the promotion with an edit button on
        // its row.
        ActivityActivity manager = Robolectric.buildActivity(ActivityActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityActivity.class).putExtra("pharmacyId", pharmacy.getObjectId())).setup().get();
        settleUntil(() -> shownTexts(manager).contains("Vitamin week"));
        firstVisible(manager.getWindow().getDecorView(), R.id.btn_s_edit).performClick();
        // The edit screen is built from the intent the edit button started, so it opens in edit
        // mode for this promotion.
        PublishActivity edit = Robolectric.buildActivity(PublishActivity.class, Shadows.shadowOf(manager).getNextStartedActivity()).setup().get();
        // Saving without changing anything must keep every field, the end date among them.
        edit.findViewById(R.id.dz_title_bar).findViewById(R.id.right_layout_child).performClick();
        settleUntil(toast("修改成功！"));
        // fetch returns the refreshed object, whose endDate must equal the value set above.
        assertEquals(end.getTime(), saved.get(0).fetch().getDate("endDate"));
    }

    /** STORE-16: a promotion being edited stays in edit mode when the phone is turned, and its end-date picker counts the days of the end's own year. */
    @Test
    public void promotionEditKeepsItsModeWhenRotatedAndDatesItsEndInItsOwnYear() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store E");
        Calendar end = Calendar.getInstance();
        // The year is the first multiple of 4 after the current year. For example, a current year
        // one past a multiple of 4 gives the current year plus 3.
        int leapYear = end.get(Calendar.YEAR) + 1;
        while (leapYear % 4 != 0) {
            leapYear++;
        }
        // The end falls on 10 February of that year at 23:59:59, a February of 29 days in the
        // calendar the test uses.
        end.set(leapYear, Calendar.FEBRUARY, 10, 23, 59, 59);
        end.set(Calendar.MILLISECOND, 0);
        ParseObject promotion = ParseObject.create("PYPharmacyActivity");
        promotion.put("pharmacy", pharmacy);
        promotion.put("name", "Spring sale");
        promotion.put("content", "Ten percent off");
        promotion.put("beginDate", new Date());
        promotion.put("endDate", end.getTime());
        // An empty images list is stored along with the name, content and both dates.
        promotion.put("images", new ArrayList<String>());
        promotion.save();
        made.add(promotion);
        ActivityActivity manager = Robolectric.buildActivity(ActivityActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityActivity.class).putExtra("pharmacyId", pharmacy.getObjectId())).setup().get();
        settleUntil(() -> shownTexts(manager).contains("Spring sale"));
        firstVisible(manager.getWindow().getDecorView(), R.id.btn_s_edit).performClick();
        // setup is kept as a controller so the activity can be recreated and later handed to
        // leave.
        ActivityController<PublishActivity> edit = Robolectric.buildActivity(PublishActivity.class,
                Shadows.shadowOf(manager).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new one from its saved state, as turning the
        // phone does. The save below must still be an edit of this promotion and not a new one.
        edit.recreate();

        // Tapping the end time opens the date picker as a dialog.
        edit.get().findViewById(R.id.publish_end_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Laying the dialog out gives the month wheel a size, which the touch coordinates below
        // are computed from; without it, its width and height would be zero.
        shownTexts(picker.getWindow().getDecorView());
        View month = picker.findViewById(R.id.month_loop_view);
        // The user taps the month wheel's middle row (02), which tells the wheel's listener.
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same centre point, 50 ms apart, make a tap. Delivering it
        // through dispatchTouchEvent lets the wheel's own touch handling run.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, month.getWidth() / 2f, month.getHeight() / 2f, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, month.getWidth() / 2f, month.getHeight() / 2f, 0));
        // The day wheel lists 29 days because the month is taken in the end date's leap year; a
        // February of a 28-day year would list 28.
        assertEquals(29, ((com.dorsatra.dzpy.widget.wheel.LoopView) picker.findViewById(R.id.day_loop_view)).getItems().size());
        // Cancel closes the picker without changing the date.
        picker.findViewById(R.id.dz_btn_cancel).performClick();

        edit.get().findViewById(R.id.dz_title_bar).findViewById(R.id.right_layout_child).performClick();
        settleUntil(toast("修改成功！"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // A single row for the store shows the save updated the existing promotion instead of
        // adding a second one.
        assertEquals(1, new ParseQuery<>("PYPharmacyActivity").whereEqualTo("pharmacy", pharmacy).count());
        leave(edit);
    }

    /** COUP-13: my VIP cards count the stores I joined. */
    @Test
    public void vipCardsCountMemberships() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store G");
        ParseUser.logOut();
        ParseUser customer = signUpNewUser("pw123456");
        ParseObject member = new ParseObject("PYPharmacyMember");
        member.put("user", customer);
        member.put("pharmacy", pharmacy);
        // The membership row is saved directly, pointing at the customer and the owner's store.
        member.save();

        VipCardAcitivty activity = Robolectric.buildActivity(VipCardAcitivty.class).setup().get();
        settle();
        // One membership gives one card in the count text, 1 / 1, and the joined store's name
        // appears in the list.
        assertEquals("1 / 1张会员卡", ((TextView) activity.findViewById(R.id.card_count_text)).getText().toString());
        assertTrue(shownTexts(activity).toString(), shownTexts(activity).contains("Store G"));
    }

    /** Picks a picture in the gallery the screen opened (the pick intent it started) and hands it back. */
    private static void pickPicture(Activity activity, File picture) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The pick must be the next started-for-result intent, so this helper is called right
        // after the tap that opened the gallery; it asserts the action is ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult matches the request by its intent and delivers RESULT_OK with a file Uri
        // as data, from which the screen reads the picture.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static void clickText(Activity activity, String text) {
        // Takes the first TextView, depth first, whose text equals the given one. The assertion
        // message is the text itself, so a missing label names itself in the failure.
        View found = findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        // The tap reaches the nearest view that listens for it.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        // If nothing on the path listens, the root is clicked.
        found.performClick();
    }

    /**
     * Unlike collectTexts, it checks neither visibility nor list adapters. It looks only at
     * children currently attached and matches the whole text exactly.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** STORE-02: applying to certify the shop found on the map uploads its photos and saves a PYPharmacy under audit; the applicant becomes its director. */
    @Test
    public void certifyPharmacySavesItUnderAudit() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        // The mapId is unique per run. The saved store is found by it, and the second
        // certification below is refused because of it.
        String mapId = "poi" + System.nanoTime();
        // The PoiItem carries the map id, position, title and snippet the form is filled from; its
        // title becomes the store name.
        PoiItem poi = new PoiItem(mapId, new LatLonPoint(39.9, 116.4), "Kangning Pharmacy", "8 Long Street");
        poi.setTel("010-1234567");
        // The POI travels as the Parcelable extra data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugShopCreateActivity.class).putExtra("data", poi);
        DrugShopCreateActivity activity = Robolectric.buildActivity(DrugShopCreateActivity.class, intent).setup().get();
        assertEquals("Kangning Pharmacy", ((EditText) activity.findViewById(R.id.book_name_text)).getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card in
        // A real 16×16 RGB JPEG is written to the shadow external storage, so there is a readable
        // file behind the Uri the screen is handed.
        File picture = new File(Environment.getExternalStorageDirectory(), "shop.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Each of the four single-image slots gets the same cycle: tap the slot, choose the
        // gallery option from the sheet, answer the pick. The answer goes to the slot tapped last,
        // so these three steps must stay in this order.
        for (int id : new int[]{R.id.shop_logo_image, R.id.shop_license_image, R.id.forward_id_image, R.id.back_id_image}) {
            activity.findViewById(id).performClick();
            clickText(activity, "从手机相册选取");
            pickPicture(activity, picture);
        }
        GridView grid = activity.findViewById(R.id.image_grid);
        // Position 0 of the photo grid is the add cell; one picked photo gives the single entry in
        // images asserted below.
        grid.performItemClick(null, 0, 0);
        clickText(activity, "从手机相册选取");
        pickPicture(activity, picture);
        // settle lets the picked pictures be processed before the form is submitted.
        settle();

        ((EditText) activity.findViewById(R.id.shop_intro_edit)).setText("Open every day");
        ((EditText) activity.findViewById(R.id.owner_name_edit)).setText("Wang Fang");
        ((EditText) activity.findViewById(R.id.owner_tel_edit)).setText("13900000000");
        ((CheckBox) activity.findViewById(R.id.checkMedicare)).setChecked(true);
        activity.findViewById(R.id.submit_button).performClick();
        settleUntil(toast("创建成功"));

        List<ParseObject> saved = new ParseQuery<>("PYPharmacy").whereEqualTo("mapId", mapId).find();
        assertEquals(1, saved.size());
        ParseObject pharmacy = saved.get(0);
        // A new certification is saved with status auditing and the applicant as owner. Name and
        // tel come from the POI, the services list from the medicare checkbox, and the position
        // from the POI's point.
        assertEquals("auditing", pharmacy.getString("status"));
        assertEquals(owner.getObjectId(), pharmacy.getParseUser("owner").getObjectId());
        assertEquals("Kangning Pharmacy", pharmacy.getString("name"));
        assertEquals(Arrays.asList("010-1234567"), pharmacy.getList("tel"));
        assertEquals(Arrays.asList("支持医保"), pharmacy.getList("services"));
        assertEquals("Wang Fang", pharmacy.getString("ownerName"));
        assertEquals(1, pharmacy.getList("images").size());
        assertTrue(pharmacy.getString("logo").length() > 0);
        assertTrue(pharmacy.getString("backIdCard").length() > 0);
        assertEquals(39.9, pharmacy.getParseGeoPoint("location").getLatitude(), 1e-6);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // The same shop cannot be certified twice.
        DrugShopCreateActivity again = Robolectric.buildActivity(DrugShopCreateActivity.class, intent).setup().get();
        // The same intent carries the same mapId, so submitting the untouched form is answered
        // with the already-certified toast.
        again.findViewById(R.id.submit_button).performClick();
        settleUntil(toast("该店铺已经认证!"));
        assertEquals("该店铺已经认证!", ShadowToast.getTextOfLatestToast());
        ParseUser.getCurrentUser().fetch();
        // After a fresh fetch, the applicant's user type is director.
        assertEquals("director", ParseUser.getCurrentUser().getString("userType"));
    }

    /** STORE-02: a large logo is still being compressed when the next photo is picked; it still lands in the logo slot and the application is saved with its logo. */
    @Test
    public void certifyKeepsALargeLogoInItsSlot() throws Exception {
        signUpNewUser("pw123456");
        String mapId = "poi" + System.nanoTime();
        PoiItem poi = new PoiItem(mapId, new LatLonPoint(39.9, 116.4), "Anle Pharmacy", "9 Long Street");
        poi.setTel("010-7654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugShopCreateActivity.class).putExtra("data", poi);
        DrugShopCreateActivity activity = Robolectric.buildActivity(DrugShopCreateActivity.class, intent).setup().get();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "shop.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        File logo = new File(Environment.getExternalStorageDirectory(), "logo.png");
        // 600×600 pixels of seeded random colour compress poorly: 600 × 600 × 3 bytes is 1,080,000
        // bytes of raw pixel data, well over 350 KB. Seed 1 makes the file the same on every run.
        BufferedImage photo = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                photo.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ImageIO.write(photo, "png", logo); // over 350 KB, so it is compressed first
        // The large logo is picked first and the other slots right after, while its compression
        // may still be running; the test checks that the logo still lands in the logo field.
        activity.findViewById(R.id.shop_logo_image).performClick();
        clickText(activity, "从手机相册选取");
        pickPicture(activity, logo);
        for (int id : new int[]{R.id.shop_license_image, R.id.forward_id_image, R.id.back_id_image}) {
            activity.findViewById(id).performClick();
            clickText(activity, "从手机相册选取");
            pickPicture(activity, picture);
        }
        ((GridView) activity.findViewById(R.id.image_grid)).performItemClick(null, 0, 0);
        clickText(activity, "从手机相册选取");
        pickPicture(activity, picture);
        // settle lets the logo's compression and the other pictures finish before the form is
        // filled.
        settle();

        ((EditText) activity.findViewById(R.id.shop_intro_edit)).setText("Open late");
        ((EditText) activity.findViewById(R.id.owner_name_edit)).setText("Zhao Min");
        ((EditText) activity.findViewById(R.id.owner_tel_edit)).setText("13900000001");
        activity.findViewById(R.id.submit_button).performClick();
        settleUntil(toast("创建成功"));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        List<ParseObject> saved = new ParseQuery<>("PYPharmacy").whereEqualTo("mapId", mapId).find();
        assertEquals(1, saved.size());
        // A non-empty logo value shows the compressed logo was kept in its slot and saved under
        // logo.
        assertTrue(saved.get(0).getString("logo").length() > 0);
    }

    /** STORE-03: a director's dashboard shows his pharmacy and opens its coupon screen; one still under audit is locked. */
    @Test
    public void directorDashboardShowsPharmacyAndOpensSections() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        // The owner is made a director before the dashboard opens.
        owner.put("userType", "director");
        owner.save();
        ParseObject pharmacy = newPharmacy(owner, "Store H");
        // Status pass marks the store as approved, so its sections open.
        pharmacy.put("status", "pass");
        pharmacy.save();

        NewStoreListActivity activity = Robolectric.buildActivity(NewStoreListActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title is compared exactly with the name. An auditing store's title carries a suffix
        // after two spaces, which the second half waits for with endsWith.
        settleUntil(() -> "Store H".equals(title.getText().toString()));
        // The top bar title includes the number of the director's stores, here 1.
        assertEquals("我的药店(1)", ((TitleBarView) activity.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        assertEquals("Store H", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.coupon_layout).performClick();
        // The coupon section starts DrugCouponActivity with the store's id and name as extras.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DrugCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pharmacy.getObjectId(), next.getStringExtra("pharmacyId"));
        assertEquals("Store H", next.getStringExtra("name"));

        // The same store is put back under audit, and a fresh dashboard is opened for it.
        pharmacy.put("status", "auditing");
        pharmacy.save();
        NewStoreListActivity auditing = Robolectric.buildActivity(NewStoreListActivity.class).setup().get();
        TextView auditingTitle = auditing.findViewById(R.id.title);
        settleUntil(() -> auditingTitle.getText().toString().endsWith("审核中"));
        assertEquals("Store H  审核中", ((TextView) auditing.findViewById(R.id.title)).getText().toString());
        auditing.findViewById(R.id.coupon_layout).performClick();
        assertEquals("该店铺审核中", ShadowToast.getTextOfLatestToast());
        // Under audit, the coupon section shows a toast and starts nothing, so the
        // started-activity queue is empty.
        assertNull(Shadows.shadowOf(auditing).getNextStartedActivity());
    }

    /** STORE-07: from the dashboard's 店员管理 the director adds a clerk from the QR image of the user's id; the user joins the store's members and becomes a clerk. */
    @Test
    public void directorAddsClerkFromQrImage() throws Exception {
        // The clerk signs up first as a normal user with a nickname, then logs out. The owner
        // signs up last and is the current user while the dashboard runs.
        ParseUser clerk = signUpNewUser("pw123456");
        clerk.put("userType", "normal");
        clerk.put("nickname", "Xiao Li");
        clerk.save();
        ParseUser.logOut();
        ParseUser owner = signUpNewUser("pw123456");
        owner.put("userType", "director");
        owner.save();
        ParseObject pharmacy = newPharmacy(owner, "Store I");
        pharmacy.put("status", "pass");
        pharmacy.save();
        File qr = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clerk_qr.png");
        // The QR image holds the clerk's objectId, 200 by 200 pixels, written as a PNG in the
        // app's cache directory; a false result from encodeQrCode fails the test.
        assertTrue(QrCodeUtils.encodeQrCode(clerk.getObjectId(), 200, 200, null, qr.getAbsolutePath()));

        NewStoreListActivity dashboard = Robolectric.buildActivity(NewStoreListActivity.class).setup().get();
        TextView title = dashboard.findViewById(R.id.title);
        settleUntil(() -> "Store I".equals(title.getText().toString()));
        dashboard.findViewById(R.id.staff_manage_layout).performClick(); // 店员管理
        Intent intent = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MemberManagerActivity.class.getName(), intent.getComponent().getClassName());
        MemberManagerActivity activity = Robolectric.buildActivity(MemberManagerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The title bar's icon opens the add sheet, and the gallery option lets the director pick
        // the QR image instead of scanning.
        activity.findViewById(R.id.titlebar).findViewById(R.id.img_icon).performClick();
        clickText(activity, "选取相册二维码图片");
        pickPicture(activity, qr);
        // One row in the recycler is the sign that the member was added.
        settleUntil(() -> list.getAdapter().getItemCount() == 1);

        // The clerk is in the store's members relation, and after a fetch his user type is clerk.
        List<ParseUser> members = pharmacy.<ParseUser>getRelation("members").getQuery().find();
        assertEquals(1, members.size());
        assertEquals(clerk.getObjectId(), members.get(0).getObjectId());
        clerk.fetch();
        assertEquals("clerk", clerk.getString("userType"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** STORE-10: the owner adds a drug to the store's library by its licence number; a PYPharmacyDrug row joins drug and store, off sale. */
    @Test
    public void addDrugToStoreLibraryByLicence() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store J");
        ParseObject drug = ParseObject.create("PYDrug");
        // The stored licence number has a fixed prefix before the unique part, while the dialog
        // below is given only the unique part. The test expects that part to find the drug.
        String licence = "Z" + System.nanoTime();
        drug.put("licenseNumber", "国药准字" + licence);
        drug.put("productName", "Banlangen granules");
        drug.save();

        // The screen opens on the all-drugs group, with an empty category id, the store's id and a
        // drug count of 100.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                .putExtra("from", CateDefault.ALL).putExtra("category_name", "全部药品")
                .putExtra("category_id", "").putExtra("pharmacy_id", pharmacy.getObjectId()).putExtra("drug_count", 100);
        AddProductActivity activity = Robolectric.buildActivity(AddProductActivity.class, intent).setup().get();
        shownTexts(activity); // the pager makes its page when laid out
        settle();
        // The toggle button opens the add menu, whose licence option opens an input dialog.
        activity.findViewById(R.id.btn_toggle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_license).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_password)).setText(licence);
        // Confirming adds the drug, then shows the success toast the wait looks for.
        input.findViewById(R.id.button_positive).performClick();
        settleUntil(toast("成功！"));

        List<ParseObject> rows = new ParseQuery<>("PYPharmacyDrug")
                .whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacy.getObjectId())).find();
        assertEquals(1, rows.size());
        assertEquals(drug.getObjectId(), rows.get(0).getParseObject("drug").getObjectId());
        // The new PYPharmacyDrug row joins drug and store and starts off sale, with isSale false.
        assertEquals(false, rows.get(0).getBoolean("isSale"));
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
    }

    /** STORE-10: two batches added to two categories: each category gets only its own batch's drug, counted once. */
    @Test
    public void eachBatchAddsOnlyItsOwnDrugsToACategory() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store M");
        String[] names = {"Drug A", "Drug B"};
        List<ParseObject> rows = new ArrayList<>();
        List<ParseObject> categories = new ArrayList<>();
        // For each name the store gets a drug, the PYPharmacyDrug row joining them, and its own
        // category starting with a count of 0.
        for (String name : names) {
            ParseObject drug = ParseObject.create("PYDrug");
            drug.put("productName", name);
            drug.save();
            ParseObject row = ParseObject.create("PYPharmacyDrug");
            row.put("drug", drug);
            row.put("pharmacy", pharmacy);
            row.save();
            rows.add(row);
            ParseObject category = ParseObject.create("PYDrugCategory");
            category.put("name", "Shelf of " + name);
            category.put("pharmacy", pharmacy);
            category.put("count", 0);
            category.save();
            categories.add(category);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                .putExtra("from", CateDefault.ALL).putExtra("category_name", "全部药品")
                .putExtra("category_id", "").putExtra("pharmacy_id", pharmacy.getObjectId()).putExtra("drug_count", 100);
        AddProductActivity activity = Robolectric.buildActivity(AddProductActivity.class, intent).setup().get();
        shownTexts(activity); // the pager makes its page when laid out
        ListView drugs = ((SwipeRefreshListView) activity.findViewById(R.id.add_product_listview)).getListView();
        // The list is read through the SwipeRefreshListView wrapper, and the wait is for both
        // rows.
        settleUntil(() -> drugs.getAdapter().getCount() == 2);
        // Two rounds, one per drug and category: open the add menu, choose batch edit, select this
        // round's row, submit, then choose this round's category in the dialog.
        for (int round = 0; round < 2; round++) {
            // batch edit from the add menu, pick this round's drug, submit, pick this round's category
            activity.findViewById(R.id.btn_toggle).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_cancel).performClick();
            for (int i = 0; i < drugs.getAdapter().getCount(); i++) {
                // A fresh row view is built for each position; its swipe_wrapper is clicked only
                // when the row shows this round's drug, so one drug is selected per round.
                View row = drugs.getAdapter().getView(i, null, drugs);
                if (findText(row, names[round]) != null) row.findViewById(R.id.swipe_wrapper).performClick();
            }
            activity.findViewById(R.id.btn_submit).performClick();
            ListView shelves = ((SwipeRefreshListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list)).getListView();
            // The category dialog loads its list from the backend, and both categories must be
            // there before one is chosen.
            settleUntil(() -> shelves.getAdapter() != null && shelves.getAdapter().getCount() == 2);
            for (int i = 0; i < shelves.getAdapter().getCount(); i++) {
                View shelf = shelves.getAdapter().getView(i, null, shelves);
                if (findText(shelf, "Shelf of " + names[round]) != null) shelf.performClick();
            }
            ParseObject category = categories.get(round);
            // fetch returns the refreshed category, so the wait ends once its count has gone above
            // 0.
            settleUntil(() -> category.fetch().getInt("count") > 0);
            // A further settle lets the round's remaining writes finish before the next round
            // selects again.
            settle();
        }

        for (int round = 0; round < 2; round++) {
            // Each category holds a count of exactly 1, and each row lists only its own category.
            // So the second batch neither added the first batch's drug again nor counted it twice.
            assertEquals(1, categories.get(round).fetch().getInt("count"));
            List<ParseObject> shelvedIn = rows.get(round).fetch().getList("category");
            assertEquals(1, shelvedIn.size());
            assertEquals(categories.get(round).getObjectId(), shelvedIn.get(0).getObjectId());
        }
    }

    /** COUP-12: the points mall opens for the user on this machine's points server. */
    @Test
    public void pointsMallOpensForTheUser() throws Exception {
        ParseUser user = signUpNewUser("pw123456");
        user.put("point", 40);
        user.save();
        PointActivity points = Robolectric.buildActivity(PointActivity.class).setup().get();
        // idleMainLooper runs the tasks queued on the main looper before the rules button is
        // tapped.
        ShadowLooper.idleMainLooper();
        points.findViewById(R.id.rules).performClick();
        // The tap starts CreditActivity, checked by class name.
        Intent opened = Shadows.shadowOf(points).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), opened.getComponent().getClassName());

        CreditActivity mall = Robolectric.buildActivity(CreditActivity.class, opened).setup().get();
        // The mall's WebView loads the auto-login path of the local points server followed by the
        // user's objectId; any other URL fails the check.
        String url = Shadows.shadowOf((WebView) mall.findViewById(R.id.web_content)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:1337/points/autoLogin/" + user.getObjectId(), url);
    }

    /** COUP-10: the points screen counts up to the user's balance, lists the points history and opens the rules. */
    @Test
    public void pointsScreenShowsBalanceAndHistory() throws Exception {
        ParseUser user = signUpNewUser("pw123456");
        user.put("point", 30);
        user.save();
        // A single history row of 30 points for the user, whose balance is also set to 30.
        ParseObject record = ParseObject.create("PYPoints");
        record.put("user", user);
        record.put("operation", "comment");
        record.put("content", "评论奖励");
        record.put("point", 30);
        record.save();

        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        // settle lets the balance count-up and the history load finish before the texts are read.
        settle();
        assertEquals("30", ((TextView) activity.findViewById(R.id.point)).getText().toString());
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("评论奖励"));
        // The sign-in label is shown along with the history row.
        assertTrue(texts.toString(), texts.contains("签到"));

        // The rules state the points the code gives.
        activity.findViewById(R.id.explain).performClick();
        Intent explain = Shadows.shadowOf(activity).getNextStartedActivity();
        // The rules screen is built from the intent the explain button started; its texts are
        // joined into one string and searched.
        String rules = shownTexts(Robolectric.buildActivity(PointExplainActivity.class, explain).setup().get()).toString();
        // The rules list 10 points for the daily sign-in, matching what
        // dailySignInAddsTenPointsOnce checks, and 50 for binding a phone.
        assertTrue(rules, rules.contains("每日签到, 每天签到一次, 10") && rules.contains("绑定手机, 绑定手机号码, 50"));
    }

    /** COUP-02: the store redeems a customer's coupon from its scanned code; the customer is told; a used coupon is refused. */
    @Test
    public void storeRedeemsScannedCouponOnce() throws Exception {
        // The customer signs up and logs out. The owner signs up last, so the store's screens act
        // as the owner.
        ParseUser customer = signUpNewUser("pw123456");
        ParseUser.logOut();
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store K");
        CouponItem template = newTemplate(pharmacy, 10, 5);
        ParseObject coupon = new ParseObject("PYCoupon");
        coupon.put("couponTemplate", template);
        coupon.put("user", customer);
        coupon.put("redeemCode", "R2");
        coupon.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("name", "Store K");
        DrugCouponActivity activity = Robolectric.buildActivity(DrugCouponActivity.class, intent).setup().get();
        // The same coupon is scanned twice: the first scan redeems it and the second is refused.
        for (int round = 0; round < 2; round++) {
            activity.findViewById(R.id.scanLayout).performClick();
            ShadowActivity.IntentForResult scan = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            // The scanner is started for result with an int extra type of 500.
            assertEquals(500, scan.intent.getIntExtra("type", 0));
            // The scanner answers 400 with the code it read: the coupon's id.
            Shadows.shadowOf(activity).receiveResult(scan.intent, 400, new Intent().putExtra("qrcode", coupon.getObjectId()));
            // The expected toast depends on the round: success on the first, already used on the
            // second.
            String answer = round == 0 ? "优惠券成功使用!" : "该优惠券已经使用!";
            settleUntil(toast(answer));
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
        coupon.fetch();
        // Redeeming records the store that used the coupon and the date it was used.
        assertEquals(pharmacy.getObjectId(), coupon.getParseObject("usePharmacy").getObjectId());
        assertNotNull(coupon.getDate("useDate"));
        List<ParseObject> notices = new ParseQuery<>("PYNewMessage").whereEqualTo("toUser", customer).whereEqualTo("type", "couponUse").find();
        // One couponUse notice to the customer, so the refused second scan sent none.
        assertEquals(1, notices.size());
    }

    private static void tap(View view) {
        // Two raw events at (5, 5), with down time 0 and event times 0 and 10, form a tap
        // delivered as touch events, so the widget's own onTouchEvent decides what the tap does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** STORE-05: the settings show the store's choices; a tapped switch is saved; the VIP description is saved while members may join. */
    @Test
    public void storeSettingsAreSaved() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store L");
        // allowVip true is the state in which the VIP description may be edited; the old intro is
        // what the screen must load.
        pharmacy.put("allowVip", true);
        pharmacy.put("vipIntro", "Old intro");
        pharmacy.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSettingActivity.class)
                .putExtra("objectId", pharmacy.getObjectId());
        StoreSettingActivity activity = Robolectric.buildActivity(StoreSettingActivity.class, intent).setup().get();
        EditText note = activity.findViewById(R.id.store_setting_note);
        // The note field is filled from the backend, so the test waits for the old intro before
        // touching anything.
        settleUntil(() -> "Old intro".equals(note.getText().toString()));
        assertEquals("Old intro", note.getText().toString());
        tap(activity.findViewById(R.id.show_sale_switch));
        // settle lets the switch's change be saved before the note is edited.
        settle();
        note.setText("Members save 5%");
        // The update button is found by its label and clicked through its nearest listening
        // ancestor.
        clickText(activity, "修改会员说明");
        settleUntil(toast("更新成功！"));
        assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());

        pharmacy.fetch();
        // showSale, never set on the store, is true after one tap on its switch.
        assertTrue(pharmacy.getBoolean("showSale"));
        assertEquals("Members save 5%", pharmacy.getString("vipIntro"));
    }

    /** STORE-15: the owner's promotion manager lists the store's promotions; one is deleted from its row. */
    @Test
    public void ownerDeletesPromotionFromList() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store M");
        // A promotion saved directly for the store, so the manager has one row to delete.
        ParseObject promotion = ParseObject.create("PYPharmacyActivity");
        promotion.put("name", "Autumn offer");
        promotion.put("content", "Ten percent off");
        promotion.put("pharmacy", pharmacy);
        promotion.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId());
        ActivityActivity activity = Robolectric.buildActivity(ActivityActivity.class, intent).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Autumn offer"));
        assertTrue(shownTexts(activity).contains("Autumn offer"));
        // The first visible delete button inside the list's rows.
        firstVisible(activity.getWindow().getDecorView(), R.id.btn_s_delete).performClick();
        settleUntil(toast("删除成功"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new ParseQuery<>("PYPharmacyActivity").whereEqualTo("pharmacy", pharmacy).count());
        // After the delete, the list shows its empty-state text.
        assertTrue(shownTexts(activity).contains("目前没有活动!"));
    }

    /** STORE-14: a customer sees the store's drugs on sale with their sale and former prices; drugs not on sale are left out. */
    @Test
    public void customerSeesStoreSaleDrugs() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store N");
        for (String name : new String[]{"Ganmao tablets", "Kechuan syrup"}) {
            ParseObject drug = ParseObject.create("PYDrug");
            drug.put("productName", name);
            drug.save();
            ParseObject row = ParseObject.create("PYPharmacyDrug");
            row.put("drug", drug);
            row.put("pharmacy", pharmacy);
            // Both rows have the same prices, 12.5 on sale and 18 before; only the first drug is
            // on sale.
            row.put("isSale", name.startsWith("Ganmao"));
            row.put("salePrice", 12.5);
            row.put("price", 18);
            row.save();
        }
        ParseUser.logOut();
        // A customer, not the owner, opens the sale list.
        signUpNewUser("pw123456");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleListActivity.class)
                .putExtra("objectId", pharmacy.getObjectId());
        SaleListActivity activity = Robolectric.buildActivity(SaleListActivity.class, intent).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Ganmao tablets"));
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("Ganmao tablets"));
        assertTrue(texts.toString(), texts.contains("￥ 12.5"));
        // The price 18, saved as an int, is shown as 18.0, and the drug not on sale is absent.
        assertTrue(texts.toString(), texts.contains("￥ 18.0"));
        assertFalse(texts.toString(), texts.contains("Kechuan syrup"));
    }

    /** COUP-05: from the store's coupon screen the owner opens the list of coupons used in the store, naming who used them; unused ones are left out. */
    @Test
    public void ownerSeesWhoUsedCoupons() throws Exception {
        ParseUser customer = signUpNewUser("pw123456");
        customer.put("nickname", "Zhao Min");
        customer.save();
        ParseUser.logOut();
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store O");
        CouponItem template = newTemplate(pharmacy, 8, 5);
        // Two coupons for the same customer from the store; only the first has usePharmacy set.
        for (boolean used : new boolean[]{true, false}) {
            ParseObject coupon = new ParseObject("PYCoupon");
            coupon.put("couponTemplate", template);
            coupon.put("user", customer);
            coupon.put("fromPharmacy", pharmacy);
            if (used) coupon.put("usePharmacy", pharmacy);
            coupon.save();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("name", "Store O");
        DrugCouponActivity coupons = Robolectric.buildActivity(DrugCouponActivity.class, intent).setup().get();
        // The user section of the store's coupon screen starts CouponUserActivity.
        coupons.findViewById(R.id.userLayout).performClick();
        Intent next = Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponUserActivity.class.getName(), next.getComponent().getClassName());
        CouponUserActivity activity = Robolectric.buildActivity(CouponUserActivity.class, next).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Zhao Min"));
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("兑换列表"));
        // The customer's nickname appears exactly once, so only the used coupon is listed; its row
        // names the store where it was used.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Zhao Min"));
        assertTrue(texts.toString(), texts.contains("在Store O使用"));
    }

    /** STORE-01: the pharmacies around the user's location are listed from the map; picking one not yet certified opens the certification form with it. */
    @Test
    public void findOwnPharmacyOnTheMap() throws Exception {
        signUpNewUser("pw123456");
        // These system properties give the location client a fixed position and city. They are
        // cleared in finally so later tests do not inherit them.
        System.setProperty(AMapLocationClient.PROPERTY_LAT, "39.9139");
        System.setProperty(AMapLocationClient.PROPERTY_LNG, "116.411");
        System.setProperty(AMapLocationClient.PROPERTY_CITY, "北京市");
        System.setProperty(AMapLocationClient.PROPERTY_CITY_CODE, "010");
        try {
            StoreSearchActivity activity = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
            // The expected shop name is one that the search around that position returns.
            String shop = "安康大药房(王府井店)";
            settleUntil(() -> shownTexts(activity).contains(shop));
            ListView list = ((SwipeRefreshListView) activity.findViewById(R.id.list_view)).getListView();
            View row = null;
            // The loop stops at the first adapter row that shows the shop's name.
            for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
                View candidate = list.getAdapter().getView(i, null, list);
                if (findText(candidate, shop) != null) row = candidate;
            }
            assertNotNull(shownTexts(activity).toString(), row);
            row.performClick();
            // peekNextStartedActivityForResult looks without consuming, so the wait can poll it;
            // the following get takes the intent.
            settleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(DrugShopCreateActivity.class.getName(), next.getComponent().getClassName());
            // The form receives the chosen POI as the data extra, titled with the shop's name.
            PoiItem poi = next.getParcelableExtra("data");
            assertEquals(shop, poi.getTitle());
        } finally {
            System.clearProperty(AMapLocationClient.PROPERTY_LAT);
            System.clearProperty(AMapLocationClient.PROPERTY_LNG);
            System.clearProperty(AMapLocationClient.PROPERTY_CITY);
            System.clearProperty(AMapLocationClient.PROPERTY_CITY_CODE);
        }
    }

    /** STORE-09: the drug library counts the store's drugs per group (all, on sale, uncategorised, off shelves, recommended) and opens a group's products. */
    @Test
    public void drugLibraryCountsGroups() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store P");
        ParseObject category = ParseObject.create("PYDrugCategory");
        category.put("name", "Cold");
        category.put("pharmacy", pharmacy);
        category.save();
        // Three drug rows: row 0 is on sale and recommended, row 1 is unsold, row 2 is in the
        // category Cold.
        for (int i = 0; i < 3; i++) {
            ParseObject row = ParseObject.create("PYPharmacyDrug");
            row.put("pharmacy", pharmacy);
            row.put("isSale", i == 0);
            row.put("isRecommend", i == 0);
            row.put("isUnsold", i == 1);
            if (i == 2) row.put("category", Arrays.asList(category));
            row.save();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCateListActivity.class)
                .putExtra("from", "药品库").putExtra("id", pharmacy.getObjectId());
        StoreCateListActivity activity = Robolectric.buildActivity(StoreCateListActivity.class, intent).setup().get();
        int[] ids = {R.id.tv_count_all, R.id.tv_count_sale, R.id.tv_count_other, R.id.tv_count_off_shelves, R.id.tv_count_recommend};
        // The expected counts from those rows: all 3; on sale 1 (row 0); uncategorised 2 (rows 0
        // and 1); off shelves 1 (row 1); recommended 1 (row 0).
        String[] expected = {"3", "1", "2", "1", "1"};
        // The counts load from the backend, so the wait ends only when all five labels show their
        // expected values at once.
        settleUntil(() -> {
            for (int i = 0; i < ids.length; i++) {
                if (!expected[i].equals(((TextView) firstVisible(activity.getWindow().getDecorView(), ids[i])).getText().toString())) return false;
            }
            return true;
        });
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) firstVisible(activity.getWindow().getDecorView(), ids[i])).getText().toString());
        }
        // The on-sale group opens AddProductActivity with from set to CateDefault.SALE and the
        // store's id under pharmacy_id.
        firstVisible(activity.getWindow().getDecorView(), R.id.ll_sale).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AddProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CateDefault.SALE, next.getSerializableExtra("from"));
        assertEquals(pharmacy.getObjectId(), next.getStringExtra("pharmacy_id"));
    }

    /** A pharmacy with every field the certification form saves, approved. */
    private static ParseObject certifiedPharmacy(ParseUser owner, String name) throws Exception {
        // Every field the certification form saves is filled, with status pass. The edit test
        // relies on this to check that fields it leaves alone, such as the owner name and work
        // days, come back unchanged.
        ParseObject pharmacy = newPharmacy(owner, name);
        pharmacy.put("status", "pass");
        pharmacy.put("address", "8 Long Street");
        pharmacy.put("tel", Arrays.asList("010-1234567"));
        pharmacy.put("intro", "Open every day");
        pharmacy.put("ownerName", "Wang Fang");
        pharmacy.put("ownerTel", "13900000000");
        pharmacy.put("services", Arrays.asList("支持医保"));
        pharmacy.put("images", Arrays.asList("http://127.0.0.1:1337/qiniu/shop.jpg"));
        pharmacy.put("logo", "http://127.0.0.1:1337/qiniu/logo.jpg");
        pharmacy.put("licenseImages", Arrays.asList("http://127.0.0.1:1337/qiniu/licence.jpg"));
        pharmacy.put("forwardIdCard", "http://127.0.0.1:1337/qiniu/front.jpg");
        pharmacy.put("backIdCard", "http://127.0.0.1:1337/qiniu/back.jpg");
        pharmacy.put("beginTime", "09:00");
        pharmacy.put("endTime", "18:00");
        pharmacy.put("workDays", "1111111");
        pharmacy.save();
        return pharmacy;
    }

    /** The director's dashboard, once it shows the named pharmacy. */
    private static NewStoreListActivity directorDashboard(String name) {
        // Opens a dashboard for the current user and waits until its title is exactly the store's
        // name, so the store has loaded before callers click its sections.
        NewStoreListActivity activity = Robolectric.buildActivity(NewStoreListActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.title);
        settleUntil(() -> name.equals(title.getText().toString()));
        assertEquals(name, title.getText().toString());
        return activity;
    }

    /** STORE-04: the owner edits his pharmacy's info from the dashboard; the changes are saved and the pharmacy goes back to audit. */
    @Test
    public void editPharmacyInfoSavesAndReaudits() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        owner.put("userType", "director");
        owner.save();
        ParseObject pharmacy = certifiedPharmacy(owner, "Store Q");
        NewStoreListActivity dashboard = directorDashboard("Store Q");
        // The info section starts DrugShopInfoActivity, which is checked and then built from that
        // intent.
        dashboard.findViewById(R.id.shop_info_layout).performClick();
        Intent next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DrugShopInfoActivity.class.getName(), next.getComponent().getClassName());
        DrugShopInfoActivity activity = Robolectric.buildActivity(DrugShopInfoActivity.class, next).setup().get();
        EditText intro = activity.findViewById(R.id.drugshop_intro);
        // The form is prefilled from the store: the intro, and the work-days label derived from
        // workDays.
        assertEquals("Open every day", intro.getText().toString());
        assertEquals("每天", ((TextView) activity.findViewById(R.id.drugshop_work_days)).getText().toString());

        // Saving an unchanged form is refused at once with a toast.
        activity.findViewById(R.id.setting).performClick();
        assertEquals("您没有修改东西!", ShadowToast.getTextOfLatestToast());
        intro.setText("Open day and night");
        ((EditText) activity.findViewById(R.id.drugshop_address)).setText("10 Long Street");
        activity.findViewById(R.id.setting).performClick();
        // The wait polls the backend for the store's status. get throws while the row cannot be
        // read, and the catch turns that into false so polling goes on.
        settleUntil(() -> {
            try {
                return "auditing".equals(ParseQuery.getQuery("PYPharmacy").get(pharmacy.getObjectId()).getString("status"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        pharmacy.fetch();
        assertEquals("Open day and night", pharmacy.getString("intro"));
        assertEquals("10 Long Street", pharmacy.getString("address"));
        // Fields left alone keep their values, and the edited store goes back to auditing.
        assertEquals("Wang Fang", pharmacy.getString("ownerName"));
        assertEquals("1111111", pharmacy.getString("workDays"));
        assertEquals("auditing", pharmacy.getString("status"));
        // Restored by the system after the app was killed, with no pharmacy handed over, the form closes.
        assertTrue(restoredAfterProcessDeath(DrugShopInfoActivity.class, "pharmacy", next).isFinishing());
    }

    /** STORE-04: the owner of a pharmacy with no photos yet adds its first photo and saves; the photo is saved. */
    @Test
    public void editPharmacyInfoSavesTheFirstPhoto() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        owner.put("userType", "director");
        owner.save();
        ParseObject pharmacy = certifiedPharmacy(owner, "Store Z");
        // remove deletes the images field, so the store has no photo list at all rather than an
        // empty one.
        pharmacy.remove("images");
        pharmacy.save();
        NewStoreListActivity dashboard = directorDashboard("Store Z");
        dashboard.findViewById(R.id.shop_info_layout).performClick();
        DrugShopInfoActivity activity = Robolectric.buildActivity(DrugShopInfoActivity.class,
                Shadows.shadowOf(dashboard).getNextStartedActivity()).setup().get();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "shop.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        GridView photos = activity.findViewById(R.id.ImageGrid);
        // Position 0 of the photo grid is the add cell.
        photos.performItemClick(null, 0, 0);
        clickText(activity, "从手机相册选取");
        pickPicture(activity, picture);
        // A second grid cell appears once the picked photo has been added.
        settleUntil(() -> photos.getAdapter().getCount() == 2);
        activity.findViewById(R.id.setting).performClick();
        settleUntil(() -> {
            try {
                return "auditing".equals(ParseQuery.getQuery("PYPharmacy").get(pharmacy.getObjectId()).getString("status"));
            } catch (Exception e) {
                return false;
            }
        });
        pharmacy.fetch();
        // The saved images hold exactly the one picked photo, and the store is back under audit.
        assertEquals(1, pharmacy.getList("images").size());
        assertEquals("auditing", pharmacy.getString("status"));
    }

    /** Transfers the dashboard's pharmacy to the user with this mobile number, through the transfer sheet's number dialog. */
    private static void transferTo(NewStoreListActivity dashboard, String mobile, String answer) {
        // The transfer section opens a sheet, whose option is chosen by its label.
        dashboard.findViewById(R.id.transfer_layout).performClick();
        clickText(dashboard, "输入手机号");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the number dialog shows after 500 ms
        ((EditText) firstVisible(dashboard.getWindow().getDecorView(), R.id.input)).setText(mobile);
        clickText(dashboard, "转让");
        // String.valueOf turns a missing toast into the string null, so the check does not throw
        // before any toast appears. startsWith lets the toast carry more text after the expected
        // start.
        settleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(answer));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(answer));
    }

    /** STORE-06: the owner transfers his pharmacy to a user by mobile number; the user owns it as director and the old owner is a customer again. A clerk can't take it. */
    @Test
    public void transferPharmacyByMobile() throws Exception {
        // Three users: a clerk, a normal user who will receive the store, and the director who
        // owns it and stays signed in.
        ParseUser clerk = signUpNewUser("pw123456");
        clerk.put("userType", "clerk");
        clerk.save();
        ParseUser.logOut();
        ParseUser heir = signUpNewUser("pw123456");
        heir.put("userType", "normal");
        heir.save();
        ParseUser.logOut();
        ParseUser owner = signUpNewUser("pw123456");
        owner.put("userType", "director");
        owner.save();
        ParseObject pharmacy = certifiedPharmacy(owner, "Store R");
        NewStoreListActivity dashboard = directorDashboard("Store R");

        // The dialog takes the target's username as the mobile number. A clerk is refused, the
        // dashboard stays open and the owner does not change.
        transferTo(dashboard, clerk.getUsername(), "转让失败!");
        assertFalse(dashboard.isFinishing());
        pharmacy.fetch();
        assertEquals(owner.getObjectId(), pharmacy.getParseUser("owner").getObjectId());

        // The transfer to a normal user succeeds, and the dashboard closes with result code 200.
        transferTo(dashboard, heir.getUsername(), "转让成功!");
        assertEquals(200, Shadows.shadowOf(dashboard).getResultCode());
        assertTrue(dashboard.isFinishing());

        pharmacy.fetch();
        assertEquals(heir.getObjectId(), pharmacy.getParseUser("owner").getObjectId());
        heir.fetch();
        // The new owner becomes director and the previous owner goes back to normal.
        assertEquals("director", heir.getString("userType"));
        owner.fetch();
        assertEquals("normal", owner.getString("userType"));
    }

    /** STORE-08: a clerk opens the sales list from the dashboard; his paid orders show with status, products and totals; unpaid ones are left out. */
    @Test
    public void clerkSeesSalesOrders() throws Exception {
        ParseUser clerk = signUpNewUser("pw123456");
        clerk.put("userType", "clerk");
        clerk.save();
        ParseObject product = ParseObject.create("OPProduct");
        product.put("title", "Fish oil");
        product.put("country", "Norway");
        product.save();
        // Two orders sold by the clerk: status 1 with a line of 3 items and status 0 with a line
        // of 2, both with a total of 25.0.
        for (int status : new int[]{1, 0}) {
            ParseObject line = ParseObject.create("OPOrderProduct");
            line.put("product", product);
            line.put("count", status + 2);
            line.put("price", 12.5);
            ParseObject order = ParseObject.create("OPOrder");
            order.put("saleUser", clerk);
            order.put("status", status);
            order.put("totalPrice", 25.0);
            order.put("orderProducts", Arrays.asList(line));
            order.save();
        }

        // The clerk opens the dashboard, whose sales section starts SellListActivity.
        NewStoreListActivity dashboard = Robolectric.buildActivity(NewStoreListActivity.class).setup().get();
        dashboard.findViewById(R.id.sell_layout).performClick();
        Intent next = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SellListActivity.class.getName(), next.getComponent().getClassName());
        SellListActivity activity = Robolectric.buildActivity(SellListActivity.class, next).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Fish oil"));
        List<String> texts = shownTexts(activity);
        // The product appears once, so only the status-1 order is listed. Its line shows x3, the
        // order 3 items and the total 25.0.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Fish oil"));
        assertTrue(texts.toString(), texts.contains("订单准备发货"));
        assertTrue(texts.toString(), texts.contains("x3"));
        assertTrue(texts.toString(), texts.contains("共3件商品"));
        assertTrue(texts.toString(), texts.contains("￥25.0"));
        assertFalse(texts.toString(), texts.contains("等待买家付款"));
    }

    /** A chain manager (signed in) and his brand. */
    private static ParseObject newChainBrand(String name) throws Exception {
        // Signs up a manager, who stays the current user, and saves a brand pointing at him, with
        // a VIP intro built from the brand name.
        ParseUser manager = signUpNewUser("pw123456");
        manager.put("userType", "manager");
        manager.save();
        ParseObject brand = ParseObject.create("PYChainBrand");
        brand.put("name", name);
        brand.put("user", manager);
        brand.put("vipIntro", "Members of " + name + " save 5%");
        brand.save();
        return brand;
    }

    private static ParseObject newChainStore(ParseObject brand, String name) throws Exception {
        // The store is owned by the current user, the brand's manager in these tests, and points
        // at the brand.
        ParseObject pharmacy = newPharmacy(ParseUser.getCurrentUser(), name);
        pharmacy.put("chainBrand", brand);
        pharmacy.put("services", Arrays.asList("支持医保"));
        pharmacy.save();
        return pharmacy;
    }

    /** A customer who joined the store (of the chain, if any); the user signed in before stays signed in. */
    private static ParseUser newMember(ParseObject brand, ParseObject pharmacy, String nickname) throws Exception {
        // signUpNewUser makes the new customer current, so the previous user's name is kept and he
        // is logged back in. This works because every user here signs up with the same password.
        String manager = ParseUser.getCurrentUser().getUsername();
        ParseUser user = signUpNewUser("pw123456");
        user.put("nickname", nickname);
        user.save();
        ParseUser.logIn(manager, "pw123456");
        ParseObject member = ParseObject.create("PYPharmacyMember");
        member.put("user", user);
        member.put("pharmacy", pharmacy);
        // The chainBrand pointer is set only when a brand is given; a plain store's member has
        // none.
        if (brand != null) member.put("chainBrand", brand);
        member.save();
        return user;
    }

    /** The chain hub of the signed-in manager, once it has loaded his brand. */
    private static ChainPhamacyActivity chainHub() {
        ChainPhamacyActivity hub = Robolectric.buildActivity(ChainPhamacyActivity.class).setup().get();
        // settle lets the hub load the manager's brand, which the section buttons pass on.
        settle();
        return hub;
    }

    /** STORE-18: the chain hub loads the manager's brand and opens its sections for it; a director is sent to his store dashboard. */
    @Test
    public void chainHubOpensSectionsForTheBrand() throws Exception {
        ParseObject brand = newChainBrand("Kangjian");
        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.pharmacy_list).performClick();
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(ChainPhamacyListActivity.class.getName(), next.getComponent().getClassName());
        // The store list gets the brand as a Parcelable ChainBrandModel under object.
        assertEquals(brand.getObjectId(), next.<ChainBrandModel>getParcelableExtra("object").getObjectId());
        hub.findViewById(R.id.chain_coupon).performClick();
        next = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(DrugCouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(brand.getObjectId(), next.getStringExtra("chainId"));
        // The coupon section passes the brand id as chainId and flag 1; the default of 0 makes a
        // missing flag fail.
        assertEquals(1, next.getIntExtra("flag", 0));

        // Once the same user is made a director, a new hub finishes at once and starts his store
        // dashboard for result.
        ParseUser director = ParseUser.getCurrentUser();
        director.put("userType", "director");
        director.save();
        ChainPhamacyActivity redirected = Robolectric.buildActivity(ChainPhamacyActivity.class).setup().get();
        assertTrue(redirected.isFinishing());
        assertEquals(NewStoreListActivity.class.getName(),
                Shadows.shadowOf(redirected).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** STORE-19: the chain's store list shows each store of the brand with its member, drug, sale and promotion figures; other brands' stores are left out. */
    @Test
    public void chainStoresShowTheirFigures() throws Exception {
        ParseObject brand = newChainBrand("Renhe");
        // One store of the brand with two members, one drug on sale and one promotion, plus a
        // store of the same owner outside any brand.
        ParseObject store = newChainStore(brand, "Renhe East");
        newMember(brand, store, "Li Lei");
        newMember(brand, store, "Han Mei");
        ParseObject drug = ParseObject.create("PYPharmacyDrug");
        drug.put("pharmacy", store);
        drug.put("isSale", true);
        drug.save();
        ParseObject promotion = ParseObject.create("PYPharmacyActivity");
        promotion.put("name", "Spring offer");
        promotion.put("pharmacy", store);
        promotion.save();
        newPharmacy(ParseUser.getCurrentUser(), "Independent store");

        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.pharmacy_list).performClick();
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        ChainPhamacyListActivity activity = Robolectric.buildActivity(ChainPhamacyListActivity.class, next).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Renhe East"));
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("Renhe East"));
        // The figures from those rows: 2 members, 1 drug in the library, 1 on sale and 1
        // promotion. The store outside the brand is not listed.
        assertTrue(texts.toString(), texts.contains("会员数2"));
        assertTrue(texts.toString(), texts.contains("药品库/1种药品"));
        assertTrue(texts.toString(), texts.contains("药店当前有1个优惠药品"));
        assertTrue(texts.toString(), texts.contains("药店当前有1个活动"));
        assertTrue(texts.toString(), texts.contains("支持医保"));
        assertFalse(texts.toString(), texts.contains("Independent store"));
    }

    /** STORE-20: the chain's members list names each member of the brand's stores with the store joined; other brands' members are left out. */
    @Test
    public void chainMembersAreListed() throws Exception {
        // Another brand's manager creates a store and a member first, then logs out; the second
        // brand's manager is current when the hub opens.
        ParseObject other = newChainBrand("Other brand");
        newMember(other, newChainStore(other, "Other store"), "Wang Wu");
        ParseUser.logOut();
        ParseObject brand = newChainBrand("Yikang");
        ParseUser member = newMember(brand, newChainStore(brand, "Yikang North"), "Zhang San");

        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.member_info).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(ChainMemberManagerActivity.class.getName(), next.intent.getComponent().getClassName());
        ChainMemberManagerActivity activity = Robolectric.buildActivity(ChainMemberManagerActivity.class, next.intent).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Zhang San"));
        List<String> texts = shownTexts(activity);
        // A member row shows the nickname, the username and the store joined; the other brand's
        // member is absent.
        assertTrue(texts.toString(), texts.contains("Zhang San"));
        assertTrue(texts.toString(), texts.contains(member.getUsername()));
        assertTrue(texts.toString(), texts.contains("Yikang North"));
        assertFalse(texts.toString(), texts.contains("Wang Wu"));
    }

    /** STORE-20: a member row without its user, shown in a row the list reuses, shows none of the previous member and deletes itself only. */
    @Test
    public void aReusedRowOfAMemberWithoutUserDeletesThatMember() throws Exception {
        ParseObject brand = newChainBrand("Jiankang");
        ParseObject store = newChainStore(brand, "Jiankang West");
        ParseUser kept = newMember(brand, store, "Zhao Liu");
        // A member row without a user, saved after the member who has one.
        ParseObject lone = ParseObject.create("PYPharmacyMember");
        lone.put("pharmacy", store);
        lone.put("chainBrand", brand);
        lone.save();

        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.member_info).performClick();
        Intent next = Shadows.shadowOf(hub).getNextStartedActivityForResult().intent;
        ChainMemberManagerActivity activity = Robolectric.buildActivity(ChainMemberManagerActivity.class, next).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Zhao Liu"));
        ListView list = ((SwipeRefreshListView) activity.findViewById(R.id.chain_listview)).getListView();
        // newest first: the member without user, then Zhao Liu's; his row is reused for the first
        View row = list.getAdapter().getView(1, null, list);
        // Passing the row built for position 1 as the view to reuse for position 0 is what a
        // ListView does when it recycles rows; the adapter must overwrite every field, even when
        // the member has no user.
        row = list.getAdapter().getView(0, row, list);
        // The reused row must show nothing left over from the previous member.
        assertFalse(shownTexts(row).contains("Zhao Liu"));
        row.findViewById(R.id.delete).performClick();
        settle();

        // Deleting from that row removes the member without a user, and keeps the other.
        assertEquals(0, ParseQuery.getQuery("PYPharmacyMember").whereEqualTo("objectId", lone.getObjectId()).count());
        assertEquals(1, ParseQuery.getQuery("PYPharmacyMember").whereEqualTo("user", kept).count());
    }

    /** STORE-21: from the store's members screen the owner scans a customer's card: a member is confirmed, a stranger is refused. */
    @Test
    public void scannedVipCardIsVerified() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store S");
        // newMember without a brand makes a plain store membership and logs the owner back in. The
        // stranger's sign-up then makes him current, so the owner logs in again.
        ParseUser member = newMember(null, pharmacy, "Sun Li");
        ParseUser stranger = signUpNewUser("pw123456");
        ParseUser.logIn(owner.getUsername(), "pw123456");

        // The members screen is opened as the store dashboard opens it, with from and the store's
        // objectId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChainMemberManagerActivity.class)
                .putExtra("from", "NewStoreActivity").putExtra("objectId", pharmacy.getObjectId());
        ChainMemberManagerActivity members = Robolectric.buildActivity(ChainMemberManagerActivity.class, intent).setup().get();
        String[] answers = {"会员身份验证成功", "会员身份不符"};
        ParseUser[] scanned = {member, stranger};
        for (int i = 0; i < 2; i++) {
            members.findViewById(R.id.img_icon).performClick();
            ShadowActivity.IntentForResult scan = Shadows.shadowOf(members).getNextStartedActivityForResult();
            assertEquals(500, scan.intent.getIntExtra("type", 0));
            // The scanner's answer, 400, carries the scanned user's objectId as qrcode, and the
            // screen starts MemberAuthActivity with it.
            Shadows.shadowOf(members).receiveResult(scan.intent, 400, new Intent().putExtra("qrcode", scanned[i].getObjectId()));
            Intent next = Shadows.shadowOf(members).getNextStartedActivity();
            assertEquals(MemberAuthActivity.class.getName(), next.getComponent().getClassName());
            MemberAuthActivity auth = Robolectric.buildActivity(MemberAuthActivity.class, next).setup().get();
            TextView status = auth.findViewById(R.id.text);
            String answer = answers[i];
            // The auth screen checks membership with the backend, so the wait ends on the expected
            // answer text.
            settleUntil(() -> answer.equals(status.getText().toString()));
            assertEquals(answer, status.getText().toString());
        }
    }

    /** STORE-22: the manager edits the brand's VIP card description from the members screen; it is saved and handed back to the hub. */
    @Test
    public void vipDescriptionIsSaved() throws Exception {
        ParseObject brand = newChainBrand("Shoukang");
        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.member_info).performClick();
        Intent membersIntent = Shadows.shadowOf(hub).getNextStartedActivityForResult().intent;
        ChainMemberManagerActivity members = Robolectric.buildActivity(ChainMemberManagerActivity.class, membersIntent).setup().get();
        // The button with id chain_add_member_btn opens the VIP description editor for result.
        members.findViewById(R.id.chain_add_member_btn).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(members).getNextStartedActivityForResult();
        EditVipInfoActivity activity = Robolectric.buildActivity(EditVipInfoActivity.class, edit.intent).setup().get();
        EditText intro = activity.findViewById(R.id.edit_intro);
        assertEquals("Members of Shoukang save 5%", intro.getText().toString());
        // The new text ends with a space and the saved value has none, so the editor trims it.
        intro.setText("Members save 8% ");
        clickText(activity, "保存");
        settleUntil(toast("保存成功"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        brand.fetch();
        assertEquals("Members save 8%", brand.getString("vipIntro"));

        ShadowActivity done = Shadows.shadowOf(activity);
        // The editor's result code and intent are handed back to the members screen, which sets
        // its own result with the updated ChainBrandModel.
        Shadows.shadowOf(members).receiveResult(edit.intent, done.getResultCode(), done.getResultIntent());
        assertEquals("Members save 8%", Shadows.shadowOf(members).getResultIntent()
                .<ChainBrandModel>getParcelableExtra("model").getVipIntro());
    }

    /** STORE-23: the manager publishes a promotion to the stores he picked; each picked store gets it, the others do not. */
    @Test
    public void chainPromotionIsPublishedToPickedStores() throws Exception {
        ParseObject brand = newChainBrand("Tongren");
        ParseObject picked = newChainStore(brand, "Tongren West");
        ParseObject left = newChainStore(brand, "Tongren South");
        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.publish_article).performClick();
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(ChainPublishActivity.class.getName(), next.getComponent().getClassName());
        ChainPublishActivity activity = Robolectric.buildActivity(ChainPublishActivity.class, next).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Chain week");
        ((EditText) activity.findViewById(R.id.edit_content)).setText("All stores ten percent off");
        // Publishing before any store is picked is refused at once with a toast.
        clickText(activity, "发布");
        assertEquals("请选择适用门店", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.pharmacies_picker).performClick();
        // The store picker is started for result with the brand's id.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChoisePhamacyActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(brand.getObjectId(), pick.intent.getStringExtra("chainId"));
        // The picker's answer is RESULT_OK with the ids of the chosen stores, here one, which the
        // count label then shows.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(picked.getObjectId()))));
        assertEquals("1家门店", ((TextView) activity.findViewById(R.id.pharmacy_count)).getText().toString());
        clickText(activity, "发布");
        settleUntil(toast("已发布，请稍后查看"));
        assertEquals("已发布，请稍后查看", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        List<ParseObject> rows = new ParseQuery<>("PYPharmacyActivity").whereEqualTo("pharmacy", picked).find();
        assertEquals(1, rows.size());
        assertEquals("Chain week", rows.get(0).getString("name"));
        assertEquals("All stores ten percent off", rows.get(0).getString("content"));
        // The promotion is saved for the picked store only; the other store of the brand has none.
        assertEquals(0, new ParseQuery<>("PYPharmacyActivity").whereEqualTo("pharmacy", left).count());
    }

    /** STORE-24: the store picker lists the brand's stores; a tapped store is handed back; select-all picks every store. */
    @Test
    public void chainStoresArePicked() throws Exception {
        ParseObject brand = newChainBrand("Jiuzhou");
        ParseObject first = newChainStore(brand, "Jiuzhou One");
        ParseObject second = newChainStore(brand, "Jiuzhou Two");
        // A store outside the brand, which must not be listed.
        newPharmacy(ParseUser.getCurrentUser(), "Independent store");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoisePhamacyActivity.class)
                .putExtra("chainId", brand.getObjectId());
        ChoisePhamacyActivity activity = Robolectric.buildActivity(ChoisePhamacyActivity.class, intent).setup().get();
        settleUntil(() -> shownTexts(activity).contains("Jiuzhou Two"));
        List<String> texts = shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("Jiuzhou One"));
        assertFalse(texts.toString(), texts.contains("Independent store"));

        TextView confirm = activity.findViewById(R.id.confirm);
        // Confirming with nothing chosen is refused with a toast.
        confirm.performClick();
        assertEquals("没有选中药店", ShadowToast.getTextOfLatestToast());
        // The select-all box picks both stores, showing 2 on the confirm button; a second tap
        // clears them again.
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals("确定(2)", confirm.getText().toString());
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals("确定", confirm.getText().toString());
        // Tapping a store's name selects that one store.
        clickText(activity, "Jiuzhou Two");
        assertEquals("确定(1)", confirm.getText().toString());
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result holds only the chosen store's id, and the picker closes.
        assertEquals(Arrays.asList(second.getObjectId()), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("ids"));
        assertTrue(activity.isFinishing());
    }

    /** STORE-25: the manager edits the brand's name and introduction and uploads its logo; the brand is saved and handed back to the hub. */
    @Test
    public void brandIntroductionIsSaved() throws Exception {
        ParseObject brand = newChainBrand("Huamei");
        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.brand_introduce).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(hub).getNextStartedActivityForResult();
        // The brand editor is opened for result from the hub and shows the current name.
        BrandIntroduceActivity activity = Robolectric.buildActivity(BrandIntroduceActivity.class, next.intent).setup().get();
        EditText name = activity.findViewById(R.id.brand_name);
        assertEquals("Huamei", name.getText().toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "brand.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ((GridView) activity.findViewById(R.id.multi_img_grid)).performItemClick(null, 0, 0);
        // Position 0 of the image grid picks the logo, answered with a small JPEG from the shadow
        // external storage.
        clickText(activity, "从手机相册选取");
        pickPicture(activity, picture);
        // settle lets the picture be processed before the form is edited.
        settle();
        name.setText("Huamei Health");
        ((EditText) activity.findViewById(R.id.brand_intro)).setText("Forty stores in the city");
        clickText(activity, "完成");
        settleUntil(toast("修改成功"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        brand.fetch();
        assertEquals("Huamei Health", brand.getString("name"));
        assertEquals("Forty stores in the city", brand.getString("intro"));
        assertTrue(brand.getString("logo").length() > 0);
        // The result intent carries the saved brand back with its new name.
        assertEquals("Huamei Health", Shadows.shadowOf(activity).getResultIntent().<ChainBrandModel>getParcelableExtra("object").getName());
    }

    /** STORE-26: a store's brand info shows the brand's introduction. */
    @Test
    public void brandInfoShowsIntroduction() throws Exception {
        ParseObject brand = newChainBrand("Baicao");
        brand.put("intro", "Herbal pharmacies since 1990");
        brand.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandInfoActivity.class)
                .putExtra("chainBrand", brand.getObjectId());
        BrandInfoActivity activity = Robolectric.buildActivity(BrandInfoActivity.class, intent).setup().get();
        TextView intro = activity.findViewById(R.id.brand_introduction);
        // The introduction loads from the backend, so the test waits for the text.
        settleUntil(() -> "Herbal pharmacies since 1990".equals(intro.getText().toString()));
        assertEquals("Herbal pharmacies since 1990", intro.getText().toString());
        // A tap on the outer container closes the screen.
        activity.findViewById(R.id.outer_container).performClick();
        assertTrue(activity.isFinishing());
    }

    /** COUP-04: a template's detail, opened from the store's coupon list, shows its terms, how many were claimed and how many used, and opens the claims. */
    @Test
    public void couponTemplateDetailCountsClaimsAndUses() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        ParseObject pharmacy = newPharmacy(owner, "Store T");
        CouponItem template = newTemplate(pharmacy, 12, 40);
        // Two claims of the template, one used in the store, so the detail should show 2 claimed
        // and 1 used.
        for (boolean used : new boolean[]{true, false}) {
            ParseObject coupon = new ParseObject("PYCoupon");
            coupon.put("couponTemplate", template);
            coupon.put("user", owner);
            if (used) coupon.put("usePharmacy", pharmacy);
            coupon.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugCouponActivity.class)
                .putExtra("pharmacyId", pharmacy.getObjectId()).putExtra("name", "Store T");
        DrugCouponActivity coupons = Robolectric.buildActivity(DrugCouponActivity.class, intent).setup().get();
        // The store's coupon list loads from the backend; the wait ends when a row's detail button
        // is visible.
        settleUntil(() -> firstVisible(coupons.getWindow().getDecorView(), R.id.coupon_detail) != null);
        firstVisible(coupons.getWindow().getDecorView(), R.id.coupon_detail).performClick();
        Intent next = Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        CouponDetailActivity activity = Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
        TextView used = activity.findViewById(R.id.coupon_status);
        settleUntil(() -> "1".equals(used.getText().toString()));
        // The detail shows worth 12 as 12.0, the count 40, newTemplate's threshold of 100 and one
        // store.
        assertEquals("12.0元", ((TextView) activity.findViewById(R.id.coupon_worth)).getText().toString());
        assertEquals("40张", ((TextView) activity.findViewById(R.id.coupon_count)).getText().toString());
        assertEquals("满100.0元可用", ((TextView) activity.findViewById(R.id.coupon_limit_price)).getText().toString());
        assertEquals("1家", ((TextView) activity.findViewById(R.id.coupon_pharmacies_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.coupon_use_count)).getText().toString());
        assertEquals("1", used.getText().toString());

        activity.findViewById(R.id.row_used_count).performClick();
        Intent claims = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponUserActivity.class.getName(), claims.getComponent().getClassName());
        // The used-count row opens the claims list for the template with flag 0; the default of -1
        // makes a missing flag fail.
        assertEquals(template.getObjectId(), claims.getStringExtra("objectId"));
        assertEquals(0, claims.getIntExtra("flag", -1));
    }

    /** COUP-06: a chain coupon names its channels; a channel lists the brand's stores, each with a call button that dials the store. */
    @Test
    public void chainCouponListsStoresToCall() throws Exception {
        ParseObject brand = newChainBrand("Tongji");
        ParseObject store = newChainStore(brand, "Tongji Central");
        store.put("tel", Arrays.asList("010-7654321"));
        store.save();
        // A chain coupon: it names a channel and points at the brand, with no pharmacies list.
        CouponItem template = CouponItem.createItem();
        template.setWorth(5);
        template.setLimitPrice(50);
        template.setCount(100);
        template.setIntro("Chain coupon");
        template.setIsGeneralUse(false);
        template.setValidityBegin(new Date(System.currentTimeMillis() - 86400000L));
        template.setValidityEnd(new Date(System.currentTimeMillis() + 86400000L));
        template.put("channel", "Tongji members");
        template.put("chainBrands", Arrays.asList(brand));
        template.save();

        ChainPhamacyActivity hub = chainHub();
        hub.findViewById(R.id.chain_coupon).performClick();
        Intent couponsIntent = Shadows.shadowOf(hub).getNextStartedActivity();
        DrugCouponActivity coupons = Robolectric.buildActivity(DrugCouponActivity.class, couponsIntent).setup().get();
        // The wait is on the channel-count text; the channel's own name is shown too.
        settleUntil(() -> shownTexts(coupons).contains("1家渠道"));
        assertTrue(shownTexts(coupons).toString(), shownTexts(coupons).contains("Tongji members"));
        // The first visible right_layout opens the channel's brand list.
        firstVisible(coupons.getWindow().getDecorView(), R.id.right_layout).performClick();
        Intent chainsIntent = Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(ChainListActivity.class.getName(), chainsIntent.getComponent().getClassName());

        ChainListActivity chains = Robolectric.buildActivity(ChainListActivity.class, chainsIntent).setup().get();
        assertTrue(shownTexts(chains).toString(), shownTexts(chains).contains("Tongji"));
        // Tapping the brand's name opens its stores, with the brand's id as chainId.
        clickText(chains, "Tongji");
        Intent storesIntent = Shadows.shadowOf(chains).getNextStartedActivity();
        assertEquals(CouponStoreActivity.class.getName(), storesIntent.getComponent().getClassName());
        assertEquals(brand.getObjectId(), storesIntent.getStringExtra("chainId"));

        CouponStoreActivity stores = Robolectric.buildActivity(CouponStoreActivity.class, storesIntent).setup().get();
        settleUntil(() -> shownTexts(stores).contains("Tongji Central"));
        assertTrue(shownTexts(stores).toString(), shownTexts(stores).contains("Tongji Central"));
        firstVisible(stores.getWindow().getDecorView(), R.id.layout_dial).performClick();
        Intent dial = Shadows.shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the store's tel entry with the tel: scheme.
        assertEquals("tel:010-7654321", dial.getDataString());
        assertTrue(restoredAfterProcessDeath(ChainListActivity.class, "chains", chainsIntent).isFinishing());
    }

    /** The rows a paged list holds, without its footer. */
    private static int rowCount(ListView list) {
        // A ListView with headers or footers wraps its adapter, so getCount includes them;
        // subtracting leaves the data rows. For example, 20 stores and one loading footer give 21
        // − 0 − 1 = 20. A list with no adapter has 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** COUP-06: a brand's store list adds its next page when scrolled to its end, and a pull reloads it from the first page. */
    @Test
    public void brandStoreListPagesOnScrollAndRefreshesFromTheStart() throws Exception {
        ParseObject brand = newChainBrand("Yifeng");
        // 21 stores: one more than the first page the list shows.
        for (int i = 0; i < 21; i++) {
            newChainStore(brand, "Yifeng " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponStoreActivity.class)
                .putExtra("chainId", brand.getObjectId());
        CouponStoreActivity stores = Robolectric.buildActivity(CouponStoreActivity.class, intent).setup().get();
        SwipeRefreshListView view = stores.findViewById(R.id.list_view);
        ListView list = view.getListView();
        // The first load shows 20 rows.
        settleUntil(() -> rowCount(list) == 20);
        // layOut gives the list a size, so scrolling moves through its rows.
        layOut(stores);
        // The user scrolls down until the list's end shows.
        settleUntil(() -> {
            // Each check of the wait scrolls another 1000 pixels, so the list reaches its end and
            // asks for the next page.
            list.scrollListBy(1000);
            return rowCount(list) > 20;
        });
        // The second page adds the last store, for 21 rows.
        assertEquals(21, rowCount(list));

        // Scrolls back to the top, at most 1000 steps, before pulling to refresh.
        for (int i = 0; i < 1000 && list.canScrollVertically(-1); i++) {
            list.scrollListBy(-1000);
        }
        pull(view);
        assertTrue(view.isRefreshing());
        settleUntil(() -> !view.isRefreshing());
        // After the refresh the list holds the first page again, 20 rows, and not the 21 it had.
        assertEquals(20, rowCount(list));
    }

    /** COUP-04, COUP-06: a coupon's detail and its store lists keep their coupon when the phone is turned, and close when the system restores them after killing the app. */
    @Test
    public void couponScreensSurviveRotationAndCloseWhenRestoredWithoutTheirCoupon() throws Exception {
        ParseUser owner = signUpNewUser("pw123456");
        // The template is fetched with its pharmacies included, so the list holds full store
        // objects when it is handed to the start methods.
        CouponItem template = new ParseQuery<>(CouponItem.class).include("pharmacies")
                .get(newTemplate(newPharmacy(owner, "Store R"), 8, 10).getObjectId());
        // A bare Activity serves as the caller, and its started intents are read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CouponDetailActivity.start(caller, template);
        Intent detailIntent = Shadows.shadowOf(caller).getNextStartedActivity();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.row_coupon_pharmacy).performClick();
        Intent listIntent = Shadows.shadowOf(detail).getNextStartedActivity();
        ActivityController<CouponPharmacyListActivity> pharmacies = Robolectric.buildActivity(
                CouponPharmacyListActivity.class, listIntent).setup();
        // recreate stands for turning the phone; the store list keeps its one store from the saved
        // state.
        pharmacies.recreate();
        assertEquals(1, ((ListView) pharmacies.get().findViewById(R.id.list_nearby)).getAdapter().getCount());

        CouponStoreActivity.start(caller, template.getPharmacies());
        ActivityController<CouponStoreActivity> stores = Robolectric.buildActivity(CouponStoreActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup();
        // The brand store list, started from the template's pharmacies, keeps its one row after
        // recreation.
        stores.recreate();
        settle();
        assertEquals(1, rowCount(((SwipeRefreshListView) stores.get().findViewById(R.id.list_view)).getListView()));
        leave(stores);

        // Rebuilt as after the app was killed, each screen closes instead of showing an empty
        // coupon.
        assertTrue(restoredAfterProcessDeath(CouponPharmacyListActivity.class, "pharmacies", listIntent).isFinishing());
        assertTrue(restoredAfterProcessDeath(CouponDetailActivity.class, "couponItem", detailIntent).isFinishing());
    }

    /** COUP-08: a product page offers the shop's coupons; the signed-in user claims one from the coupon sheet; the claim is saved, the user is notified and the sheet shows it held. */
    @Test
    public void claimShopCouponOnProductPage() throws Exception {
        ParseUser customer = signUpNewUser("pw123456");
        CouponItem template = CouponItem.createItem();
        template.setWorth(20);
        template.setLimitPrice(199);
        template.setCount(10);
        template.setIntro("Shop coupon");
        template.setIsGeneralUse(false);
        template.setValidityBegin(new Date(System.currentTimeMillis() - 86400000L));
        template.setValidityEnd(new Date(System.currentTimeMillis() + 86400000L));
        // The template comes from the shop rather than a store, is claimable, and names a unique
        // channel, so its row can be told apart from the other shop coupons in the sheet.
        template.put("from", "seagou");
        template.put("isNoMore", false);
        String channel = "Sea shop " + System.nanoTime();
        template.put("channel", channel);
        template.save();
        ParseObject product = ParseObject.create("OPProduct");
        product.put("title", "Vitamin D " + System.nanoTime());
        product.put("country", "日本");
        product.put("salePrice", 88.0);
        product.put("onSale", true);
        // The product info is a JSON object of spec name to value, and images an empty list.
        product.put("info", new org.json.JSONObject().put("规格", "60粒"));
        product.put("images", new ArrayList<String>());
        product.save();

        Activity home = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
        // The product page is started from the shop home, as the shop starts it.
        OverseaProductDetailActivity.start(home, product);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        OverseaProductDetailActivity detail = Robolectric.buildActivity(OverseaProductDetailActivity.class, next).setup().get();
        // The coupon entry appears once the page has loaded the shop's coupons; clicking it opens
        // the sheet as a dialog.
        settleUntil(() -> firstVisible(detail.getWindow().getDecorView(), R.id.coupon_layout) != null);
        firstVisible(detail.getWindow().getDecorView(), R.id.coupon_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.coupon_list);
        // The sheet lists every shop coupon; this test's is the row naming its channel.
        assertNotNull(shownTexts(list).toString(), couponRow(list, channel));
        // The row shows a remaining count of 10, the template's count.
        assertTrue(shownTexts(couponRow(list, channel)).contains("剩余10张"));
        firstVisible(couponRow(list, channel), R.id.coupon_button).performClick();
        // The row is rebuilt from the adapter at each check, and the wait ends when its claim
        // button is hidden.
        settleUntil(() -> firstVisible(couponRow(list, channel), R.id.coupon_button) == null);

        List<ParseObject> coupons = new ParseQuery<>("PYCoupon").whereEqualTo("user", customer).find();
        assertEquals(1, coupons.size());
        assertEquals(template.getObjectId(), coupons.get(0).getParseObject("couponTemplate").getObjectId());
        // One couponGet notice for the customer.
        assertEquals(1, new ParseQuery<>("PYNewMessage").whereEqualTo("toUser", customer).whereEqualTo("type", "couponGet").count());
        assertNull(firstVisible(couponRow(list, channel), R.id.coupon_button));
    }

    /** The row of the list that shows this text, or null. */
    private static View couponRow(ListView list, String text) {
        // Each row is a fresh adapter view, so the result reflects the adapter's current data.
        // Returns null when no row has the text or the list has no adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) return row;
        }
        return null;
    }

    /** Enters a drug for a scanned code on the new-drug screen, as the scan dialog's 更多信息 opens it. */
    private static CreateNewDratActivity enterNewDrug(String code, String name, String licence) {
        // Both calls in the test wait for the same success toast; resetting first keeps the second
        // wait from matching the first call's toast.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNewDratActivity.class).putExtra("code", code);
        CreateNewDratActivity activity = Robolectric.buildActivity(CreateNewDratActivity.class, intent).setup().get();
        // The screen shows the scanned code it received in its code extra.
        assertTrue(shownTexts(activity).toString(), shownTexts(activity).contains("条形码：" + code));
        firstVisible(activity.getWindow().getDecorView(), R.id.btn_add_new_drug).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_name)).setText(name);
        ((EditText) input.findViewById(R.id.edit_license)).setText(licence);
        // The dialog takes a name and a licence; confirming saves them and shows the success
        // toast.
        input.findViewById(R.id.btn_dialog_ensure).performClick();
        settleUntil(toast("添加成功!"));
        return activity;
    }

    /** STORE-11: a barcode no drug carries is entered as a new drug with the code; a drug already known by its licence number only gets the code. */
    @Test
    public void newDrugIsAddedFromBarcode() throws Exception {
        signUpNewUser("pw123456");
        // Code and licence are unique per run, since the backend keeps earlier drugs.
        String code = "69" + System.nanoTime();
        String licence = "H" + System.nanoTime();
        CreateNewDratActivity activity = enterNewDrug(code, "Ganmao granules", licence);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The new drug's barCodes contain the code, with the typed name and licence stored as
        // given.
        List<ParseObject> drugs = new ParseQuery<>("PYDrug").whereContainsAll("barCodes", Arrays.asList(code)).find();
        assertEquals(1, drugs.size());
        assertEquals("Ganmao granules", drugs.get(0).getString("productName"));
        assertEquals(licence, drugs.get(0).getString("licenseNumber"));

        ParseObject known = ParseObject.create("PYDrug");
        String knownLicence = "Z" + System.nanoTime();
        // A known drug whose stored licence carries the prefix before the unique part.
        known.put("licenseNumber", "国药准字" + knownLicence);
        known.put("productName", "Banlangen");
        known.save();
        String secondCode = "69" + System.nanoTime();
        // Entering the bare licence with a new code and a different name finds the known drug.
        enterNewDrug(secondCode, "Banlangen granules", knownLicence);
        List<ParseObject> found = new ParseQuery<>("PYDrug").whereContainsAll("barCodes", Arrays.asList(secondCode)).find();
        assertEquals(1, found.size());
        assertEquals(known.getObjectId(), found.get(0).getObjectId());
        // The code is added to the known drug, and its name is kept rather than replaced by the
        // typed one.
        assertEquals("Banlangen", found.get(0).getString("productName"));
    }


    /** STORE-08: the sales list shows 20 orders; scrolling to its end loads the rest, each order once. */
    @Test
    public void salesListLoadsMoreOrdersOnce() throws Exception {
        ParseUser clerk = signUpNewUser("pw123456");
        clerk.put("userType", "clerk");
        clerk.save();
        ParseObject product = ParseObject.create("OPProduct");
        product.put("title", "Cod liver oil");
        product.put("country", "Iceland");
        product.save();
        // 21 completed orders (status 4) by the clerk. Order i has a line of count i at 10.0 and a
        // total of 10.0 × i, so each order shows a distinct count, x1 to x21.
        for (int i = 1; i <= 21; i++) {
            ParseObject line = ParseObject.create("OPOrderProduct");
            line.put("product", product);
            line.put("count", i);
            line.put("price", 10.0);
            ParseObject order = ParseObject.create("OPOrder");
            order.put("saleUser", clerk);
            order.put("status", 4);
            order.put("totalPrice", 10.0 * i);
            order.put("orderProducts", Arrays.asList(line));
            order.save();
        }

        // The sales list is started without extras.
        SellListActivity activity = Robolectric.buildActivity(SellListActivity.class).setup().get();
        // The first page holds 20 orders; the order with count 1, saved first, is not among them.
        settleUntil(() -> Collections.frequency(shownTexts(activity), "订单已完成") == 20);
        assertEquals(20, Collections.frequency(shownTexts(activity), "订单已完成"));
        assertFalse(shownTexts(activity).contains("x1"));
        ListView list = ((SwipeRefreshListView) activity.findViewById(R.id.refresh_list)).getListView();
        // The user scrolls down to the end of the list.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            // Each step scrolls 1000 pixels. The loop stops after 30 steps, or once the last
            // adapter position is visible and the list has asked for more.
            list.scrollListBy(1000);
        }
        settleUntil(() -> Collections.frequency(shownTexts(activity), "订单已完成") > 20);
        List<String> texts = shownTexts(activity);
        assertEquals(21, Collections.frequency(texts, "订单已完成"));
        for (int i = 1; i <= 21; i++) {
            // Each count from x1 to x21 appears exactly once, so the next page added the missing
            // order and repeated none.
            assertEquals("x" + i, 1, Collections.frequency(texts, "x" + i));
        }
    }
}
