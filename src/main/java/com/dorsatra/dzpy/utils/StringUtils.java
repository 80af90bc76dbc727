/*
 * Static text helpers for dates, phone and password checks, MD5 hex digests, random ids and topic
 * links. Topic text flows from linkifyTopics, which wraps each #tag# in an HTML link, through
 * Html.fromHtml into setHtmlTextWithTopics. That method then swaps the resulting URL spans for
 * TopicClickableSpan instances. The lazy singleton is needed only for the instance method
 * isValidPassword.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static StringUtils instance = null;
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private StringUtils() {
    }

    public static StringUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (StringUtils.class) {
                if (instance == null)
                    instance = new StringUtils();
            }
        }
        return instance;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd");
        return formator.format(date);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // matches() requires the whole string to fit: a 1 followed by exactly ten digits. So
        // "13800138000" passes and "+8613800138000" does not.
        Pattern pattern = Pattern.compile("^1[0-9]{10}");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static void setHtmlTextWithTopics(TextView tv, String html, Context context, OnTopicClickListener listener) {
        tv.setText(Html.fromHtml(linkifyTopics(html)));
        Spannable linkSpan = new SpannableString(tv.getText());;
        // LinkMovementMethod is what routes taps on the view to ClickableSpan.onClick.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        URLSpan[] spans = linkSpan.getSpans(0, tv.getText()
                .length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tv.getText());
        // clearSpans drops the URLSpans and any other HTML styling. Each link then keeps only the
        // clickable and colour spans added below, at the ranges read from linkSpan.
        ssb.clearSpans();
        for (URLSpan span : spans) {
            TopicClickableSpan cspan = new TopicClickableSpan(
                    span.getURL(), context);
            ssb.setSpan(cspan, linkSpan.getSpanStart(span),
                    linkSpan.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(listener != null) {
                cspan.setListener(listener);
            }
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), linkSpan.getSpanStart(span), linkSpan.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
    }

    public static Date parseDate(String strDate, String strPattern) {
        SimpleDateFormat format = new SimpleDateFormat(strPattern);
        Date date = null;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {

        }
        // Returns null when strDate does not fit strPattern.
        return date;
    }

    public static String linkifyTopics(String text) {
        // Matches a #, then one or more characters other than space, '|' or '#', then a closing #.
        // So "#news#" is wrapped in an anchor whose href embeds "news" and whose text stays
        // "#news#".
        Pattern pattern = Pattern.compile("#([^ |#]+?)#");
        Matcher linkMatcher = pattern.matcher(text);
        // replace() covers every occurrence, so each tag is linked only once
        Set<String> linkedTags = new HashSet<>();
        // The matcher keeps scanning the original string, so reassigning text does not disturb
        // find().
        while (linkMatcher.find()) {
            String allTag = linkMatcher.group(0);
            String tag = linkMatcher.group(1);
            if (!tag.equals("#") && !tag.equals(" ") && linkedTags.add(allTag)) {
                text = text.replace(allTag, "<a href=\'https://topic." + tag + ".app.example" +
                        "'>" + allTag + "</a>");
            }
        }
        return text;
    }

    private static String byteToHex(byte b) {
        int ch = b;
        // Maps the signed byte to 0–255 and splits it into two hex digits: -1 becomes 255, giving
        // "ff", and 10 gives "0a".
        if (ch < 0) ch = ch + 256;
        int high = ch / 16;
        int low = ch % 16;

        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    public static String md5(String input) {
        String res = null;
        java.security.MessageDigest md;
        try {
            res = new String(input);
            // If MD5 is unavailable, the copy of input set above is returned unchanged. getBytes
            // here uses the platform default charset, which md5WithCharset replaces with a named
            // one.
            md = java.security.MessageDigest.getInstance("MD5");
            byte[] bts = md.digest(input.getBytes());
            res = bytesToHex(bts);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static String md5WithCharset(String input, String charset) {
        String res = null;
        try {
            res = new String(input);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // An unknown charset name throws here and, like a missing algorithm, leaves res as the
            // input text.
            byte[] bts = md.digest(input.getBytes(charset));
            res = bytesToHex(bts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public boolean isValidPassword(String password) {
        // Checks length only, 6 to 20 characters inclusive; the content is not checked.
        if (password.length() >= 6 && password.length() <= 20) {
            return true;
        }
        return false;
    }

    /**
     * Generate random Id.
     */
    public static String generateRandomId() {
        String strDateTime = (System.currentTimeMillis() / 1000) + "";
        Random random = new Random();
        int rdNm = random.nextInt(1000);

        // Drops the first digit of the epoch seconds and appends a zero-padded number from 0 to
        // 999. For example, seconds 1234567890 and random 7 give "234567890007".
        return strDateTime.substring(1) + String.format("%03d", rdNm);
    }

}
