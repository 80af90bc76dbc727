/*
 * Shows one item, either a plain product or a group-buy offer, with buttons for the cart, buying
 * now, favoriting and adding to cart. The item comes through the static target set by start.
 * onCreate fetches the underlying product, inflates the stub that matches the target's class,
 * pushes the matching detail fragment and starts a favorite lookup. The cart badge mirrors the
 * static count kept by OverseaShopHomeActivity and is refreshed on create and on resume. Clicks go
 * through one onClick, which requires login before it acts.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.model.Goods;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class OverseaProductDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static handoff from start: an OPProduct, an OPGroupProduct, or an object whose "product"
     * pointer leads to the product. onDestroy clears it only when finishing.
     */
    private static ParseObject target;
    private View titleBar;
    private View bodyView;
    ImageView coverImage;
    /**
     * Existing favorite record. onClick creates a new record when this is null and deletes this
     * one otherwise.
     */
    ParseObject favorite;
    /**
     * Set true when the favorite lookup starts. While it is true, the favorite button only shows a
     * loading toast.
     */
    public boolean favorited;
    private StrokeColorText cartCountText;

    View addToCartButton;
    View favoriteButton;
    TextView subtitleText;
    ImageView favoriteIcon;
    ProductDetailFragment productFragment;
    private GroupProductDetailFragment groupDetailFragment;

    public static void start(Context context, ParseObject target){
        OverseaProductDetailActivity.target = target;
        context.startActivity(new Intent(context, OverseaProductDetailActivity.class));
    }

    public View getTitleBar() {
        return titleBar;
    }
    public View getBodyView() {
        return bodyView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (target == null) {
            finish();
            return;
        }
        // From Lollipop on, content is laid out behind the status bar with stable insets, so the
        // layout draws under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } 
        setContentView(R.layout.oversea_activity_product_detail);

        titleBar = findViewById(R.id.title);
        titleBar.findViewById(R.id.titlebar_back).setOnClickListener(new OverseaProductBackListener(this));

        bodyView = findViewById(R.id.body);
        coverImage = (ImageView) findViewById(R.id.cover_image);

        // An OPProduct is its own product. Any other class is expected to hold a "product"
        // pointer, and that object is what gets fetched here.
        ParseObject product = target.getClassName().equals("OPProduct") ?
                target : target.getParseObject("product");
        product.fetchInBackground(new ProductOnSaleCallback(this));

        setContainerId(R.id.container);

        // Group offers get the group stub and keep the favorite button; every other class gets the
        // product stub and has favorites hidden. initViews must follow the inflate because the
        // views it looks up live in the stub.
        if (target.getClassName().equals("OPGroupProduct")) {
            ((ViewStub) findViewById(R.id.stub_group)).inflate();
            initViews();

            TextView tipText = (TextView) findViewById(R.id.tip_text);
            TextView originalText = (TextView) findViewById(R.id.original_price);
            TextView headcountText = (TextView) findViewById(R.id.headcount_text);
            TextView groupPriceText = (TextView) findViewById(R.id.group_price);
            
            // The cart entry is hidden for group offers, though updateCartBadge still runs at the
            // end of onCreate.
            findViewById(R.id.cart_count).setVisibility(View.GONE);

            // Doubles are concatenated as they are, so a group price of 99 shows as ￥99.0.
            groupPriceText.setText("￥" + target.getDouble("groupPrice"));
            originalText.setText("￥" + target.getParseObject("product").getDouble("salePrice"));
            headcountText.setText(target.getInt("personNum") + "人团");

            tipText.setVisibility(View.VISIBLE);
            headcountText.setVisibility(View.VISIBLE);

            groupDetailFragment = new GroupProductDetailFragment();
            groupDetailFragment.setGroupProduct(target);
            pushFragment(groupDetailFragment, "GroupDetailFrag");
            queryFavorite(true);
        } else {
            ((ViewStub) findViewById(R.id.stub_product)).inflate();
            initViews();

            favoriteButton.setVisibility(View.GONE);

            productFragment = new ProductDetailFragment();
            productFragment.setProduct(target);
            pushFragment(productFragment, "ProductDetailFrag");
            queryFavorite(false);

            coverImage.setImageResource(R.drawable.oversea_redian);
        }

        updateCartBadge();
    }



    private void initViews() {
        addToCartButton = findViewById(R.id.add_to_cart);
        favoriteButton = findViewById(R.id.favorite_button);
        cartCountText = (StrokeColorText) findViewById(R.id.cart_icon);
        favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);

        addToCartButton.setOnClickListener(this);
        findViewById(R.id.cart_count).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }


    /**
     * Skips the lookup when no user is logged in or when a lookup has already started. The query
     * matches the user and the target in the column for its kind, groupProduct or product.
     */
    private void queryFavorite(boolean isGroup) {
        if (ParseUser.getCurrentUser() != null && !favorited) {
            favorited = true;
            ParseQuery<ParseObject> query = new ParseQuery<>("OPFavorites");
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            if (isGroup) {
                query.whereEqualTo("groupProduct", target);
            } else {
                query.whereEqualTo("product", target);
            }
            query.findInBackground(new FavoriteQueryCallback(this,isGroup));
        }
    }

    /**
     * Synchronized on the activity. A count of 3 shows "3"; zero or less hides the badge.
     */
    public synchronized void updateCartBadge() {
        cartCountText.setText(OverseaShopHomeActivity.cartCount + "");
        if (OverseaShopHomeActivity.cartCount > 0) {
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            target = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cart_count:
                // checkLoginOrRedirect returns false when the user may go on, and each branch
                // below acts only then.
                if (!CommonUtils.checkLoginOrRedirect(this)) {
                    startActivity(new Intent(getActivity(), ShopCarActivity.class));
                }
                break;
            case R.id.buy_now:
                if (!CommonUtils.checkLoginOrRedirect(this)) {
                    if (target.getClassName().equals("OPGroupProduct")) {
                        // Group purchase: one unit of the linked product, the group price narrowed
                        // to float, the offer's id and its head count.
                        CommitOrderActivity.startWithSpec(this,
                                new Goods(1, (ProductItem) target.getParseObject("product")),
                                (float)target.getDouble("groupPrice"), target.getObjectId(), target.getInt("personNum"));
                    } else {
                        // The cast assumes target is a ProductItem on this path.
                        CommitOrderActivity.startWithGoods(this, new Goods(1, (ProductItem) target));
                    }
                }
                break;
            case R.id.favorite_button:
                if (!CommonUtils.checkLoginOrRedirect(this)) {
                    if (favorited) {
                        showToast("加载中，请稍后..");
                    } else if (favorite == null) {
                            // No record is known yet, so one is built pointing at the user and the
                            // target. The button is disabled before the background save starts, so
                            // repeat taps cannot start a second save.
                            ParseObject favorites = ParseObject.create("OPFavorites");
                            favorites.put("user", ParseUser.getCurrentUser());
                            if (target.getClassName().equals("OPGroupProduct")) {
                                favorites.put("groupProduct", target);
                            } else {
                                favorites.put("product", target);
                            }
                            favoriteButton.setEnabled(false);
                            favorites.saveInBackground(new FavoriteAddCallback(this,favorites));

                        } else {
                            // A known record is deleted instead, and the button is disabled first
                            // for the same reason.
                            favoriteButton.setEnabled(false);
                            favorite.deleteInBackground(new FavoriteDeleteCallback(this));
                        }

                }
                break;
            case R.id.add_to_cart:
                if (!CommonUtils.checkLoginOrRedirect(this)) {
                    // For group offers this button skips the cart and opens order commit with one
                    // unit of the linked product as a plain, non-group purchase.
                    if (target.getClassName().equals("OPGroupProduct")) {
                        CommitOrderActivity.startWithGoods(this,
                                new Goods(1, (ProductItem) target.getParseObject("product")));
                    } else {
                        ((ProductItem) target).addShopCar(1, new ShopCarAddCallback
                                (this));
                    }
                }
                break;
            default:
                break;
        }
    }

}
