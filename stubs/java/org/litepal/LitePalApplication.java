/*
 * Local stand-in for the LitePal ORM (no version of it is served by a registry this build can
 * reach): the Application base class. It hands the application's context to the small ORM in
 * org.litepal.crud, which keeps the app's local tables in an SQLite database.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /**
     * The context the ORM opens its database with. Throws when no LitePalApplication has been
     * created, since no database can be opened without one.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal has no context: the Application must extend "
                    + "org.litepal.LitePalApplication");
        }
        return sContext;
    }
}
