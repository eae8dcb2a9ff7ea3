/*
 * Static helpers that turn data into display text or link strings. They pretty-print JSON-like
 * text, turn durations, byte arrays and bitmaps into strings, build ¥ prices, 万 amounts and styled
 * spans, check amounts and anagrams, and copy to the clipboard. Most methods stand alone. The
 * three link helpers share isBaseUrl and read the login session from MemberHelper at call time.
 * The price helpers build their ¥ prefix through getRMB(String).
 */
package com.brilelin.atakeoff.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.ui.view.IconTextSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No instance state: every member is static and the only fields are string constants.
 */
public class StringUtil {

    public static final String STR_HTTP_START = "http://";
    public static final String STR_HTTPS_START = "https://";
    public static final String STR_RTMP_START = "rtmp://";
    public static final String STR_FLV_END = ".flv";

    /**
     * Works in one pass with three pieces of state: the nesting depth, whether the scan is inside
     * quotes, and whether the next opening quote starts a new line. For example {"a":1} becomes a
     * newline, then {, then a newline, a tab and "a":1, then a newline and }. Only brackets,
     * quotes, commas and colons change the layout, so numbers in an array stay on one line.
     */
    public static String format(String jsonStr) {
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        boolean inQuote = false;
        // Starts true so that a quoted key at the very start of the text also gets its own
        // indented line.
        boolean ignoreNextSpace = true;
        for(int i=0;i<jsonStr.length();i++){
            char c = jsonStr.charAt(i);
            switch (c) {
                // The newline and level-1 tabs go in before the bracket itself, because the
                // character is appended only after the switch.
                case '[':
                case '{':
                    level++;
                    jsonForMatStr.append("\n");
                    for(int j=0;j<level - 1;j++){
                        jsonForMatStr.append("\t");
                    }
                    ignoreNextSpace = true;
                    break;
                case ',':
                    ignoreNextSpace=true;
                    break;
                case '\"':
                case '\'':
                    // 开始引号时换行缩进（冒号之后的值除外）
                    inQuote = !inQuote;
                    // ignoreNextSpace is true after an opening bracket or a comma, and false after
                    // a colon. So keys start on a fresh line at the current depth, while quoted
                    // values stay beside their colon. A closing quote toggles inQuote back to
                    // false and adds nothing.
                    if (inQuote && ignoreNextSpace){
                        jsonForMatStr.append("\n");
                        for(int j=0;j<level;j++) {
                            jsonForMatStr.append("\t");
                        }
                    }
                    break;
                case ']':
                case '}':
                    // The indent is computed from the depth before it is decremented, so a closing
                    // bracket lines up with its opening one.
                    jsonForMatStr.append("\n");
                    for(int j=0;j<level - 1;j++){
                        jsonForMatStr.append("\t");
                    }
                    level--;
                    break;
                case ':':
                    ignoreNextSpace = false;
                    break;
                default:
                    break;
            }
            // Every input character is kept, including existing whitespace, so the output is the
            // input plus inserted newlines and tabs.
            jsonForMatStr.append(c);
        }
        return jsonForMatStr.toString();
    }

    /**
     * 把图片Bitmap转换成Base64字符串
     *
     * @param bitmap
     * @return
     */

    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap skips everything and returns null. Otherwise the result is the Base64 text
        // of a JPEG at quality 100.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The JPEG is re-encoded at full quality, so the Base64 text can be much longer
                // than the bitmap's source file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, so callers that need a
                // single line must strip them.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the second flush and close here
            // are harmless.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将digest字节数组转换成16进制格式的字符串
     *
     * @param bcd
     * @return String
     */
    public static String bytesToHexString(byte[] bcd) {
        StringBuffer s = new StringBuffer();
        // A null array gives null and an empty array gives "", so callers must tell these apart.
        if (bcd == null) return null;
        else if (bcd.length == 0) return "";

        for (int i = 0; i < bcd.length; i++) {
            // Masking with 0xFF drops sign extension. The byte -1 becomes FF rather than ffffffff,
            // and 0x0A gives "a", padded to "0A".
            String hlS = Integer.toHexString(bcd[i] & 0xFF);
            if (hlS.length() < 2) {
                s.append(0);
            }
            s.append(hlS.toUpperCase());
        }

        return s.toString();
    }

    /**
     * 根据毫秒换算时间格式
     *
     * @return
     */
    public static String getCountTimeByMillis(long duration) {
        long tDay = 86400, tHour = 3600, tMinte = 60;

        // Drops milliseconds and peels off whole days, hours and minutes in turn. For example,
        // 90061000 ms is 90061 s, which is 1 day with 3661 left, then 1 hour with 61 left, then 1
        // minute with 1 second left, giving "01天01:01:01".
        int seconds = (int) (duration / 1000);
        int hour = 0, minute = 0, day = 0;

        // 日，不满一天不显示
        if (tDay <= seconds) {
            day = (int) (seconds / tDay);
            seconds = (int) (seconds - (tDay * day));
        }
        // 小时
        if (tHour <= seconds) {
            hour = (int) (seconds / tHour);
            seconds = (int) (seconds - (tHour * hour));
        }
        // 分钟
        if (tMinte <= seconds) {
            minute = (int) (seconds / tMinte);
            seconds = (int) (seconds - (tMinte * minute));
        }
        // 秒
        if (seconds < 0) {
            // A negative duration passes none of the checks above, so only this clamp applies and
            // the result is "00:00:00".
            seconds = 0;
        }

        StringBuilder strBuilder = new StringBuilder();
        // The day part appears only when at least one day exists. It is padded to two digits, and
        // 100 or more days print unpadded.
        if(day > 0){
            if(day < 10){
                strBuilder.append("0").append(day).append("天");
            }else{
                strBuilder.append(day).append("天");
            }
        }
        if(hour < 10){
            strBuilder.append("0").append(hour).append(":");
        }else{
            strBuilder.append(hour).append(":");
        }
        if(minute < 10){
            strBuilder.append("0").append(minute).append(":");
        }else{
            strBuilder.append(minute).append(":");
        }
        if(seconds < 10){
            strBuilder.append("0").append(seconds);
        }else{
            strBuilder.append(seconds);
        }
        return strBuilder.toString();
    }

    /**
     * 根据毫秒换算时间格式（时:分:秒）
     *
     * @return
     */
    public static String getCountTimehhmmss(long duration) {
        long tDay = 86400, tHour = 3600, tMinte = 60;

        // Uses the same breakdown as getCountTimeByMillis, but whole days are removed and never
        // shown. 90061000 ms therefore gives "01:01:01", and the hour field never exceeds 23.
        int seconds = (int) (duration / 1000);
        int hour = 0, minute = 0, day = 0;

        // 日，去掉整天，不显示
        if (tDay <= seconds) {
            day = (int) (seconds / tDay);
            seconds = (int) (seconds - (tDay * day));
        }
        // 小时
        if (tHour <= seconds) {
            hour = (int) (seconds / tHour);
            seconds = (int) (seconds - (tHour * hour));
        }
        // 分钟
        if (tMinte <= seconds) {
            minute = (int) (seconds / tMinte);
            seconds = (int) (seconds - (tMinte * minute));
        }
        // 秒
        if (seconds < 0) {
            seconds = 0;
        }

        StringBuilder strBuilder = new StringBuilder();
        if(hour < 10){
            strBuilder.append("0").append(hour).append(":");
        }else{
            strBuilder.append(hour).append(":");
        }
        if(minute < 10){
            strBuilder.append("0").append(minute).append(":");
        }else{
            strBuilder.append(minute).append(":");
        }
        if(seconds < 10){
            strBuilder.append("0").append(seconds);
        }else{
            strBuilder.append(seconds);
        }
        return strBuilder.toString();
    }

    public static String encryptImgCodeMd5(String imgCode) {
        final String secretKey = "YOUR_IMG_CODE_SALT";
        // Appends a fixed suffix to the code, takes the 32-character MD5 hex, keeps only
        // characters 10 to 19 and lowercases them. The result is always a 10-character string.
        return EncryptUtils.encryptMD5ToString(imgCode + secretKey).substring(10, 20).toLowerCase();
    }

    /**
     * 分享携带登录
     *
     * @param shareUrl
     * @return
     */
    public static String encrypShareUrl(String shareUrl) {
        // Concatenating with "" turns a null argument into the text "null". That text fails the
        // base-URL check and is returned as is.
        String targetUrl = "" + shareUrl;
        if (isBaseUrl(targetUrl) && MemberHelper.isLogin()) {
            // An existing shareToken parameter is left alone. Otherwise the session is added with
            // "?" or "&", depending on whether a query string is already present.
            if (!shareUrl.contains("shareToken=")) {
                if (!shareUrl.contains("?")) {
                    targetUrl = shareUrl + "?shareToken=" + MemberHelper.getSession();
                } else {
                    targetUrl = shareUrl + "&shareToken=" + MemberHelper.getSession();
                }
            }
        }
        return targetUrl;
    }


    /**
     * 携带登录
     *
     * @return
     */
    public static String encrypLoginUrl(String shareUrl) {
        String targetUrl = shareUrl;
        if (isBaseUrl(targetUrl) && MemberHelper.isLogin()) {
            // The check is a plain substring test, so a URL that already holds "shareToken=" also
            // counts as having a token and gets nothing added. getTokenUrl below follows the same
            // steps.
            if (!shareUrl.contains("token=")) {
                if (!shareUrl.contains("?")) {
                    targetUrl = shareUrl + "?token=" + MemberHelper.getSession();
                } else {
                    targetUrl = shareUrl + "&token=" + MemberHelper.getSession();
                }
            }
        }
        return targetUrl;
    }

    /**
     * 地址携带token
     *
     * @return
     */
    public static String getTokenUrl(String shareUrl) {
        String targetUrl = shareUrl;
        if (isBaseUrl(targetUrl) && MemberHelper.isLogin()) {
            if (!shareUrl.contains("token=")) {
                if (!shareUrl.contains("?")) {
                    targetUrl = shareUrl + "?token=" + MemberHelper.getSession();
                } else {
                    targetUrl = shareUrl + "&token=" + MemberHelper.getSession();
                }
            }
        }
        return targetUrl;
    }

    private static boolean isBaseUrl(String url) {
        // A prefix match alone is not enough. The parsed host must also equal the base host,
        // ignoring case, which rejects text that starts like the base but continues into a
        // different host name.
        if (url == null || !url.startsWith(H5.BASE_URL)) {
            return false;
        }
        String baseHost = Uri.parse(H5.BASE_URL).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    static public void setRelativeSizeSpan(final TextView tx, String rmb) {
        // getRMB adds the ¥ sign, so in the usual case the character shrunk below is that sign.
        if (!rmb.contains("¥")) {
            rmb = getRMB(rmb);
        }
        SpannableString sp = new SpannableString(rmb);
        // 0.64f表示默认字体大小的0.64倍
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 0.64);
        // An empty price gives empty text, which has no first character to shrink.
        if (sp.length() > 0) {
            sp.setSpan(relativeSizeSpan, 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tx.setText(sp);
    }

    /**
     * 获取RMB
     *
     * @return 人民币
     */
    public static String getRMB(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        // A ¥ anywhere in the text, not only at the start, counts as already formatted.
        if (price.contains("¥")) {
            return price;
        }
        return "¥" + price;

    }

    /**
     * 获取RMB
     *
     * @return 人民币
     */
    public static String getRMB(float price) {
        // Float-to-string conversion keeps a trailing .0, so 12f gives "¥12.0" and 12.5f gives
        // "¥12.5".
        return "¥" + price;
    }

    /**
     * 删除line
     *
     * @return SpannableString
     */
    public static SpannableString getRMBAndDeleteLine(String src) {
        SpannableString ss = new SpannableString("¥" + src);
        // The strikethrough runs over the whole text, sign included.
        ss.setSpan(new StrikethroughSpan(), 0, ("¥" + src).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static TextView getOriginalPriceTextView(TextView tv) {
        tv.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces the paint's whole flag set, so the line above is folded into this call
        // and any other flags on the paint are cleared.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间横线
        return tv;
    }

    /**
     * 获取推广奖金
     *
     * @param price 人民币
     * @return 推广奖金
     */
    public static String getPromotionBonus(String price, int redType) {
        // Only redType 1 adds the trailing "起" suffix. Every other value gives the plain amount.
        if (redType == 1) {
            return "推广奖金：¥ " + price + " 起";
        }
        return "推广奖金：¥ " + price;

    }


    /**
     * 获取消费券
     *
     * @param coupon 消费券金额
     * @return 消费券
     */
    public static String getConsume(String coupon) {
        if (StringUtils.isEmpty(coupon)) {
            return "";
        }
        // Text that already contains the coupon word is returned unchanged, so the label is never
        // doubled.
        if (coupon.contains("消费券")) {

            return coupon;
        }
        return "消费券:" + coupon;
    }

    /**
     * 判断两个字符串是否是异位词
     */
    public static boolean isScrambledString(String sSource, String sTarget) {
        if (sSource == null || sTarget == null) {
            throw new IllegalArgumentException("source or target is null.");
        }

        // Anagrams must have equal length. Passing this check also makes the later count
        // comparison complete, because the target counts then add up to the whole source.
        if (sSource.length() != sTarget.length()) {
            System.out.println("target string's length is not equal to source length.");
            return false;
        }

        int sLen = sSource.length();
        Map<Character, Integer> mapTarget = new HashMap<Character, Integer>();
        for (int i = 0; i < sLen; i++) {
            char tempChar = sTarget.charAt(i);
            // This rejects a target character missing from the source early. After that, each
            // target character is counted.
            int index1 = sSource.indexOf(tempChar);//在source里面遍历找字符
            if (index1 == -1) {
                //若有一个不包含，那肯定不是乱序词
                return false;
            } else if (mapTarget.get(tempChar) == null) {
                mapTarget.put(tempChar, 1);
            } else {
                //这里应该是针对相同字符在别的位置出现了多次的，个数+1
                int count = mapTarget.get(tempChar);
                mapTarget.put(tempChar, ++count);
            }
        }

        Map<Character, Integer> mapSource = new HashMap<Character, Integer>();
        //进行背包累加
        for (int i = 0; i < sLen; i++) {
            char tempChar = sSource.charAt(i);
            if (mapSource.get(tempChar) == null) {
                mapSource.put(tempChar, 1);
            } else {
                int count = mapSource.get(tempChar);
                mapSource.put(tempChar, ++count);
            }
        }

        //source背包轮询target，不一致返回false
        Set<Map.Entry<Character, Integer>> set = mapTarget.entrySet();
        for (Map.Entry<Character, Integer> c : set) {
            Character key = c.getKey();
            // mapSource.get returns null for an absent key, and equals then fails. For example,
            // "aab" against "abb" has target a=1 but source a=2, which gives false.
            if (!c.getValue().equals(mapSource.get(key))) {
                return false;
            }
        }

        // Every target character has the same count in the source, and the lengths match, so the
        // source holds no extra characters.
        return true;
    }

    public static void getHtmlTitle(int tagId, String title, String tag, TextView tv_photo_title) {
        // With no tag, the title is set as plain text, and a null title is passed through as is.
        if (StringUtils.isEmpty(tag)) {
            tv_photo_title.setText(title);
        } else {
            if (StringUtils.isEmpty(title)) {
                title = "";
            }
            // A null title is first replaced with "", then handed over with the tag, the same red
            // color twice and the value 2.
            new IconTextSpan().setTagTextView(tv_photo_title, tag, title, "#F73B37", "#F73B37", 2);
        }
    }


    public static void getHtmlTitleOrange(String title, String tag, TextView tv_photo_title) {
        // With no tag, the title is shown as plain text without the colored badge.
        if (StringUtils.isEmpty(tag)) {
            tv_photo_title.setText(title);
        } else {
            // Only the tagged branch swaps a null title for "", before it goes to IconTextSpan
            // with the orange color.
            if (StringUtils.isEmpty(title)) {
                title = "";
            }
            new IconTextSpan().setTagTextView(tv_photo_title, tag, title, "#EF822C", "#EF822C", 2);
        }
    }


    public static SpannableString getTitle(final Context activity, String title, String tag) {
        // The tag comes first, so the image span can cover characters 0 to tag.length() and leave
        // the space and the title unstyled.
        String str = tag + " " + title;
        SpannableString span = new SpannableString(str);

        Drawable d = activity.getResources().getDrawable(R.drawable.shape_round_rad);
        ImageSpan span1 = new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // Text size 40 is used only to measure the badge. The label is then drawn at size
                // 30, which leaves room inside the background, and the drawable is 48 pixels tall.
                paint.setTextSize(40);
                //根据字体大小和文本的长度测量出文字的宽度
                int w = Math.round(paint.measureText(text, start, end));
                //根据文字宽度设置背景图的大小
                getDrawable().setBounds(0, 0, w, 48);
                //绘制图片会覆盖文字，所以先绘制图片再绘制文字
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);

                paint.setColor(ContextCompat.getColor(activity, R.color.text_color_rad_cceb3344));
                paint.setTextSize(30);
                // Offsets of 10 to the right and 2 up place the smaller label inside the drawn
                // background.
                canvas.drawText(text.subSequence(start, end).toString(), x + 10, y - 2, paint);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the badge from spreading to text inserted at either edge of
        // the tag.
        span.setSpan(span1, 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spanned getHtmlAnchorInfoSuffix(String format, String SourceHtml, String replace) {
        // With nothing to substitute, the format suffix is dropped entirely, and a null source is
        // parsed as empty HTML.
        if (StringUtils.isEmpty(replace)) {
            if (StringUtils.isEmpty(SourceHtml)) {
                SourceHtml = "";
            }
            return Html.fromHtml(SourceHtml);
        }
        // The filled-in format string is appended as raw markup, so any HTML in it or in replace
        // is parsed too.
        return Html.fromHtml(SourceHtml + String.format(format, replace));
    }


    /**
     * 复制到剪贴板
     *
     * @param copyStr
     */
    public static void copyStrs(Context context, String copyStr) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts a plain-text clip labeled "Label" in the system clipboard, replacing whatever was
        // there.
        ClipData data = ClipData.newPlainText("Label", copyStr);
        cm.setPrimaryClip(data);
    }


    /**
     * 替换金额 大小字体 用于商城价格
     */
    public static void replacePriceBigSmall(final TextView textView, String price) {

        if (TextUtils.isEmpty(price)) {
            return;
        }

        // The small size is the view's current pixel size minus 4sp converted to pixels.
        int textSize = (int) (textView.getTextSize() - ConvertUtils.sp2px(4));
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        if (price.contains(".")) {

            if (price.contains(" ")) {
                int indexOf = price.indexOf(".");
                int indexOf1 = price.indexOf(" ");

                // With a space after the decimal point, only the part from the point to that space
                // shrinks. "¥12.50 起" shrinks ".50" (index 3 to 6). With a space before the point,
                // as in "¥ 12.50", the part from the point to the end shrinks.
                if (indexOf1 > indexOf) {
                    builder.setSpan(new AbsoluteSizeSpan(textSize), price.indexOf("."), price.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //小数点是'.'，所以从'.'开始
                } else {
                    builder.setSpan(new AbsoluteSizeSpan(textSize), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //小数点是'.'，所以从'.'开始
                }

            } else {
                builder.setSpan(new AbsoluteSizeSpan(textSize), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //小数点是'.'，所以从'.'开始
            }
        }


        // A leading ¥ gets the same smaller size as the decimal part. An empty price returns
        // earlier and leaves the view's old text in place.
        if (price.startsWith("¥")) {
            builder.setSpan(new AbsoluteSizeSpan(textSize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }


    public static String getVIPprice(String price) {
        // An empty price gives only the label and spaces, because getRMB returns "" for it.
        return "VIP价   " + StringUtil.getRMB(price);
    }

    /**
     * @param price   金额
     * @param dropStr 后缀
     **/
    public static String getPrice(String price,String dropStr) {
        // With a suffix, the price is returned bare plus the suffix, with no ¥ sign.
        if (TextUtils.isEmpty(dropStr)) {
            return getRMB(price);
        }
        return price + dropStr;
    }


    /**
     * 判断是否为不小于0.01、最多两位小数的数字
     */
    public static boolean isNumber(String string) {
        if (StringUtils.isEmpty(string)) {
            return false;
        }
        float num = 0;
        try {
            // A parse failure leaves num at 0, so the check below rejects the text.
            num = Float.valueOf(string);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The float is compared against the double 0.01, which rules out zero and tiny values such
        // as "0.005".
        if (num < 0.01) {
            return false;
        }

        // The integer part is a single 0 or digits with no leading zero, and an optional point
        // takes 0 to 2 digits. "12." and "0.5" pass, while "01.5" and "1e3" fail even though both
        // parse as floats.
        String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();

    }

    public static String getString(String string) {
        // Null and empty input both become "", so callers can set the result on a view without a
        // null check.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return string;
    }

    public static String getString(int num) {

        return String.valueOf(num);
    }

    public static String getString(double num) {

        return String.valueOf(num);
    }


    public static String getString(float num) {

        return String.valueOf(num);
    }


    /**
     * 金额过万转换(保留双位小数)
     *
     * @param string 转换前的金额
     * @return 返回string
     */
    public static String getMi(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            // Unparsable text returns "" from the catch below.
            double de = Double.parseDouble(string);
            //如果小于10000，保留两位小数返回
            if (de < 10000) {
                // This DecimalFormat uses the default locale's symbols and half-even rounding.
                // "9999.999" is below the limit yet formats as "10000.00".
                return new DecimalFormat("######0.00").format(de);
            } else {
                // Amounts from 10000 up are shown in units of 万 with two decimals. "12345" becomes
                // 1.2345, shown as "1.23万".
                return new DecimalFormat("######0.00").format(de / 10000) + "万";
            }

        } catch (NumberFormatException e) {

            return "";
        } catch (ClassCastException e) {
            return "";
        }

    }

    /**
     * long 转 string 大于万 直接用万显示
     **/
    public static String StrToFloat(long c) {
        String str = "";
        try {//捕获异常 保证显示安全
            // Counts below 10000 are returned as plain digits.
            if (c >= 10000) {
                float f = Float.parseFloat("" + c);
                // Counts from 10000 up keep one decimal in units of 万. 12345 gives "1.2万" and
                // 15000 gives "1.5万".
                str = new DecimalFormat("######0.0").format(f / 10000) + "万";
            } else {
                str = "" + c;
            }
        } catch (NumberFormatException e) {
            return "";
        } catch (ClassCastException e) {
            return "";
        }
        return str;
    }
}
