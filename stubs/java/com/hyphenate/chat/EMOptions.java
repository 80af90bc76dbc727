// Local stand-in for the Easemob (Hyphenate) chat SDK: the options given to EMClient.init. The
// app sets its MiPush keys here; push delivery goes through the app's own MiPush stand-in, so the
// local chat service has no use for them.
package com.hyphenate.chat;

public class EMOptions {
    public void setMipushConfig(String appId, String appKey) {
    }
}
