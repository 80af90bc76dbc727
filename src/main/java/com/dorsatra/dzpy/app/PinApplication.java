/*
 * Starts the process: registers the Parse model subclasses and connects Parse to the server picked
 * from saved settings or system properties, then sets up push, analytics, a memory- and
 * disk-cached image loader and, when enabled, the chat UI. The steps run in onCreate in a fixed
 * order, since Parse needs its subclasses and local datastore declared before initialize.
 * getInstance and getContext hand the running application to other code once onCreate has stored
 * it. attachBaseContext installs MultiDex before any of this runs.
 */
package com.dorsatra.dzpy.app;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMOptions;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.CircleUserNum;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.model.GroupOrder;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderReturn;
import com.dorsatra.dzpy.model.ParseAddress;
import com.dorsatra.dzpy.model.ParseGroup;
import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.model.ParsePoint;
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.model.ParseUserNum;
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.model.ProductCommentItem;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.model.RemindItem;
import com.dorsatra.dzpy.model.ReturnProgress;
import com.dorsatra.dzpy.model.SearchParseUser;
import com.dorsatra.dzpy.model.ShopCarItem;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import org.litepal.LitePalApplication;

public class PinApplication extends LitePalApplication {

    /**
     * Set in onCreate, so it is null before the application has started.
     */
    private static PinApplication instance = null;

    /**
     * Read only once in onCreate; changing it afterwards does not start or stop the chat SDK.
     */
    public static boolean easemobEnabled = true;

    @Override
    public void onCreate() {
        // Runs LitePalApplication's setup before anything else in this method.
        super.onCreate();
        instance = this;

        // These registrations all come before Parse.initialize, so objects of these classes come
        // back as their typed subclasses.
        ParseObject.registerSubclass(FeedItem.class);
        ParseObject.registerSubclass(QuestionItem.class);
        ParseObject.registerSubclass(CircleItem.class);
        ParseObject.registerSubclass(FollowItem.class);
        ParseObject.registerSubclass(PharmacyItem.class);
        ParseObject.registerSubclass(DrugItem.class);
        ParseObject.registerSubclass(DrugComment.class);
        ParseObject.registerSubclass(ArticleItem.class);

        ParseObject.registerSubclass(RemindItem.class);
        ParseObject.registerSubclass(ParseTopic.class);
        ParseObject.registerSubclass(ParseUserNum.class);
        ParseObject.registerSubclass(DrugCategory.class);
        ParseObject.registerSubclass(PharmacyDrug.class);
        ParseObject.registerSubclass(PharmacyActivity.class);
        ParseObject.registerSubclass(CouponItem.class);
        ParseObject.registerSubclass(SearchParseUser.class);
        ParseObject.registerSubclass(CircleUserNum.class);

        ParseObject.registerSubclass(ParseMessage.class);
        // ParsePoint.createItem() casts ParseObject.create("PYPoints"), which needs this.
        ParseObject.registerSubclass(ParsePoint.class);

        // register shop item
        ParseObject.registerSubclass(ProductItem.class);
        ParseObject.registerSubclass(ShopCarItem.class);
        ParseObject.registerSubclass(OrderProduct.class);
        ParseObject.registerSubclass(OrderItem.class);
        ParseObject.registerSubclass(ParseAddress.class);
        ParseObject.registerSubclass(ProductCommentItem.class);
        ParseObject.registerSubclass(OrderReturn.class);
        ParseObject.registerSubclass(ReturnProgress.class);
        ParseObject.registerSubclass(ParseGroup.class);
        ParseObject.registerSubclass(GroupOrder.class);

        // Must be enabled before Parse.initialize below.
        Parse.enableLocalDatastore(this);

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this)
                .applicationId("myAppId")
                .clientKey("clientKey");
        // The server chosen in SettingActivity ("DOMAIN", and the address typed for "local")
        // takes effect here; a host that starts the app may give both as system properties.
        AppConfig.environment = (String) SharedPrefsUtils.getValue(this, "DOMAIN", System.getProperty("DOMAIN", AppConfig.environment));
        AppConfig.serverMode = (String) SharedPrefsUtils.getValue(this, "SERVER_MODE", System.getProperty("SERVER_MODE", ""));
        if (AppConfig.environment.equals("test")) {
        }
        // Only "local" switches to the typed host over plain http; every other environment value,
        // "test" included, uses the fixed https server.
        Parse.initialize(builder.server(AppConfig.environment.equals("local") ? "http://" + AppConfig.serverMode + "/parse" : "https://parse.backend.example/parse").build());
        //一个权限是读和写其他用户也可以读写，定义一个安全数据最好写入当前要发表数据的人
        if (ParseUser.getCurrentUser() != null) {
            ParseACL defaultACL = new ParseACL(ParseUser.getCurrentUser());
            defaultACL.setPublicReadAccess(true);
            defaultACL.setPublicWriteAccess(true);
        }

        // Debug logging is turned off before the push SDK is initialised.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        MobclickAgent.setDebugMode(false);
        // Lets the analytics SDK record crashes from uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);

        // The disk cache directory lives on external storage under the package name and is created
        // up front so createDiskCache has a folder to open.
        File imgDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + getPackageName() + "/cache");
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }

        // init image loader
        int widtd = UiHelper.getInstance().getScreenWidth(this);
        int height = UiHelper.getInstance().getScreenHeight(this);
        // for image loader， 头像通用缓存

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
                // default = device screen dimensions
                .memoryCacheExtraOptions(widtd, height)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(createDiskCache(imgDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(2)
                .build();
        //first, ensure the image loader is inited
        ImageLoader.getInstance().init(config);


        // The push app id and key are handed to the chat SDK through EMOptions before EaseUI is
        // initialised.
        if (easemobEnabled) {
            EMOptions options = new EMOptions();

            options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // 初始化
            com.hyphenate.easeui.controller.EaseUI.getInstance().init(this, options);
        }

    }


    /**
     * A size-limited disk cache in dir; null lets the image loader build its default limited cache.
     */
    private static DiskCache createDiskCache(File dir) {
        try {
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, with files named by the MD5 of
            // their URI.
            return new LruDiskCache(dir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static PinApplication getInstance() {
        return instance;
    }

    /**
     * The application as a Context (CommonUtils reads the package through it); null until
     * onCreate() has run, like getInstance().
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the startup code.
        MultiDex.install(this);
    }
}
