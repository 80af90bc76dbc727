/*
 * Pages through pharmacy entries in a ViewPager, one page per ParseObject whose pharmacy field
 * holds a PharmacyItem. instantiateItem reuses a holder from recycledHolders when one exists, or
 * else inflates a new page. It then fills the name, intro, logo and optional QR image and adds the
 * page to the container, and destroyItem puts the holder back in the pool. Taps on the intro, the
 * QR image and the whole page go to VipIntroClickListener, QrCodeClickListener and
 * PharmacyPageClickListener, and showQrDialog shows the enlarged QR code with a save button.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.LocalBitmapLoader;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 药店列表页数adapter
 */
public class PharmacyPagerAdapter extends PagerAdapter {
    private List<ParseObject> items;
    OnParseItemClickListener itemClickListener;
    Context context;
    /**
     * Pool of detached page holders: destroyItem fills it and instantiateItem drains it, so views
     * are reused instead of inflated again.
     */
    private List<PharmacyViewHolder> recycledHolders = new ArrayList<PharmacyViewHolder>();

    /**
     * One QR image file shared by all pages; when it is null or missing on disk, pages skip
     * setting the QR image and its listener.
     */
    File qrCodeFile;

    public PharmacyPagerAdapter(Context context, List<ParseObject> items, File qrCodeFile) {
        this.context = context;
        this.items = items;
        this.qrCodeFile = qrCodeFile;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the holder itself, so a view matches when it is that holder's root
        // view.
        return view == ((PharmacyViewHolder)o).itemView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PharmacyViewHolder holder = null;

        // Takes the first pooled holder, whose views still carry the previous page's values, so
        // the fields below are set again.
        if (recycledHolders.size() > 0) {
            holder = recycledHolders.get(0);
            recycledHolders.remove(0);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.pharmacy_viewpager_item, null);
            holder = new PharmacyViewHolder(view);
        }

        final ParseObject object = items.get(position);
        // The cast requires the stored pharmacy object to be a PharmacyItem.
        final PharmacyItem pharmacyItem = (PharmacyItem) object.getParseObject("pharmacy");

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.nameView.setText("" + pharmacyItem.getName());
        holder.introView.setText(TextUtils.isEmpty(pharmacyItem.getString("vipIntro")) ? "暂无简介" :
            pharmacyItem.getString("vipIntro"));

        if (!TextUtils.isEmpty(pharmacyItem.getString("vipIntro"))) {
            holder.introView.setOnClickListener(new VipIntroClickListener(this, pharmacyItem));
        } else {
            // The listener is cleared when there is no intro, so a reused holder cannot open the
            // previous page's intro dialog.
            holder.introView.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(pharmacyItem.getString("logo"))) {
            ImageUtils.displayStoredImage(pharmacyItem.getString("logo"), holder.logoView, true);
        } else {
            holder.logoView.setImageResource(R.drawable.ic_drug);
        }

        if(qrCodeFile != null && qrCodeFile.exists()) {
            // The file is loaded again at 200 by 200 for every page that is built.
            final Bitmap bitmap = LocalBitmapLoader.loadBitmap(qrCodeFile.getAbsolutePath(), 200, 200);
            holder.qrImage.setImageBitmap(bitmap);
            holder.qrImage.setOnClickListener(new QrCodeClickListener(this, pharmacyItem, bitmap));
        }

        // -1 appends the page view at the end of the container.
        container.addView(holder.itemView, -1, null);

        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new PharmacyPageClickListener(this, holder, object, position));
        }

        return holder;
    }

    /**
     * Builds a new dialog on each call, hides the avatar, shows the pharmacy name in red beside
     * the given bitmap, and has the save text copy the file at path into the gallery.
     */
    void showQrDialog(PharmacyItem pharmacyItem, Bitmap bitmap, String path) {
        final Dialog qrDialog = new Dialog(context, R.style.SimpleDialog);
        final View content = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_layout, null);
        qrDialog.setContentView(content);

        ImageView avatarView = (ImageView)content.findViewById(R.id.avatar);
        ((TextView) content.findViewById(R.id.pharmacy_vip_card_tx)).setText("扫描使用会员卡");
        avatarView.setVisibility(View.GONE);
        ImageView imageView = (ImageView)content.findViewById(R.id.dialog_image);
        ((TextView)content.findViewById(R.id.textView2)).setTextColor(context.getResources().getColor(R.color.red));
        TextView saveTv = (TextView)content.findViewById(R.id.textView3);

        ((TextView) content.findViewById(R.id.pharmacy_vip_card_tx)).setVisibility(View.VISIBLE);
        ((TextView)content.findViewById(R.id.textView2)).setText(pharmacyItem.getName());
        saveTv.setOnClickListener(new SaveImageClickListener(this, path));
        imageView.setImageBitmap(bitmap);
        qrDialog.show();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed on
        // notifyDataSetChanged, so all pages are destroyed and built again from items.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PharmacyViewHolder holder = (PharmacyViewHolder) object;
        container.removeView(holder.itemView);
        // The holder goes back into the pool once its view is detached, ready for the next
        // instantiateItem.
        recycledHolders.add(holder);
        container.removeView(holder.itemView);
    }
}
