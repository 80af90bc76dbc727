/*
 * UI helpers: a plain toast, a custom toast kept in a static field so each new one cancels the
 * last, a loader that fills a three-column image grid, and a lookup from Chinese country names to
 * flag drawables.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;

import java.util.List;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context,String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    public static void showImageGrid(ImageView[] ivs, View grid, List<String> urls, Context context) {
        int screenWidth = UiHelper.getInstance().getScreenWidth(context);
        int padding = UiHelper.getInstance().dpToPx(context, 40.0F);
        // Square cell side: with a screen width of 1080 and a 120 px padding from dpToPx, each
        // cell is 320 px.
        int size = (screenWidth - padding) / 3;
        // A null list counts as zero images and hides the whole grid.
        int imageCount = urls ==null?0:urls.size();
        if (imageCount == 0) {
            grid.setVisibility(View.GONE);
        } else {
            grid.setVisibility(View.VISIBLE);
            // Four images are laid out two by two by hiding slot 2. Slots 0 and 1 show images 0
            // and 1, and slots 3 and 4 show images 2 and 3.
            if (imageCount==4){
                for (int i = 0; i < ivs.length; ++i) {
                    ivs[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i==2){
                        ivs[i].setVisibility(View.GONE);
                    } else if((i<=4)){
                        ivs[i].setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lp = ivs[i].getLayoutParams();
                        ivs[i].getLayoutParams().width = size;
                        ivs[i].getLayoutParams().height = size;
                        // The i-1 shift for slots 3 and 4 matches the shift GridImageClickListener
                        // applies when opening the viewer.
                        ImageUtils.displayStoredImage(urls.get(i<3?i:(i-1)),ivs[i], true);
                        ivs[i].setVisibility(View.VISIBLE);
                        ivs[i].setOnClickListener(new GridImageClickListener(context, urls, i));
                    } else {
                        ivs[i].setVisibility(View.GONE);
                    }
                }
            } else {
                grid.setVisibility(View.VISIBLE);
                for (int i = 0; i < ivs.length; ++i) {
                    // Views past the last URL are hidden, and URLs beyond the number of views are
                    // not shown.
                    if (urls.size()-1<i){
                        ivs[i].setVisibility(View.GONE);
                        continue;
                    }
                    ivs[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams lp = ivs[i].getLayoutParams();
                    ivs[i].getLayoutParams().width = size;
                    ivs[i].getLayoutParams().height = size;
                    ImageUtils.displayStoredImage(urls.get(i),ivs[i], true);
                    ivs[i].setVisibility(View.VISIBLE);
                    ivs[i].setOnClickListener(new ImageClickListener(context, urls, i));
                }
            }
        }
    }

    public static void showCustomToast(Context context) {
        // 自定义Toast布局
        if (toast != null) {
            // Cancelling the previous toast keeps rapid calls from queuing several toasts.
            toast.cancel();
        }
        toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_shape, null); // 引用toast的布局

        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    public static int getFlagResId(String country) {
        int flagResId;
        // Switching on a null country throws NullPointerException; names not listed fall to the
        // default drawable.
        switch (country) {
            case "澳大利亚":
                flagResId = R.drawable.flag_australia;
                break;
            case "加拿大":
                flagResId = R.drawable.flag_canda;
                break;
            case "荷兰":
                flagResId = R.drawable.flag_holland;
                break;
            case "美国":
                flagResId = R.drawable.usa;
                break;
            case "俄罗斯":
                flagResId = R.drawable.flag_russia;
                break;
            case "韩国":
                flagResId = R.drawable.flag_sk;
                break;
            case "日本":
                flagResId = R.drawable.flag_japan;
                break;
            case "法国":
                flagResId = R.drawable.flag_france;
                break;
            case "德国":
                flagResId = R.drawable.flag_germany;
                break;
            case "英国":
                flagResId = R.drawable.flag_uk;
                break;
            case "意大利":
                flagResId = R.drawable.italy;
                break;
            case "新西兰":
                flagResId = R.drawable.flag_new_zealand;
                break;
            default:
                flagResId = R.drawable.japan;
                break;

        }
        return flagResId;
    }

}
